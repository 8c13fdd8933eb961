/*
 * View contract for group chat: showGroupTalk reports a send result with code, bean, flag, data
 * and message, and showTalkItem shows one bean.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

public interface GroupTalkView extends BaseView {
    void showGroupTalk(int code, GroupTalkHistoryBean historyBean, boolean flag, Object data, String message);

    void showTalkItem(GroupTalkHistoryBean historyBean, boolean listener);
}
