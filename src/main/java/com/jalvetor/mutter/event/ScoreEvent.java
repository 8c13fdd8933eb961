/*
 * Event wrapping one public int score set at construction.
 */
package com.jalvetor.mutter.event;

public class ScoreEvent {
    public int score;

    public ScoreEvent(int score) {
        this.score = score;
    }
}
