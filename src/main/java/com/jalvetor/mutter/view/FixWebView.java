/*
 * A WebView whose constructors, on API levels 21 and 22 only, pass the WebView a new context made
 * from an empty Configuration instead of the given one. On all other levels the given context is
 * used as it is.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixWebView extends WebView {
    public FixWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    private static Context createCompatContext(Context origin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // createConfigurationContext returns a context derived from origin with the given
            // configuration applied.
            return origin.createConfigurationContext(new Configuration());
        } else {
            return origin;
        }
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }
}
