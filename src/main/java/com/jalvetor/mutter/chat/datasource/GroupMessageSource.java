/*
 * Turns a GroupTalkHistoryBean into a flat payload and hands it to MessageApi for one of two
 * group-message sends. Each call builds a fresh payload, so nothing is kept between sends, and the
 * caller's observer receives the network result directly.
 */
package com.jalvetor.mutter.chat.datasource;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.MessageApi;
import com.jalvetor.mutter.mvp.contract.GroupTalkRepository;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

/**
 * Mirror of CustomMessageSource for groups: the image send takes an ApiObserver, the plain
 * group message a BaseObserver.
 */
public class GroupMessageSource implements GroupTalkRepository {
    @Override
    public void sendGroupImageMessage(String conversationId, GroupTalkHistoryBean message, ApiObserver observer) {

        MessageApi.sendGroupImageMessage(toPayload(conversationId, message), observer);
    }

    @Override
    public void sendGroupMessage(String conversationId, GroupTalkHistoryBean message, BaseObserver observer) {


        MessageApi.sendGroupMessage(toPayload(conversationId, message), observer);
    }

    /**
     * Copies the conversation id as targetId plus four bean fields, renaming message_extern to
     * messageExtern; a null bean throws NullPointerException before any request is made.
     */
    private GroupMessagePayload toPayload(String conversationId, GroupTalkHistoryBean bean) {

        GroupMessagePayload payload = new GroupMessagePayload();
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
    public class GroupMessagePayload {

        public String targetId;
        public int rongCloudMessageId;
        public int messageType;
        public String message;
        public String messageExtern;
    }
}
