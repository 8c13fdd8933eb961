/*
 * Callbacks for topic selection, removal and listing, talk host and stop events, leaving the room
 * and user changes. The nine methods without a body (removal, rejection, consumption, panel
 * hiding, clearing, list changes, close button, room left, user change) must be implemented; the
 * others default to doing nothing.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;

import java.util.List;
import java.util.Map;

public interface TopicCallback extends BaseView {
    default void onTopicSelected(Topic topic) {
    }

    void onTopicRemoved(Topic topic);

    void onTopicRejected(Topic topic);

    void onTopicConsumed();

    void onTopicPanelHidden();

    void onTopicsCleared();

    void onTopicsChanged(List<Topic> topics);

    void showCloseButton();

    /**
     * Receives the selected topics, the type names and the topics grouped by type name.
     */
    default void onTopicsReceived(List<Topic> selected, List<String> typeNames, Map<String, List<Topic>> topicsByType) {
    }

    void onRoomLeft();

    void onUserInfoChanged(UserInfo userInfo);

    default void onRemoveTopicFailed() {
    }

    default void onSelectTopicFailed(Topic topic) {
    }

    default void onStopTalkFailed() {
    }

    default void onTalkHostChanged(UserInfo user) {
    }

    default void onTalkStopped() {
    }

    default void onTopicGroupsFailed() {
    }

    default void onTopicGroupsLoaded(List<Topic> topics, List<String> groupNames, Map<String, List<Topic>> groupTopics) {
    }

    default void showSelectedTopics(List<Topic> topics) {
    }
}
