// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): the result of a room login (0: logged in).
package com.zego.zegoaudioroom;

public interface ZegoLoginAudioRoomCallback {
    void onLoginCompletion(int errorCode);
}
