package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

/**
 * Loads group talk history for a date; the observer types are the reverse of the custom talk
 * repository's.
 */
public interface GroupTalkRepository {
    void loadHistory(String date, GroupTalkHistoryBean historyBean, ApiObserver listener);

    void loadHistoryPaged(String date, GroupTalkHistoryBean historyBean, BaseObserver listener);
}
