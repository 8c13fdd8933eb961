package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;

import java.util.List;
import java.util.Map;

public interface TopicCallback extends BaseView {
    void showTopics(List<Topic> topics);
    void showEmpty();
    /**
     * The tab names in tabs are used as keys into map; topics holds the full list.
     */
    void showGroupedTopics(List<Topic> topics, List<String> tabs, Map<String, List<Topic>> map);
    void showLoading();
    void hideLoading();
    void onTopicSelected(Topic topic);
    void onError();
    /**
     * onRefreshFailed is separate from onError, so a failed refresh can be shown apart from a
     * first-load failure.
     */
    void onRefreshFailed();
    void onTopicRemoved(Topic topic);

    /**
     * Passes the selected user back to the view.
     */
    void onUserSelected(UserInfo userInfo);
}
