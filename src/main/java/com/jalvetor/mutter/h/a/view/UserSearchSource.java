/*
 * User search in two forms: one filtered by search text, key type and an age range with pageStart
 * and page size, one paged by index and size; both deliver a QueryResult of UserInfo.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public interface UserSearchSource {

    void searchUsers(String searchParam, int keyType, int minAge, int maxAge, int pageStart, int pageSize, BaseObserver<QueryResult<UserInfo>> observer);

    void searchUsersPaged(String searchContent, int pageIndex, int pageSize, BaseObserver<QueryResult<UserInfo>> observer);

}
