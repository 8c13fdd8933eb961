package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Sends private messages; the text and image sends take different observer types.
 */
public interface CustomTalkRepository {
    void sendPrivateMessage(String targetId, CustomTalkHistoryBean message, BaseObserver listener);

    void sendPrivateImageMessage(String targetId, CustomTalkHistoryBean message, ApiObserver listener);
}
