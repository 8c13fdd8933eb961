package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

/**
 * Looks up a user either by numeric id or by name; both results go to an observer.
 */
public interface UserDataSource {
    void fetchById(int userId, BaseObserver listener);

    void fetchByName(String name, BaseObserver listener);
}
