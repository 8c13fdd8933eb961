/*
 * Turns a CustomTalkHistoryBean into a flat payload and hands it to MessageApi for one of two
 * private-message sends. Each call builds a fresh payload, so no state is kept between sends, and
 * the caller's observer receives the network result directly.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.CustomTalkRepository;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * The two entry points differ only in the MessageApi call and observer type: the image send takes
 * an ApiObserver.
 */
public class CustomMessageSource implements CustomTalkRepository {
    @Override
    public void sendPrivateMessage(String conversationId, CustomTalkHistoryBean message, BaseObserver observer) {

        MessageApi.sendPrivateMessage(toPayload(conversationId, message), observer);
    }

    @Override
    public void sendPrivateImageMessage(String conversationId, CustomTalkHistoryBean message, ApiObserver observer) {


        MessageApi.sendPrivateImageMessage(toPayload(conversationId, message), observer);
    }

    /**
     * Copies the conversation id as targetId plus four bean fields, renaming message_extern to
     * messageExtern; a null bean throws NullPointerException here, before any request is made.
     */
    private CustomMessagePayload toPayload(String conversationId, CustomTalkHistoryBean bean) {

        CustomMessagePayload payload = new CustomMessagePayload();
        payload.targetId = conversationId;
        payload.rongCloudMessageId = bean.rongCloudMessageId;
        payload.messageType = bean.messageType;
        payload.message = bean.message;
        payload.messageExtern = bean.message_extern;
        return payload;
    }

    /**
     * Plain data holder whose public fields are exactly what MessageApi receives.
     */
    public class CustomMessagePayload {

        public String targetId;
        public int rongCloudMessageId;
        public int messageType;
        public String message;
        public String messageExtern;
    }
}
