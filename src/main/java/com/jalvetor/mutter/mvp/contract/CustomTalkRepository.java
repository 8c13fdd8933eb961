package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

/**
 * Loads custom talk history for a date; the plain and paged loads take different observer types.
 */
public interface CustomTalkRepository {
    void loadHistory(String date, CustomTalkHistoryBean historyBean, BaseObserver listener);

    void loadHistoryPaged(String date, CustomTalkHistoryBean historyBean, ApiObserver listener);
}
