/*
 * Uploads a file together with a JSON map of room settings and, on success, mirrors the keys it
 * recognises into the current room held by RoomMicController. When the caller is the room owner
 * and LoginManager has a room, each value is also written there so both copies stay in step. After
 * the updates a RoomUserEvent carrying the current user and room is posted and views get
 * onSaveSuccess. A failed upload instead passes the error code to onSaveFailed and changes nothing
 * locally.
 */
package com.jalvetor.mutter.room.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.contract.FileUploadApi;
import com.jalvetor.mutter.contract.FireStatusView;
import com.jalvetor.mutter.contract.FireSwitchPresenter;
import com.jalvetor.mutter.event.RoomUserEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.FileUploadModel;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomSettingsPresenter extends BasePresenter<FireStatusView> implements FireSwitchPresenter {

    /**
     * Every save goes through this upload model, with the settings sent alongside the file.
     */
    private FileUploadApi model = new FileUploadModel();
    public RoomSettingsPresenter(FireStatusView view) {
        super(view);
    }

    @Override
    public void saveRoomSettings(File file, final JSONObject settings) {
        model.uploadFile(file, settings, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {

                try {

                    // An empty value under "54" clears the password and sets status 2; any other
                    // value becomes the password with status 1, so "" gives status 2 and password
                    // "", while "abcd" gives status 1 and password "abcd".
                    if (settings.has("54")) {
                        if (TextUtils.isEmpty(settings.get("54").toString())) {
                            RoomMicController.getInstance().getRoom().setPwStatus(2);
                            RoomMicController.getInstance().getRoom().setRoomPw("");
                            if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                                LoginManager.getInstance().getRoom().setPwStatus(2);
                                LoginManager.getInstance().getRoom().setRoomPw("");}
                        } else {
                            String roomPW = settings.get("54").toString();
                            RoomMicController.getInstance().getRoom().setPwStatus(1);
                            RoomMicController.getInstance().getRoom().setRoomPw(roomPW);
                            if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                                LoginManager.getInstance().getRoom().setPwStatus(1);
                                LoginManager.getInstance().getRoom().setRoomPw(roomPW);}
                        }
                    }
                    if (settings.has("61")) {
                        // getBoolean accepts a boolean or the text true/false; any other value
                        // throws JSONException, and because all keys share one try block the
                        // remaining keys are skipped.
                        boolean nowIn = settings.getBoolean("61");
                        RoomMicController.getInstance().getRoom().setInUser(nowIn);
                        if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                            LoginManager.getInstance().getRoom().setInUser(nowIn); }
                    }
                    if (settings.has("51")) {
                        // getInt throws if the value is not numeric, which also aborts the keys
                        // checked after it.
                        int nowType = settings.getInt("51");
                        RoomMicController.getInstance().getRoom().setMikeType(nowType);
                        if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                            LoginManager.getInstance().getRoom().setMikeType(nowType); }
                    }
                    if (settings.has("56")) {
                        // Only the exact string "true" turns the flag on; "TRUE", "1" or any other
                        // text turns it off.
                        String isOn = (String) settings.get("56");
                        RoomMicController.getInstance().getRoom().setFire(isOn.equals("true"));
                        if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                            LoginManager.getInstance().getRoom().setFire(isOn.equals("true"));}
                    }
                    if (settings.has("110")) {
                        String isOn = settings.getString("110");
                        // "1" enables the customized cover; any other string, including "0" or "",
                        // disables it.
                        if ("1".equals(isOn)) {
                            RoomMicController.getInstance().getRoom().setUseCustomizedCover(true);
                            if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                                LoginManager.getInstance().getRoom().setUseCustomizedCover(true);}
                        } else {
                            RoomMicController.getInstance().getRoom().setUseCustomizedCover(false);
                            if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                                LoginManager.getInstance().getRoom().setUseCustomizedCover(false);}
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops processing at the failing key, but keys applied before
                    // it stay applied, and the event and success callback after the try block
                    // still run.
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(new RoomUserEvent(UserInfo.BuildSelf(), RoomMicController.getInstance().getRoom()));
                notifyViews(FireStatusView::onSaveSuccess);
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onSaveFailed(e.getCode()));
            }
        });

    }

}
