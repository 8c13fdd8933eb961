/*
 * Event wrapping one public SongInfo set at construction.
 */
package com.jalvetor.mutter.event;

import com.jalvetor.mutter.manage.bean.SongInfo;

public class SongEvent {
    public SongInfo song;

    public SongEvent(SongInfo song) {
        this.song = song;
    }

}
