// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): the
// loading steps' listener.
package sdk.game.platform.engine.runtime.loading;

public class LoadStateMachine {
    public interface LoadStateListener {
        void onStateChange(LoadState state);
    }
}
