/*
 * Checks each named runtime permission in turn and stops at the first one that is not granted.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether every one of the given runtime permissions is granted.
 */
public class PermissionChecker {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also reached when no permissions are given, so an empty list counts as granted.
        return true;
    }
}
