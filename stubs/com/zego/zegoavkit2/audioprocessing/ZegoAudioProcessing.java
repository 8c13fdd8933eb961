// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): voice changer and reverb settings; state only, no sound.
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioProcessing {
    private static float voiceChangerParam;
    private static boolean reverbEnabled;
    private static ZegoAudioReverbMode reverbMode;

    /** Pitch in semitones, -8 to 8 (0: unchanged). */
    public static boolean setVoiceChangerParam(float param) {
        if (param < -8f || param > 8f) {
            return false;
        }
        voiceChangerParam = param;
        return true;
    }

    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        reverbEnabled = enable;
        reverbMode = enable ? mode : null;
        return true;
    }
}
