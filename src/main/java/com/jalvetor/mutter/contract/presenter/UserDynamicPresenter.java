/*
 * Loads and pages a user's dynamics, checks a follow state and sends a typed request for one
 * dynamic, all through UserDynamicGateway, and maps each result to a UserDynamicView callback. In
 * loadDynamics, updateFlag chooses between two view paths for both data and errors. The gateway is
 * final and typed as the concrete UserDynamicGateway.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.UserDynamicView;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.model.UserDynamicGateway;

public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {

    private final UserDynamicGateway userDynamicModel;

    public UserDynamicPresenter(UserDynamicView view) {
        super(view);
        userDynamicModel = new UserDynamicGateway();
    }

    public void loadFollowState(int followId) {
        userDynamicModel.loadUserStatus(followId, new BaseObserver<Object>() {

            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showDynamicTotal(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // Success passes back the followId that was requested; the server result is
                // discarded.
                notifyViews(view -> view.showDynamicLikes(followId));
            }

        });
    }

    public void loadDynamics(int userId, int forType, boolean updateFlag) {
        userDynamicModel.loadUserDynamics(userId, forType, new BaseObserver<UserDynamicBean>() {

            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> {
                    // With updateFlag false the error goes to showDynamicComments, and with true
                    // to showDynamicPage. This matches the split between showDynamic and
                    // addDynamic on success.
                    if (!updateFlag) {
                        view.showDynamicComments(ex.getCode());
                    } else {
                        view.showDynamicPage(ex.getCode());
                    }
                });
            }

            @Override
            public void onSuccess(UserDynamicBean bean) {
                notifyViews(view -> {
                    if (!updateFlag) {
                        view.showDynamic(bean);
                    } else {
                        view.addDynamic(bean);
                    }
                });
            }

        });
    }

    public void deleteDynamic(int dynamicId, int typeId, int presenterId) {
        // Sends dynamicId, typeId and presenterId, in that order, to loadUserDynamicsByType.
        // Success ignores the result and calls showDynamicEmpty, and failure passes the code to
        // showDynamicCount.
        userDynamicModel.loadUserDynamicsByType(dynamicId, typeId, presenterId, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showDynamicCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showDynamicEmpty());
            }
        });
    }

}
