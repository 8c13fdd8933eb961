/*
 * Maps four TimerView callbacks onto calls of a TagSource backed by a TitleRepository and reports
 * the results to the ProfileView instances. onTimerTick deletes by count, onTimerStart and
 * onTimerStop fetch string lists, and onTimerEnd saves a tag with a level. Only the two list
 * fetches hand data to the views: onTimerStart passes the whole list and onTimerStop passes one
 * entry chosen at random. onProfileLoaded serves both a failed and an empty hot-list fetch.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.ProfileView;
import com.jalvetor.mutter.h.a.view.TagSource;
import com.jalvetor.mutter.h.a.view.TimerView;
import com.jalvetor.mutter.net.impl.TitleRepository;

import java.util.List;
import java.util.Random;

public class UserProfilePresenter extends BasePresenter<ProfileView> implements TimerView {

    TagSource profileModel = new TitleRepository();
    /**
     * One generator per presenter, used only to pick an entry in onTimerStop.
     */
    Random random = new Random();

    public UserProfilePresenter(ProfileView rootView) {
        super(rootView);
    }

    @Override
    public void onTimerTick(int count) {
        profileModel.deleteTag(count, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onProfileAvatar(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(ProfileView::onProfileRefresh);
            }
        });
    }

    @Override
    public void onTimerStart() {
        profileModel.fetchTags(new BaseObserver<List<String>>() {
            @Override
            public void onFailure(ApiException e) {
                // The error code is dropped here, and the views get a callback with no argument.
                notifyViews(ProfileView::onProfileSaved);
            }

            @Override
            public void onSuccess(List<String> result) {
                notifyViews(view -> view.onProfileTags(result));
            }
        });
    }

    @Override
    public void onTimerStop() {
        profileModel.fetchHotTags(new BaseObserver<List<String>>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(ProfileView::onProfileLoaded);
            }

            @Override
            public void onSuccess(List<String> result) {
                // result is dereferenced without a null check, and an empty list goes to the else
                // branch. nextInt(size) returns 0 to size-1, so for a list of 3 the index is 0, 1
                // or 2.
                if (result.size() > 0) {
                    // Hand one randomly chosen entry to the view
                    int index = random.nextInt(result.size());
                    notifyViews(view -> view.onProfileError(result.get(index)));
                } else {
                    notifyViews(ProfileView::onProfileLoaded);
                }
            }
        });
    }

    @Override
    public void onTimerEnd(int tag, String level) {
        profileModel.saveTag(tag, level, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onProfileLevel(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // The save result is ignored, and only the fact of success reaches the views.
                notifyViews(ProfileView::onProfileEmpty);
            }
        });
    }
}
