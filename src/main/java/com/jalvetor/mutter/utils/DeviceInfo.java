/*
 * Reads device identity values and memoises them in public static fields, filling each one on
 * first request from system settings, the telephony service or Build constants. Later calls return
 * the cached value, and because the fields are public, a value written elsewhere is returned as
 * is.
 */
package com.jalvetor.mutter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;
import com.yanzhenjie.permission.AndPermission;

public final class DeviceInfo {
    public static String androidId;
    public static String imei;
    public static String deviceModel;
    public static String osVersion;

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (androidId == null) {
            androidId = Settings.Secure.getString(NanApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * Returns the cached IMEI; an empty string on Android 10 and later or without READ_PHONE_STATE.
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";

        // A missing permission or telephony service returns an empty string without caching, so a
        // later call tries again once the permission is granted.
        if (imei == null) {
            if (AndPermission.hasPermissions(NanApplication.context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager manager = (TelephonyManager) NanApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    imei = manager.getDeviceId();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

        return imei;
    }

    public static String getDeviceModel() {
        if (deviceModel == null) {
            // Trims and then strips every whitespace character, so "AB C 1" becomes "ABC1"; a null
            // MODEL caches an empty string.
            deviceModel = Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
        }
        return deviceModel;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

}
