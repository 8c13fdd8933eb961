// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): pre-processing of captured audio.
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoAudioFrame;

public interface ZegoAudioPrepDelegate2 {
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame);
}
