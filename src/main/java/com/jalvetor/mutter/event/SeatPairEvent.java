/*
 * Event carrying two seat ints, from and to, set together.
 */
package com.jalvetor.mutter.event;

public class SeatPairEvent {
    public int from;
    public int to;

    public SeatPairEvent(int from, int to) {
        this.from = from;
        this.to = to;
    }

}
