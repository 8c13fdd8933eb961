// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): a data holder that the app's delegates receive.
package com.zego.zegoliveroom.entity;

public class ZegoAudioFrame {
}
