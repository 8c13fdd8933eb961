/*
 * Routes seat controls to RoomApi, passing room, seat and the flag through in the same order.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.contract.RoomControlApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.api.RoomApi;

public class RoomControlModel implements RoomControlApi {
    @Override
    public void setSeatLock(int roomId, int seat, int lock, BaseObserver o) {
        // setSeatLock sends its lock value through RoomApi.unlockMicrophone.
        RoomApi.unlockMicrophone(roomId, seat, lock, o);
    }

    @Override
    public void setSeatMute(int roomId, int seat, int mute, BaseObserver o) {
        // setSeatMute sends its mute value through RoomApi.unbanMicrophoneVoice.
        RoomApi.unbanMicrophoneVoice(roomId, seat, mute, o);
    }

    @Override
    public void setSeatSpeak(int roomId, int seat, int speak, BaseObserver o) {
        // setSeatSpeak sends its speak value through RoomApi.lockMicrophone.
        RoomApi.lockMicrophone(roomId, seat, speak, o);
    }

    @Override
    public void setSeatOpen(int roomId, int seat, int micId, BaseObserver o) {
        // setSeatOpen hands its third argument, micId, to RoomApi.banMicrophoneVoice.
        RoomApi.banMicrophoneVoice(roomId, seat, micId, o);
    }
}
