// Stand-in for the mini-game SDK (tech.renlefen.mgp.core, renamed vendor code, no public library): a loaded game, as the app drives it.
package tech.renlefen.mgp.core;

import android.view.View;

public interface ISudFSTAPP {
    /** The view the game draws in, for the app to show. */
    View getGameView();

    /** Tells the game a state of the app; "app_common_self_end": the player ends the round. */
    void notifyStateChange(String state);

    /** Stops the game; it tells the app nothing more. */
    void destroyMG();
}
