/*
 * First step of the owner's select flow: once talk has been switched on, it asks the model to open
 * the chosen topic and hands itself to a TopicJoinCallback for the second step. If switching talk
 * on fails, views receive onSelectTopicFailed.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.Topic;

class TopicSelectCallback extends BaseObserver {
    /**
     * Fields are package-visible because TopicJoinCallback reads the presenter and topic from
     * them.
     */
    final TalkTopicPresenter presenter;
    final int roomId;
    final int roomType;
    final int topicId;
    final Topic topic;

    TopicSelectCallback(TalkTopicPresenter presenter, int roomId, int roomType, int topicId, Topic topic) {
        this.presenter = presenter;
        this.roomId = roomId;
        this.roomType = roomType;
        this.topicId = topicId;
        this.topic = topic;
    }

    @Override
    public void onSuccess(Object o) {
        presenter.model.setTalkGroupOpen(roomId, roomType, topicId, new TopicJoinCallback(this));
    }

    @Override
    public void onFailure(ApiException e) {
        presenter.notifyTopicViews(view -> view.onSelectTopicFailed(topic));
    }
}
