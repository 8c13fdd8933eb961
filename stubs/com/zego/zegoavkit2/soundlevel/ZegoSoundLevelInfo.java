// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): the sound level of one stream.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
