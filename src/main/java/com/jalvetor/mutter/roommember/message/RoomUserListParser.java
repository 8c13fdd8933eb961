/*
 * Turns a message whose message_extern field holds a JSON array of user objects into a list of
 * UserInfo, one per element and in the same order. Each key is copied only when the element has
 * it, so absent keys leave that setter uncalled. A JSONException is logged rather than thrown, so
 * userList is null when the key is missing or the array cannot be parsed, and holds the users read
 * so far if a later element fails.
 */
package com.jalvetor.mutter.roommember.message;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserListParser {

    public List<UserInfo> userList;

    public RoomUserListParser(String message) {
        try {
            JSONObject json = new JSONObject(message);
            //外部消息
            if (json.has("message_extern")) {
                // optString also returns the text form of a value that is already an array, so
                // both an embedded array and a string holding one parse here.
                String messageExtra = json.optString("message_extern");
                JSONArray jsonArray = new JSONArray(messageExtra);
                // Created only after the array parses, so a malformed payload leaves userList null
                // rather than empty.
                userList = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    // getJSONObject throws if an element is not an object, which stops the loop
                    // and keeps only the earlier users.
                    JSONObject object = jsonArray.getJSONObject(index);
                    UserInfo user = new UserInfo();
                    //用户id
                    if (object.has("userId")) {
                        user.setUid(object.optInt("userId"));
                    }
                    if (object.has("surfing")) {
                        user.setNid(object.optInt("surfing"));
                    }
                    //昵称
                    if (object.has("nickName")) {
                        user.setUserName(object.optString("nickName"));
                    }
                    //头像
                    if (object.has("headPic")) {
                        user.setAvatar(object.optString("headPic"));
                    }
                    //财富值
                    if (object.has("wealth")) {
                        user.setWealth(object.optInt("wealth"));
                    }
                    //魅力
                    if (object.has("charm")) {
                        user.setCharm(object.optInt("charm"));
                    }
                    //生日
                    if (object.has("birthday")) {
                        user.setBirthday(object.optLong("birthday"));
                    }
                    //性别
                    if (object.has("sex")) {
                        // sex falls back to 0 when the key is present but not numeric; the int
                        // fields without an explicit default fall back to 0 too.
                        user.setSex(object.optInt("sex", 0));
                    }
                    //座驾
                    if (object.has("car")) {
                        user.setCarId(object.optInt("car"));
                    }
                    //头饰
                    if (object.has("headgearId")) {
                        user.setHeadGearId(object.optInt("headgearId"));
                    }

                    if (object.has("intro")) {
                        user.setIntro(object.optString("intro"));
                    }
                    if (object.has("newUser")) {
                        user.setNewUser(object.optBoolean("newUser", false));
                    }
                    if (object.has("giftInvisible")) {
                        user.setGiftInvisible(object.optInt("giftInvisible", 0));
                    }
                    // Every element yields an entry, so an element with none of these keys still
                    // adds a UserInfo with no setter called.
                    userList.add(user);
                }
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Leaves userList null.
     */
    public RoomUserListParser() {
    }

}
