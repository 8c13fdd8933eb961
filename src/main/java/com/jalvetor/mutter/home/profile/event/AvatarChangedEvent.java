package com.jalvetor.mutter.home.profile.event;

/**
 * Posted on EventBus when the user's new avatar has passed review and is stored on the user, so
 * views showing the own avatar reload it.
 */
public class AvatarChangedEvent {
}
