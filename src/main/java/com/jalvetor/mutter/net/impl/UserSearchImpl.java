/*
 * Implements UserSearchSource over FriendApi.searchUser. Both public search methods funnel into
 * queryUsers with different filter values; queryUsers turns the page index into an item offset,
 * and its callback converts the PageInfoBean of UserSimpleBean into a QueryResult of UserInfo
 * carrying the requested page, page size and a computed page count. Failures are forwarded to the
 * caller's observer unchanged.
 */
package com.jalvetor.mutter.net.impl;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.f.friends.FriendFilter;
import com.jalvetor.mutter.api.FriendApi;
import com.jalvetor.mutter.h.a.view.UserSearchSource;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchImpl implements UserSearchSource {

    FriendFilter repository = new FriendFilter();

    /**
     * Example: page 2 with pageSize 20 requests offset 40. pageSize must be non-zero, because the
     * page-count step in the callback divides by it and zero throws ArithmeticException.
     */
    private void queryUsers(String searchName, int minAge, String city, int minHeight, int maxHeight, int page,int pageSize, BaseObserver<QueryResult<UserInfo>> observer) {
        // The API takes an item offset, so the page index is converted here
        FriendApi.searchUser(searchName, minAge, city, minHeight, maxHeight, page * pageSize,pageSize,
                new BaseObserver<PageInfoBean<UserSimpleBean>>() {
                    @Override
                    public void onSuccess(PageInfoBean<UserSimpleBean> simplePageInfo) {

                        QueryResult<UserInfo> queryResult = new QueryResult<>();
                        queryResult.setPage(page);
                        queryResult.setPageSize(pageSize);
                        // Ceiling division of total by pageSize: total 45 with size 10 gives 45 %
                        // 10 = 5, so 4 + 1 = 5 pages; total 40 gives exactly 4; total 0 gives 0.
                        int count = simplePageInfo.getTotal() % pageSize == 0 ?
                                simplePageInfo.getTotal() / pageSize :
                                (simplePageInfo.getTotal() / pageSize + 1);

                        queryResult.setPageCount(count);
                        List<UserInfo> userInfos = new ArrayList<>();
                        // A null data list produces an empty result list while keeping the page
                        // metadata.
                        if (simplePageInfo.getData() != null) {
                            for (UserSimpleBean simple : simplePageInfo.getData()) {
                                userInfos.add(simple.toUserInfo());
                            }
                        }
                        queryResult.setList(userInfos);
                        observer.onSuccess(queryResult);
                    }

                    @Override
                    public void onFailure(ApiException error) {
                        observer.onFailure(error);
                    }
                });
    }

    @Override
    public void searchUsers(String searchName, int minAge, int minHeight,
                            int maxHeight, int page,int pageSize, BaseObserver<QueryResult<UserInfo>> observer) {
        queryUsers("", minAge, searchName, minHeight, maxHeight, page, pageSize, observer);
    }

    @Override
    public void searchUsersPaged(String searchName, int page, int pageSize, BaseObserver<QueryResult<UserInfo>> observer) {
        // Fixed filters: no minimum age, no city, and heights from 0 to 100.
        queryUsers(searchName, 0, "", 0, 100, page, pageSize, observer);
    }
}
