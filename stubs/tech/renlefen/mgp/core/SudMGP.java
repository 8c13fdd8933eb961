// Stand-in for the mini-game SDK (tech.renlefen.mgp.core, renamed vendor code, no public library):
// loads a game into a view. No game engine is here: the game's view is a plain one, a solid shape
// with the game's name, which the SDK's game service (at the address its service info gave,
// GameClient.token) answers for the player's code with the game's captain; the game then plays
// (state 2) until the app ends the round, which the service is told, and the game is idle (0).
package tech.renlefen.mgp.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.sdk.config.SdkConfig;
import app.sdk.core.GameClient;
import app.sdk.util.FileUtil;

import org.json.JSONObject;

import java.util.function.Consumer;

public class SudMGP {
    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId,
                                    String language, ISudFSMMG fsmMG) {
        return new Game(activity, code, fsmMG);
    }

    private static class Game implements ISudFSTAPP {
        private final GameClient client = (GameClient) SdkConfig.service;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final TextView view;
        private final String code;
        private final ISudFSMMG fsmMG;
        private boolean destroyed;

        Game(Activity activity, String code, ISudFSMMG fsmMG) {
            this.code = code;
            this.fsmMG = fsmMG;
            view = new TextView(activity);
            view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            view.setTextColor(Color.WHITE);
            view.setTextSize(24);
            view.setGravity(Gravity.CENTER);
            call("login", answer -> {
                view.setText(answer.optString("name"));
                fsmMG.onPlayerCaptain(answer.optString("captain"));
                fsmMG.onGameStateChange(2);
            });
        }

        @Override
        public View getGameView() {
            return view;
        }

        @Override
        public void notifyStateChange(String state) {
            if ("app_common_self_end".equals(state)) {
                call("end", answer -> fsmMG.onGameStateChange(0));
            }
        }

        @Override
        public void destroyMG() {
            destroyed = true;
        }

        /** Asks the game service for the player's code, on the SDK's worker; the answer comes on the main thread. */
        private void call(String path, Consumer<JSONObject> then) {
            String url = client.token + path + "?code=" + FileUtil.encode(code);
            client.postToWorker(() -> {
                try {
                    JSONObject answer = new JSONObject(client.getRemote(url));
                    main.post(() -> {
                        if (!destroyed) {
                            then.accept(answer);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
