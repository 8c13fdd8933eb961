// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): device events.
package com.zego.zegoaudioroom;

public interface ZegoAudioDeviceEventDelegate {
    void onAudioDevice(String deviceName, int eventId);
}
