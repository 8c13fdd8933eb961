/*
 * Carries one CustomTalkHistoryBean in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class ChatMessageUpdatedEvent {
    public CustomTalkHistoryBean bean;

    public ChatMessageUpdatedEvent(CustomTalkHistoryBean bean) {
        this.bean = bean;
    }
}
