/*
 * Timer callbacks for each tick in seconds, start, stop, and an end with code and message.
 */
package com.jalvetor.mutter.h.a.view;

public interface TimerView {

    void onTimerTick(int seconds);
    void onTimerStart();
    void onTimerStop();
    void onTimerEnd(int code, String message);

}
