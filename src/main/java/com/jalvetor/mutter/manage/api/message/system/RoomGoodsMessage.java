/*
 * Decodes a JSON room-gift notice. It reads the notice type and subtype, the room, the sending
 * user and the list of gifts. The nested user object and the gift array are each re-parsed from
 * their string form. Absent keys leave their fields unset, and a JSON error is logged and ends
 * parsing wherever it happened.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 房间礼物消息
 */
public class RoomGoodsMessage {

    // room id
    public int roomId;
    public String roomName;
    // 谁送的
    public UserInfo user;
    public String goodsListStr;
    //礼物列表
    public List<TitledCountInfo> goodsList;
    public int luckType;
    //sendMessageType为消息通知方式
    public int messageType;

    public int messageSecondType;

    /**
     * Parsing runs in a fixed order, so a JSON error part way through leaves the earlier fields
     * filled and the later ones at their defaults.
     */
    public RoomGoodsMessage(String content){
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The JSON key sendMessageType fills messageType, and sendMessageSecondType fills
            // messageSecondType. The key names differ from the field names.
            if(jsonObject.has("sendMessageType")){
                messageType = jsonObject.optInt("sendMessageType");
            }
            if(jsonObject.has("sendMessageSecondType")){
                messageSecondType = jsonObject.optInt("sendMessageSecondType");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("goodsListStr")) {
                goodsListStr = jsonObject.optString("goodsListStr");
            }

            if (jsonObject.has("luckType")) {
                luckType = jsonObject.optInt("luckType");
            }

            // optString returns the nested object as text, so re-parsing it works whether "user"
            // holds an object or a string of JSON. The mapping is headPic to avatar, nickName to
            // userName and userId to uid.
            if (jsonObject.has("user")) {
                String userStr = jsonObject.optString("user");
                JSONObject jUser = new JSONObject(userStr);
                // user is only created when the "user" key exists, so it is null otherwise.
                user = new UserInfo();
                if (jUser.has("headPic")) {
                    user.setAvatar(jUser.optString("headPic"));
                }
                if (jUser.has("nickName")) {
                    user.setUserName(jUser.optString("nickName"));
                }
                if (jUser.has("userId")) {
                    user.setUid(jUser.optInt("userId"));
                }
            }
            // goodsList stays null without this key. With an empty array it becomes an empty list.
            if (jsonObject.has("goodsListInfo")) {
                String giftStr = jsonObject.optString("goodsListInfo");
                JSONArray giftArr = new JSONArray(giftStr);
                goodsList = new ArrayList<>();
                for (int i = 0; i < giftArr.length(); i++) {
                    // Each array element is expected to be a JSON object, because it is cast
                    // directly.
                    JSONObject jo = (JSONObject) giftArr.get(i);
                    TitledCountInfo gift = new TitledCountInfo();
                    // The gift icon goes into the title, the gift name into the subtitle and
                    // goodsNum into the count. A gift with none of these keys is still added with
                    // default values.
                    if (jo.has("goodsIcon")) {
                        gift.setTitle(jo.optString("goodsIcon"));
                    }
                    if (jo.has("goodsName")) {
                        gift.setSubtitle(jo.optString("goodsName"));
                    }
                    if (jo.has("goodsNum")) {
                        gift.setCount(jo.optInt("goodsNum"));
                    }
                    goodsList.add(gift);
                }
            }
        }catch (JSONException e){
            // Only JSONException is caught. It is logged, and a partly built goodsList keeps the
            // gifts read before the error.
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
