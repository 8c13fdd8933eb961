// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): drives the loading of the game core; no game engine ever loads here.
package sdk.game.platform.engine.runtime.loading;

public class CoreController {
    public static final String TAG = "CoreController";

    public interface CoreCheckCallback {
        void onCheckResult(boolean installed, String abi, String coreDir);
    }

    /** Hears that a core install ended, for this controller. */
    public static class CoreInstallCallback {
        public final CoreController controller;

        public CoreInstallCallback(CoreController controller) {
            this.controller = controller;
        }
    }

    public static class Config {
        public String etCorePath;
    }

    public final Config config = new Config();
    /** The last loading step reached; no game engine ever loads here, so nothing follows it. */
    public LoadState state;
    public final Object stateHandler = (LoadStateMachine.LoadStateListener) s -> state = s;
    public boolean destroyed;
}
