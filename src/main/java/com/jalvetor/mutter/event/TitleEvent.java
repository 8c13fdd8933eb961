/*
 * Event wrapping one public String title set at construction.
 */
package com.jalvetor.mutter.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
