/*
 * Covers the talk group operations. Role and open changes add the current user, listing needs only
 * room and type, and the pause switch is written as a room admin setting.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.TalkGroupApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkGroupModel implements TalkGroupApi {

    @Override
    public void setTalkGroupRole(int roomId, int roomType, int topicId, BaseObserver o) {
        // setTalkGroupRole sends the topic with the current user through RoomApi.applyForTalk.
        RoomApi.applyForTalk(roomId, roomType, topicId, UserInfo.BuildSelf(), o);
    }

    @Override
    public void getTalkGroups(int roomId, int roomType, BaseObserver<List<TalkGroupInfoBean>> o) {
        // The list comes back as TalkGroupInfoBean entries.
        RoomApi.getTalkGroupList(roomId, roomType, o);
    }

    @Override
    public void setTalkGroupOpen(int roomId, int roomType, int topicId, BaseObserver o) {
        // setTalkGroupOpen sends the topic with the current user through RoomApi.selectTalker.
        RoomApi.selectTalker(roomId, roomType, topicId, UserInfo.BuildSelf(), o);
    }

    @Override
    public void setTalkSwitch(int roomId, int roomType, boolean paused, BaseObserver o) {
        JSONObject object = new JSONObject();
        try {
            // The flag is stored as the string "true" or "false" under key "62". roomId and
            // roomType are not sent.
            object.put("62", paused + "");
            RoomApi.updateRoomAdmin("",UserInfo.BuildSelf(), object, o);
        } catch (JSONException e) {
            // If put throws, updateRoomAdmin is never called, so the caller learns of the failure
            // only through onError.
            o.onError(e);
            e.printStackTrace();
        }
    }
}
