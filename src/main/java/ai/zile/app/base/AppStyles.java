package ai.zile.app.base;

import com.jalvetor.mutter.R;

/**
 * The base library's styles, which live in the app's resources.
 */
public final class AppStyles {

    public static final int DialogFragment_FullScreen = R.style.DialogFragment_FullScreen;

    private AppStyles() {
    }
}
