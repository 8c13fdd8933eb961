/*
 * Carries a CustomTalkHistoryBean and an int position, both public and mutable fields set by the
 * constructor.
 */
package com.jalvetor.mutter.talk.history.holder;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class ChatMessageDeletedEvent {
    public CustomTalkHistoryBean bean;
    public int position;

    public ChatMessageDeletedEvent(CustomTalkHistoryBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }
}
