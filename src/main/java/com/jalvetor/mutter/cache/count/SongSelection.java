/*
 * Pairs a SongInfo with a position; the constructor takes the song first, then the position.
 */
package com.jalvetor.mutter.cache.count;

import com.jalvetor.mutter.manage.bean.SongInfo;

public class SongSelection {
    public int position;
    public SongInfo song;

    public SongSelection(SongInfo song, int position) {
        this.position = position;
        this.song = song;
    }
}
