/*
 * Keeps one lazily created instance whose Vibrator comes from the system service; init must run
 * with a Context before the field is set.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    private Vibrator vibrator;

    private static VibratorHelper instance = null;

    public static VibratorHelper getInstance() {
        if (instance == null) {
            instance = new VibratorHelper();
        }
        return instance;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
