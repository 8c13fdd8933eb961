// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): the game core's saved settings.
package sdk.game.platform.engine.runtime.core.store;

import android.content.Context;
import android.content.SharedPreferences;

public class CoreStore {
    public final SharedPreferences preferences;

    public CoreStore(Context context) {
        preferences = context.getSharedPreferences("game_core_store", Context.MODE_PRIVATE);
    }
}
