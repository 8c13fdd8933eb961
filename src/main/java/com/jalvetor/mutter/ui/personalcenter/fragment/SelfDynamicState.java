package com.jalvetor.mutter.ui.personalcenter.fragment;

/**
 * Marks the signed-in user's own dynamic list as stale after a change made on another screen, so
 * the list reloads the next time it is shown.
 */
public final class SelfDynamicState {

    private static volatile boolean dirty;

    private SelfDynamicState() {
    }

    public static void markDirty() {
        dirty = true;
    }

    /**
     * Returns whether a reload is due and clears the mark.
     */
    public static boolean consumeDirty() {
        boolean wasDirty = dirty;
        dirty = false;
        return wasDirty;
    }
}
