package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomSwitchApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only closeMessage is sent, as the string "true" or "false" under key "63"; the other two
 * arguments are ignored.
 */
public class RoomSwitchModel implements RoomSwitchApi {

    @Override
    public void setRoomSwitch(int roomId, int roomType, boolean closeMessage, BaseObserver o) {
        JSONObject object = new JSONObject();
        try {
            object.put("63", closeMessage + "");
            RoomApi.updateRoomAdmin("",UserInfo.BuildSelf(), object, o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
