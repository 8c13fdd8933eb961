// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): the aux (mixed-in) input; state only, no sound.
package com.zego.zegoavkit2.audioaux;

public class ZegoAudioAux {
    private boolean enabled;

    public boolean enableAux(boolean enable) {
        enabled = enable;
        return true;
    }
}
