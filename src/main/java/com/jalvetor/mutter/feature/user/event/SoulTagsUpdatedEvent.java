package com.jalvetor.mutter.feature.user.event;

/**
 * Posted by EditSoulTagsActivity after the user's soul tags were saved; the cached user
 * (LoginManager.getUser().userTags) already holds the saved selection when it arrives, so the
 * profile screens redraw their tag rows from it.
 */
public class SoulTagsUpdatedEvent {
}
