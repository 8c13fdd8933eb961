package com.jalvetor.mutter.room.event;

/**
 * Posted once the user has entered an audio room; room state is already set.
 */
public class RoomEnteredEvent {
}
