/*
 * Holds the flag that initEngine passes to the engine's test environment switch.
 */
package app.audio.room;

public final class AudioConstants {
    public static final Boolean useTestEnv = Boolean.FALSE;
}
