package com.jalvetor.mutter.room.event;

/**
 * Posted every second while room music plays, so views refresh the play time.
 */
public class MusicProgressEvent {
}
