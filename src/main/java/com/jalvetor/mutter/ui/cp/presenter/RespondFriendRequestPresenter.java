/*
 * Sends a name to one of two calls on a NameSource backed by a FriendBlocker and, on success,
 * echoes the same name back to the SearchView instances. A failed updateName reports its error
 * code through onSearchStart, and a failed queryName reports it through onSearchCount. The
 * response body is ignored in both cases.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.NameSource;
import com.jalvetor.mutter.h.a.view.NameView;
import com.jalvetor.mutter.h.a.view.SearchView;
import com.jalvetor.mutter.net.impl.FriendBlocker;

public class RespondFriendRequestPresenter extends BasePresenter<SearchView> implements NameView {

    private NameSource respondModel = new FriendBlocker();

    public RespondFriendRequestPresenter(SearchView rootView) {
        super(rootView);
    }

    @Override
    public void onNameResult(String name) {
        respondModel.updateName(name, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onSearchStart(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // The name that was sent is passed back unchanged rather than read from the
                // result.
                notifyViews(view -> view.onSearchResult(name));
            }
        });
    }

    @Override
    public void onNameError(String name) {
        respondModel.queryName(name, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onSearchCount(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // As with updateName, the view gets the caller's name, not data from the response.
                notifyViews(view -> view.onSearchKeyword(name));
            }
        });
    }
}
