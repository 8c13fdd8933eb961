package com.jalvetor.mutter.core.music;

/**
 * Posted when the music player moved to another song of its list.
 */
public class PlayIndexChangeEvent {
}
