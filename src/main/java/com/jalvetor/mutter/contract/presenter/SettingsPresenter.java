/*
 * Saves one user attribute per call by sending a one-property JSON object to updateUserAttr on a
 * FeedbackGateway. Each of the four setters uses a fixed key ("100", "101", "4" or "1") with the
 * given string as value and passes the text to postJsonRequest. Success tells the ProfileView
 * objects to refreshProfile; failure passes the error code to showUnreadCount. No value is stored
 * here, so each call is a separate request.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.api.ProfileView;
import com.jalvetor.mutter.contract.api.UserAttrApi;
import com.jalvetor.mutter.contract.api.StringFieldView;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.personalcenter.model.FeedbackGateway;
import com.google.gson.JsonObject;

public class SettingsPresenter extends BasePresenter<ProfileView> implements StringFieldView {

    private UserAttrApi model;

    public SettingsPresenter(ProfileView view) {
        super(view);
        model = new FeedbackGateway();
    }

    /**
     * 提交JSON文本
     */
    private void postJsonRequest(String jsonText) {
        // The raw BaseObserver ignores the reply body; the views learn only whether the update
        // succeeded.
        model.updateUserAttr(jsonText, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                notifyViews(new Command<ProfileView>() {
                    @Override
                    public void execute(ProfileView view) {
                        view.refreshProfile();
                    }
                });
            }

            @Override
            public void onFailure(final ApiException e) {
                notifyViews(new Command<ProfileView>() {
                    @Override
                    public void execute(ProfileView view) {
                        view.showUnreadCount(e.getCode());
                    }
                });
            }
        });
    }

    @Override
    public void setHint(String hint) {
        // Example: setHint("hi") sends {"100":"hi"}; Gson escapes quotes and other special
        // characters in the value.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("100", hint);
        postJsonRequest(jsonObject.toString());
    }

    @Override
    public void setTitle(String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("101", title);
        postJsonRequest(jsonObject.toString());
    }

    @Override
    public void setSubtitle(String subtitle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("4", subtitle);
        postJsonRequest(jsonObject.toString());
    }

    @Override
    public void setContent(String content) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("1", content);
        postJsonRequest(jsonObject.toString());
    }
}
