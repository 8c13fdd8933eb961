// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): room events.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface ZegoAudioRoomDelegate {
    void onDisconnect(int errorCode, String roomId);

    void onKickOut(int errorCode, String roomId, String customReason);

    void onStreamUpdate(ZegoAudioStreamType streamType, ZegoAudioStream audioStream);

    void onStreamExtraInfoUpdated(ZegoAudioStream[] audioStreams, String roomId);

    void onRecvCustomCommand(String roomId, String fromUserId, String userName, String command);

    void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages);

    void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] messages);

    void onUpdateOnlineCount(String roomId, int count);

    void onUserUpdate(ZegoUserState[] userStateList, int updateType);
}
