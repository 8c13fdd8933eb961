// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): the aux (mixed-in) input; state only, no sound.
package com.zego.zegoavkit2.audioaux;

public class ZegoAudioAux {
    private boolean enabled;
    private int volume = 100;

    public boolean enableAux(boolean enable) {
        enabled = enable;
        return true;
    }

    /** Volume of the mixed-in music, 0 to 100. */
    public void setAuxVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }
}
