package com.jalvetor.mutter.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.UserRoomChatMessage;
import com.jalvetor.mutter.ui.home.bean.NotifyOpenBean;
import com.jalvetor.mutter.ui.room.bean.Room;

import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PushOpenParser {

    /**
     * -1 is the result when the intent is null or matches neither source; opRoomId is used only if
     * openType ends at 4.
     */
    public static NotifyOpenBean parseIntent(Intent intent) {
        int openType = -1;
        int opRoomId = 0;
        if (intent != null) {
            Uri uri = intent.getData();
            // Only URIs with scheme rong and host com.jalvetor.mutter are handled here; any other
            // data URI is passed over.
            if (uri != null && "rong".equals(uri.getScheme()) && "com.jalvetor.mutter".equals(uri.getHost())) {
                String isFromPush = uri.getQueryParameter("isFromPush");
                boolean ispush = false;
                // Only the exact string true counts; a missing or different value leads to open
                // type 1 in the else branch below.
                if (isFromPush != null && isFromPush.equals("true")) {
                    ispush = true;
                }
                if (ispush) {
                    String opData = intent.getStringExtra("options");
                    openType = 1; //是从融云推送打开
                    if (!TextUtils.isEmpty(opData)) {
                        try {
                            JSONObject opJson = new JSONObject(opData);
                            // options is JSON whose rc value is itself a JSON object encoded as a
                            // string, so it is parsed a second time.
                            if (opJson.has("rc")) {
                                String rcStr = opJson.optString("rc");
                                JSONObject rcJson = null;
                                if (!TextUtils.isEmpty(rcStr)) {
                                    rcJson = new JSONObject(rcStr);
                                }
                                if (rcJson != null) {
                                    if (rcJson.has("objectName")) {
                                        String objName = rcJson.optString("objectName");
                                        if (objName != null) {
                                            switch (objName) { //消息类型
                                                case "YT:IM":
                                                    openType = 2;
                                                    JSONObject baseJson = null;
                                                    // Here appData is read from the same options object
                                                    // as rc, whereas the bundle path reads it as a
                                                    // separate extra.
                                                    if (opJson.has("appData")) {
                                                        String bdataStr = opJson.optString("appData");
                                                        if (bdataStr != null) {
                                                            try {
                                                                baseJson = new JSONObject(bdataStr);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    // Example: appData holding the fans-call command
                                                    // with a room numbered 123 gives openType 4 and
                                                    // opRoomId 123; any other payload leaves openType at
                                                    // 2.
                                                    NotifyOpenBean opt = parseCommandOpen(baseJson, openType);
                                                    if (opt != null) {
                                                        openType = opt.openType;
                                                        if (openType == 4) {
                                                            opRoomId = opt.roomId;
                                                        }
                                                    }
                                                    break;
                                                case "YT:SYSTEM":
                                                    openType = 1;
                                                    baseJson = null;
                                                    if (opJson.has("appData")) {
                                                        String bdataStr = opJson.optString("appData");
                                                        if (bdataStr != null) {
                                                            try {
                                                                baseJson = new JSONObject(bdataStr);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                    // Example: appData with commandId 60001 turns 1 into
                                                    // 3.
                                                    openType = parseCommandType(baseJson, openType);
                                                    break;
                                                default:
                                                    openType = 1;
                                                    break;
                                            }
                                        }
                                    }
                                    //华为推送通知消息点击上报
                                    if (rcJson != null && rcJson.has("id") && !TextUtils.isEmpty(rcJson.optString("id"))) {
                                        //华为平台上报点击事件
                                        RongPushClient.recordHWNotificationEvent(intent);
                                    }

                                    // Runs last, so a PUSH_SERVICE conversation with pushType
                                    // 130002 forces 2 even after a room open of 4, and the room
                                    // number is then dropped at the end.
                                    openType = parseConversationType(rcJson, openType);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    openType = 1;
                }
            }

            // Checked even when the URI block ran, so an rc extra in the bundle can replace the
            // open type found there.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String rcData = extras.getString("rc");
                if (!TextUtils.isEmpty(rcData)) {
                    try {
                        JSONObject rcJson = new JSONObject(rcData);
                        if (rcJson.has("objectName")) {
                            String objName = rcJson.optString("objectName");
                            if (objName != null) {
                                switch (objName) { //消息类型
                                    case "YT:IM":
                                        openType = 2;
                                        // Without an appData extra the type stays 2 and no room is
                                        // read.
                                        if (extras.containsKey("appData")) {
                                            String appData = extras.getString("appData");
                                            JSONObject opJson = null;
                                            if (appData != null) {
                                                try {
                                                    opJson = new JSONObject(appData);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            NotifyOpenBean opt = parseCommandOpen(opJson, openType);
                                            if (opt != null) {
                                                openType = opt.openType;
                                                if (openType == 4) {
                                                    opRoomId = opt.roomId;
                                                }
                                            }
                                        }
                                        break;
                                    case "YT:SYSTEM":
                                        openType = 1;
                                        if (extras.containsKey("appData")) {
                                            String appData = extras.getString("appData");
                                            JSONObject opJson = null;
                                            if (appData != null) {
                                                try {
                                                    opJson = new JSONObject(appData);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            openType = parseCommandType(opJson, openType);
                                        }
                                        break;
                                    default:
                                        openType = 1;
                                        break;
                                }
                            } else {
                                openType = 1;
                            }
                        }
                        //推送通知消息点击上报
                        if (rcJson.has("id")) {
                            String id = rcJson.optString("id");
                            if (!TextUtils.isEmpty(id)){
                                RongPushClient.recordNotificationEvent(id);
                            }
                        }

                        openType = parseConversationType(rcJson, openType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        NotifyOpenBean opBean = new NotifyOpenBean();
        opBean.openType = openType;
        // Example: a room of 123 found earlier but a final openType of 2 gives roomId 0.
        opBean.roomId = openType == 4 ? opRoomId : 0;
        return opBean;
    }

    /**
     * Returns 2 only when conversationType is PUSH_SERVICE and ext is a JSON string whose pushType
     * is 130002. Every other case returns openType unchanged, including a null rcJson, a missing
     * key, or an ext that cannot be parsed.
     */
    static int parseConversationType(JSONObject rcJson, int openType) {
        if (rcJson != null) {
            if (rcJson.has("conversationType")) {
                if ("PUSH_SERVICE".equals(rcJson.optString("conversationType"))) {
                    if (rcJson.has("ext")) {
                        String ext = rcJson.optString("ext");
                        if (!TextUtils.isEmpty(ext)) {
                            try {
                                JSONObject extJson = new JSONObject(ext);
                                if (extJson.has("pushType")) {
                                    int pushType = extJson.optInt("pushType", 0);
                                    if (pushType == 130002) {
                                        return 2;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return openType;
    }

    /**
     * Maps commandId 10001 and 30001 to 2 and 60001 to 3. Null input, a missing key or any other
     * id returns openType unchanged. optInt yields 0 for a non-numeric commandId, which falls
     * through the switch.
     */
    static int parseCommandType(JSONObject layers, int openType) {
        if (layers != null) {
            if (layers.has("commandId")) {
                int commandId = layers.optInt("commandId");
                switch (commandId) {
                    case 10001:
                    case 30001:
                        openType = 2;
                        break;
                    case 60001:
                        openType = 3;
                        break;
                }
            }
        }
        return openType;
    }

    /**
     * Rebuilds a BaseChatMessage from the bytes of the JSON text. Open type 4 with that room's
     * number is returned only for the COMMAND_SYSTEM_CALL_FANS command whose non-empty jsonStr
     * carries a room. Every other case, including any exception while parsing, returns the given
     * openType with roomId 0, so the result is never null.
     */
    static NotifyOpenBean parseCommandOpen(JSONObject layers, int openType) {
        int opRoomId = 0;
        try {
            if (layers != null) {
                if (layers.has("commandId")) {
                    BaseChatMessage chatMessage = new BaseChatMessage(layers.toString().getBytes());
                    if (chatMessage.commandId == BaseChatMessage.COMMAND_SYSTEM_CALL_FANS) {
                        if (!TextUtils.isEmpty(chatMessage.jsonStr)) {
                            UserRoomChatMessage chatMessage1 = new UserRoomChatMessage(chatMessage.jsonStr);
                            Room room = chatMessage1.room;
                            if (room != null) {
                                openType = 4;
                                opRoomId = room.getRoomNo();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catching Exception also covers runtime failures inside the message constructors,
            // leaving openType as passed in.
            e.printStackTrace();
        }
        NotifyOpenBean opBean = new NotifyOpenBean();
        opBean.openType = openType;
        opBean.roomId = opRoomId;
        return opBean;
    }
}
