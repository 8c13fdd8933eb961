// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): numbers the core download requests.
package sdk.game.platform.engine.runtime.core.counter;

public class RequestCounter {
    public long count;
}
