/*
 * View contract for private chat: showCustomTalk reports a send result with code, bean, flag, data
 * and message, and showTalkItem shows one bean.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public interface CustomTalkView extends BaseView {
    void showCustomTalk(int code, CustomTalkHistoryBean historyBean, boolean flag, Object data, String message);

    void showTalkItem(CustomTalkHistoryBean historyBean, boolean listener);
}
