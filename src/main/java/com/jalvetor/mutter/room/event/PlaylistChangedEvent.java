package com.jalvetor.mutter.room.event;

/**
 * Posted when the room playlist has been changed.
 */
public class PlaylistChangedEvent {
}
