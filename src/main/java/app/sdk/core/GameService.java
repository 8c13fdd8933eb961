package app.sdk.core;

/**
 * The game SDK's service for the host: SdkConfig holds the one instance (a GameClient).
 */
public interface GameService {
    /**
     * Drops the login state, so the next initSdk starts from scratch.
     */
    void reset();
}
