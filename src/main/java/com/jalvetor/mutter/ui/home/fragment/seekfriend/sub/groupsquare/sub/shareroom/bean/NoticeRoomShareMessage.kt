/*
 * Converts a clan share chat message to and from JSON. toJsonString starts from the base chat
 * message's own JSON, nests the five clan fields under a "clan" object, and adds message_extern at
 * the top level. toMessage reads the same layout back into the mutable fields. It overwrites only
 * fields whose keys are present, so the others keep their defaults or earlier values. user is set
 * only when message_extern is present.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean

import com.jalvetor.mutter.roommember.message.UserInfoParser
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage
import com.jalvetor.mutter.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject

class NoticeRoomShareMessage {
    /**
     * Both methods use these keys, so changing one changes what is written and what can be read
     * back.
     */
    private val KEY_ROOM_SHARE_CLANID = "clanId"
    private val KEY_ROOM_SHARE_CLANNAME = "clanName"
    private val KEY_ROOM_SHARE_CLANMANAGERNAME = "clanManagerName"
    private val KEY_ROOM_SHARE_CLANHEADPIC = "clanHeadPic"
    private val KEY_ROOM_SHARE_CLANANNOUNCEMENT = "clanAnnouncement"
    private val KEY_ROOM_SHARE_MESSAGE_EXTERN = "message_extern"

    /**
     * These defaults remain when toMessage finds no matching key.
     */
    var clanId = 0
    var clanName = ""
    var clanManagerName = ""
    var clanHeadPic = ""
    var clanAnnouncement = ""
    var message_extern = ""
    var user: UserInfoParser? = null

    fun toJsonString(message: BaseChatMessage): String {
        // The clan data is added onto the base message's JSON, so the result carries the base
        // fields plus "clan" and message_extern.
        val jsonObject = message.toJsonObject()
        try {
            val roomShip = JSONObject()
            roomShip.put(KEY_ROOM_SHARE_CLANID, clanId)
            roomShip.put(KEY_ROOM_SHARE_CLANNAME, clanName)
            roomShip.put(KEY_ROOM_SHARE_CLANMANAGERNAME, clanManagerName)
            roomShip.put(KEY_ROOM_SHARE_CLANHEADPIC, clanHeadPic)
            roomShip.put(KEY_ROOM_SHARE_CLANANNOUNCEMENT, clanAnnouncement)
            jsonObject.put("clan", roomShip)
            jsonObject.put(KEY_ROOM_SHARE_MESSAGE_EXTERN, message_extern)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when a put throws, so callers get "" rather than null.
        return ""
    }

    fun toMessage(contentStr: String?) {
        try {
            val jsonObject = JSONObject(contentStr)
            // Starting from an empty object lets the checks below simply match nothing when "clan"
            // is absent; message_extern can still be read in that case.
            var roomShowJSON = JSONObject()
            if (jsonObject.has("clan")) {
                roomShowJSON = jsonObject.optJSONObject("clan")
            }
            if (roomShowJSON.has(KEY_ROOM_SHARE_CLANID)) {
                clanId = roomShowJSON.optInt(KEY_ROOM_SHARE_CLANID)
            }
            if (roomShowJSON.has(KEY_ROOM_SHARE_CLANNAME)) {
                clanName = roomShowJSON.optString(KEY_ROOM_SHARE_CLANNAME)
            }
            if (roomShowJSON.has(KEY_ROOM_SHARE_CLANMANAGERNAME)) {
                clanManagerName = roomShowJSON.optString(KEY_ROOM_SHARE_CLANMANAGERNAME)
            }
            if (roomShowJSON.has(KEY_ROOM_SHARE_CLANHEADPIC)) {
                clanHeadPic = roomShowJSON.optString(KEY_ROOM_SHARE_CLANHEADPIC)
            }
            if (roomShowJSON.has(KEY_ROOM_SHARE_CLANANNOUNCEMENT)) {
                clanAnnouncement = roomShowJSON.optString(KEY_ROOM_SHARE_CLANANNOUNCEMENT)
            }
            if (jsonObject.has(KEY_ROOM_SHARE_MESSAGE_EXTERN)) {
                message_extern = jsonObject.optString(KEY_ROOM_SHARE_MESSAGE_EXTERN)
                // The user parser gets the whole raw string, not the clan object, and only when
                // message_extern exists; otherwise user keeps its earlier value.
                user = UserInfoParser(contentStr)
            }
        } catch (e: JSONException) {
            // Fields assigned before the exception stay assigned; later ones keep their previous
            // values.
            LogUtils.logError("RongYun", "创建消息失败：" + e.message)
        }
    }
}
