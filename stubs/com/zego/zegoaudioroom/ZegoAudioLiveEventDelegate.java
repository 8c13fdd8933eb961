// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): engine events.
package com.zego.zegoaudioroom;

import java.util.HashMap;

public interface ZegoAudioLiveEventDelegate {
    void onAudioLiveEvent(ZegoAudioLiveEvent event, HashMap<String, String> extraInfo);
}
