/*
 * Carries one CustomTalkHistoryBean in a public, mutable field set by the constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class ChatMessageInsertedEvent {
    public CustomTalkHistoryBean bean;

    public ChatMessageInsertedEvent(CustomTalkHistoryBean bean) {
        this.bean = bean;
    }
}
