/*
 * Saves one on/off setting by sending a single-property JSON object, keyed by name, to
 * updateUserAttr on a FeedbackGateway, then reports to the SettingApi views. Success echoes the
 * requested name and state to setSwitch; failure passes the same pair plus the error code to
 * setSwitchWithLevel.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.NameVisibilityApi;
import com.jalvetor.mutter.contract.api.UserAttrApi;
import com.jalvetor.mutter.contract.api.SettingApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.model.FeedbackGateway;
import com.google.gson.JsonObject;

public class ToggleSwitchPresenter extends BasePresenter<SettingApi> implements NameVisibilityApi {

    private UserAttrApi model;

    public ToggleSwitchPresenter(SettingApi view) {
        super(view);
        model = new FeedbackGateway();
    }

    @Override
    public void setNameVisible(final String name, final boolean visible) {
        JsonObject jsonObject = new JsonObject();
        // The flag is sent as the string "true" or "false", not a JSON boolean; e.g. ("x", true)
        // gives {"x":"true"}.
        jsonObject.addProperty(name, visible ? "true" : "false");
        model.updateUserAttr(jsonObject.toString(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                notifyViews(new Command<SettingApi>() {
                    @Override
                    public void execute(SettingApi view) {
                        // The views get the requested state, not one read back from the reply.
                        view.setSwitch(name, visible);
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<SettingApi>() {
                    @Override
                    public void execute(SettingApi view) {
                        view.setSwitchWithLevel(name, visible, e.getCode());
                    }
                });

            }
        });
    }
}
