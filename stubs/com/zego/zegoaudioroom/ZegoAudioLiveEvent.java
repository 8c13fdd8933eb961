// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): engine event kinds.
package com.zego.zegoaudioroom;

public enum ZegoAudioLiveEvent {
    Audio_Play_BeginRetry, Audio_Play_RetrySuccess, Audio_Publish_BeginRetry, Audio_Publish_RetrySuccess
}
