/*
 * Per-seat room controls for lock, mute, speak and open, each taking a room id, a seat and a raw
 * BaseObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomControlApi {

    void setSeatLock(int roomId, int seat, int lock, BaseObserver o);

    void setSeatMute(int roomId, int seat, int mute, BaseObserver o);

    void setSeatSpeak(int roomId, int seat, int speak, BaseObserver o);

    void setSeatOpen(int roomId, int seat, int micId, BaseObserver o);
}
