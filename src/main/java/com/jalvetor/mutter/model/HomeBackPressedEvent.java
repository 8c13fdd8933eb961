package com.jalvetor.mutter.model;

/**
 * Event without data posted by the home screen (when back is pressed while its bottom bar is hidden).
 */
public class HomeBackPressedEvent {
}
