/*
 * Second step of the owner's select flow, run after talk has been switched on and the topic has
 * been opened on the server. On success it marks the local user as the topic's adder, writes the
 * talk flag and topic fields into RoomMicController's room, appends the topic to the presenter's
 * displayed list and notifies views. On failure views get onSelectTopicFailed for that topic.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.cache.count.UserInfoHolder;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

class TopicJoinCallback extends BaseObserver {
    /**
     * Supplies the topic and the presenter whose state is changed.
     */
    final TopicSelectCallback selectCallback;

    TopicJoinCallback(TopicSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public void onSuccess(Object o) {
        selectCallback.topic.setAddedUser(UserInfo.BuildSelf());
        RoomMicController.getInstance().getRoom().setTalk(true);
        RoomMicController.getInstance().getRoom().setTopicId(selectCallback.topic.getTopicId());
        RoomMicController.getInstance().getRoom().setTopicName(selectCallback.topic.getTopicName());
        RoomMicController.getInstance().getRoom().setTopicExt(selectCallback.presenter.userInfoToJson(selectCallback.topic.getAddedUser()));
        // Appended at the end of the list rather than through insertTopicSorted.
        selectCallback.presenter.displayedTopics.add(selectCallback.topic);
        selectCallback.presenter.notifyTopicViews(view -> view.onTopicSelected(selectCallback.topic));
        selectCallback.presenter.notifyTopicsChanged();
        // The UserInfoHolder is posted between the topic refresh and the host-change notice.
        EventBus.getDefault().post(new UserInfoHolder(selectCallback.topic.getAddedUser()));
        selectCallback.presenter.notifyTopicViews(view -> view.onTalkHostChanged(selectCallback.topic.getAddedUser()));
    }

    @Override
    public void onFailure(ApiException e) {
        selectCallback.presenter.notifyTopicViews(view -> view.onSelectTopicFailed(selectCallback.topic));
    }
}
