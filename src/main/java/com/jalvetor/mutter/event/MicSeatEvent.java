/*
 * Event pairing a Mic with a seat number and an optional index; the two-argument constructor
 * leaves index at 0.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.ui.room.bean.Mic;

public class MicSeatEvent {
    public Mic mic;
    public int seat;
    public int index;

    public MicSeatEvent(Mic mic, int seat) {
        this.mic = mic;
        this.seat = seat;
    }

    public MicSeatEvent(Mic mic, int seat, int index) {
        this.mic = mic;
        this.seat = seat;
        this.index = index;
    }

}
