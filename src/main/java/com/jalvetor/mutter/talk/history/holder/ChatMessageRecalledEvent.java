/*
 * Carries a CustomTalkHistoryBean and an int position, both public and mutable fields set by the
 * constructor, like ChatMessageDeletedEvent.
 */
package com.jalvetor.mutter.talk.history.holder;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public class ChatMessageRecalledEvent {
    public CustomTalkHistoryBean bean;
    public int position;

    public ChatMessageRecalledEvent(CustomTalkHistoryBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }
}
