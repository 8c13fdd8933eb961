/*
 * Callback contract that updates private-chat history for a date with one history bean.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public interface CustomTalkUpdater {
    void updateHistory(String date, CustomTalkHistoryBean historyBean, boolean listener);
}
