package com.jalvetor.mutter.room;

import com.jalvetor.mutter.api.DynamicApi;
import com.jalvetor.mutter.dynamic.publish.data.PublishStatus;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Unread state of the dynamics (square) news: the count of unread messages about the user's own
 * dynamics, and whether friends have posted something new. Every change posts PublishStatus, so
 * the home screen refreshes its square badge. Lazy singleton without synchronization; meant to be
 * used from the main thread.
 */
public class DynamicNewsManager {
    private static DynamicNewsManager instance;

    private long unreadCount;
    private boolean friendNews;

    public static DynamicNewsManager getInstance() {
        if (instance == null) {
            instance = new DynamicNewsManager();
        }
        return instance;
    }

    /**
     * Asks the server for the unread count; a failure keeps the current count.
     */
    public void loadNewsNum() {
        DynamicApi.getUnreadMessageCount(new BaseObserver<DynamicNewsNumBean>() {
            @Override
            public void onSuccess(DynamicNewsNumBean data) {
                if (data != null) {
                    setUnreadCount(data.getUnread());
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
            }
        });
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long count) {
        unreadCount = count;
        EventBus.getDefault().post(new PublishStatus());
    }

    /**
     * A friend posted a new dynamic.
     */
    public void markFriendNews() {
        friendNews = true;
        EventBus.getDefault().post(new PublishStatus());
    }

    /**
     * The friends' dynamics have been seen.
     */
    public void clearFriendNews() {
        friendNews = false;
        EventBus.getDefault().post(new PublishStatus());
    }

    public boolean hasAnyNews() {
        return unreadCount > 0 || friendNews;
    }
}
