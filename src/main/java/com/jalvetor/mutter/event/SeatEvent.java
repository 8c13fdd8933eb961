/*
 * Event wrapping one public int seat number set at construction.
 */
package com.jalvetor.mutter.event;

public class SeatEvent {
    public int seat;

    public SeatEvent(int seat) {
        this.seat = seat;
    }

}
