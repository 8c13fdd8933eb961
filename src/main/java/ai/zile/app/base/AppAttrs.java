package ai.zile.app.base;

import com.jalvetor.mutter.R;

/**
 * The base library's styleable attributes (of WebProgressBarView), which live in the app's
 * resources.
 */
public final class AppAttrs {

    public static final int[] appProgress = R.styleable.appProgress;
    public static final int appProgress_webviewprogress = R.styleable.appProgress_webviewprogress;
    public static final int appProgress_webviewprogressHeight = R.styleable.appProgress_webviewprogressHeight;
    public static final int appProgress_webviewprogressColor = R.styleable.appProgress_webviewprogressColor;

    private AppAttrs() {
    }
}
