// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): recorded audio data.
package com.zego.zegoaudioroom;

public interface ZegoAudioLiveRecordDelegate {
    void onAudioRecord(byte[] data, int dataLen, int sampleRate, int bits, int channels);
}
