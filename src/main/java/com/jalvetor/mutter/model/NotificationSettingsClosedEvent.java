package com.jalvetor.mutter.model;

/**
 * Event without data posted by the home screen when the screen it opened with request code 2001
 * returns.
 */
public class NotificationSettingsClosedEvent {
}
