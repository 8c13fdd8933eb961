package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Status bar helpers: its height, its colour, drawing the layout under it, and dark or light icons.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        int id = NanApplication.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? NanApplication.context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the window draw the status bar background itself. */
    public static void initWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        initWindow(window);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Lays the content out under a transparent status bar, or back below an opaque one. */
    public static void setImmersive(Activity activity, boolean immersive) {
        Window window = activity.getWindow();
        initWindow(window);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setTranslucent(Activity activity, boolean translucent) {
        setImmersive(activity, translucent);
    }

    /** Immersive, with a black status bar of the given alpha (0..255) over the content. */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        setImmersive(activity, true);
        activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    /** Dark icons on a light status bar when light is true, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Light icons (for a dark status bar) when dark is true, dark icons otherwise. */
    public static void setDarkMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, !dark);
    }
}
