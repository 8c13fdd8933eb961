// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): whether a stream was added or deleted.
package com.zego.zegoaudioroom;

public enum ZegoAudioStreamType {
    ZEGO_AUDIO_STREAM_ADD, ZEGO_AUDIO_STREAM_DELETE
}
