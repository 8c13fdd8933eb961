package com.jalvetor.mutter.room.event;

/**
 * Posted when the user leaves the audio room, while the room state is still set.
 */
public class RoomLeftEvent {
}
