// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): sound level reports.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevelInfo);
}
