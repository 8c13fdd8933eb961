// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): play events.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface ZegoAudioLivePlayerDelegate {
    void onPlayStateUpdate(int errorCode, ZegoAudioStream audioStream);

    void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality);

    void onRecvRemoteAudioFirstFrame(String streamId);

    void onRemoteMicStatusUpdate(String streamId, int status, int errorCode);
}
