/*
 * Fetches seat info, or takes or leaves a mic seat, reporting through a raw BaseObserver.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface RoomMicApi {

    void fetchSeatInfo(int code, BaseObserver o);

    void takeMicSeat(int roomId, int micId, BaseObserver o);

    void leaveMicSeat(int roomId, int micId, BaseObserver o);
}
