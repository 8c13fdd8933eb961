package ai.zile.app.base.utils;

import com.jalvetor.mutter.user.LoginManager;

/**
 * The signed-in user's token, as the base library's requests send it.
 */
public class TokenManager {

    public static String getToken() {
        String token = LoginManager.getInstance().getToken();
        return token == null ? "" : token;
    }

    public static boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }
}
