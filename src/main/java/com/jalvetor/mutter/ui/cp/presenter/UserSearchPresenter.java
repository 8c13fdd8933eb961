/*
 * Pages through a user search on a UserSearchSource backed by a UserSearchImpl and feeds the
 * results to the FriendListView instances. Two query kinds share the presenter's fields: type 1
 * searches by keyword, and type 2 filters by region, age range and gender. onRoomName and
 * onRoomCreated start a new search at page 0. onRoomInfoLoaded fetches the next page of whichever
 * search ran last, so one of the other two must run first to set the query. All the callbacks read
 * or change pageIndex, searchType and the shared users list.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.FriendListView;
import com.jalvetor.mutter.h.a.view.RoomInfoView;
import com.jalvetor.mutter.h.a.view.UserSearchSource;
import com.jalvetor.mutter.net.impl.UserSearchImpl;
import com.jalvetor.mutter.ui.cp.bean.QueryResult;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter extends BasePresenter<FriendListView> implements RoomInfoView {

    /**
     * The query parameters are kept between calls so that later page loads reuse the last query.
     */
    String keyword;
    String region;
    /**
     * Zero-based index of the most recently requested page, while pageSize stays 10 for every
     * query.
     */
    int pageIndex = 0;
    int pageSize = 10;
    int minAge;
    int maxAge;
    int gender;
    int searchType = 1;
    /**
     * Holds accumulated results for the filter search and the first keyword page. Next-page
     * results from onRoomInfoLoaded are sent straight to the view and are not added here.
     */
    List<UserInfo> users = new ArrayList<>();
    UserSearchSource searchModel = new UserSearchImpl();

    public UserSearchPresenter(FriendListView rootView) {
        super(rootView);
    }

    private void queryUsers(BaseObserver<QueryResult<UserInfo>> callback) {
        // Any searchType other than 2 runs the keyword query.
        if (searchType == 2) {
            searchModel.searchUsers(region, minAge, maxAge, gender, pageIndex, pageSize, callback);
        } else {
            searchModel.searchUsersPaged(keyword, pageIndex, pageSize, callback);
        }
    }

    @Override
    public void onRoomInfoLoaded() {
        // The index is incremented before the request, so pageIndex stays advanced even if the
        // request fails.
        pageIndex++;
        queryUsers(new BaseObserver<QueryResult<UserInfo>>() {

            private void showPage(QueryResult result, FriendListView view) {
                // The end flag is true once pageIndex reaches pageCount - 1. For example, with 3
                // pages, the page at index 2 reports true.
                view.showBlackList(result.getList(), result.getPageCount() - 1 <= pageIndex);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(FriendListView::onFriendsEmpty);
            }

            @Override
            public void onSuccess(QueryResult result) {
                notifyViews(view -> showPage(result, view));
            }
        });
    }

    @Override
    public void onRoomName(String keyword) {
        searchType = 1;
        pageIndex = 0;
        this.keyword = keyword;
        queryUsers(new BaseObserver<QueryResult<UserInfo>>() {

            private void showAll(FriendListView view) {
                // The end flag is always true for a keyword search's first page.
                view.showFriends(users, true);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(FriendListView::onLoadFailed);
            }

            @Override
            public void onSuccess(QueryResult result) {
                // The list is replaced so results from an earlier search are not mixed in.
                users.clear();
                users.addAll(result.getList());
                notifyViews(view -> showAll(view));
            }
        });
    }

    @Override
    public void onRoomCreated(String region, int minAge, int maxAge, int gender) {
        // The list is cleared before the first request because the success handler below only
        // appends.
        users.clear();
        pageIndex = 0;
        searchType = 2;
        this.region = region;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.gender = gender;
        queryUsers(new BaseObserver<QueryResult<UserInfo>>() {

            private void showPage(QueryResult result, FriendListView view) {
                view.showFriends(users, result.getPageCount() - 1 <= pageIndex);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(FriendListView::onLoadFailed);
            }

            @Override
            public void onSuccess(QueryResult result) {
                // The same observer is reused for each further page, so users accumulate across
                // calls. For example, pages of 4 users stop after the third fetch with 12 users,
                // if at least that many pages exist.
                users.addAll(result.getList());
                // Keep fetching further pages until 10 users are collected or no pages remain
                if (users.size() < 10 && result.getPageCount() - 1 > pageIndex) {
                    // The index advances before the recursive call so that queryUsers asks for the
                    // following page.
                    pageIndex++;
                    queryUsers(this);
                } else {
                    // The end flag is computed from the last page fetched, not the first.
                    notifyViews(view -> showPage(result, view));
                }
            }
        });
    }
}
