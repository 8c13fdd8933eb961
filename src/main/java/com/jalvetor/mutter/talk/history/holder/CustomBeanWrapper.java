package com.jalvetor.mutter.talk.history.holder;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Mutable box around one CustomTalkHistoryBean; the field is public and may be null.
 */
public class CustomBeanWrapper {
    public CustomTalkHistoryBean bean;

    public CustomBeanWrapper(CustomTalkHistoryBean bean) {
        this.bean = bean;
    }
}
