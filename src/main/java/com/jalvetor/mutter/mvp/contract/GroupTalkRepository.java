package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

/**
 * Sends group messages; the image send takes an ApiObserver, the text send a BaseObserver.
 */
public interface GroupTalkRepository {
    void sendGroupImageMessage(String targetId, GroupTalkHistoryBean message, ApiObserver listener);

    void sendGroupMessage(String targetId, GroupTalkHistoryBean message, BaseObserver listener);
}
