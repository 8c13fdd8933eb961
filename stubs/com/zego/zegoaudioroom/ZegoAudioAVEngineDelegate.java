// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): engine start and stop.
package com.zego.zegoaudioroom;

public interface ZegoAudioAVEngineDelegate {
    void onAVEngineStart();

    void onAVEngineStop();
}
