/*
 * Converts between dp and px and reports the screen size in pixels, reading display metrics from
 * the shared application context or from the system resources.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.jalvetor.mutter.base.app.NanApplication;

public class DisplayUtils {
    /**
     * dp 转 px
     * @param dpVal dp 值
     * @return px 值
     */
    public static int dpToPx(float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpVal * NanApplication.context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * px 转 dp
     * @param pxVal px 值
     * @return dp 值
     */
    public static int pxToDp(float pxVal) {
        // Uses the system resources' density instead of the app context's, and the cast truncates:
        // 100 px at density 3 gives 33.3, which becomes 33 dp.
        return (int) (pxVal / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        WindowManager w = (WindowManager) NanApplication.context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();

        // From API 17, getRealSize reports the whole physical display, including the system bars;
        // older versions fall back to getSize, which leaves out the system decoration area.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            w.getDefaultDisplay().getRealSize(size);
        }else{
            w.getDefaultDisplay().getSize(size);
        }
        return size.x;
    }

    public static int getScreenHeight() {
        WindowManager w = (WindowManager) NanApplication.context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            w.getDefaultDisplay().getRealSize(size);
        }else{
            w.getDefaultDisplay().getSize(size);
        }
        return size.y;
    }
}
