/*
 * Reads the connectivity service's active network to tell whether the device is online and what
 * kind of link it uses. The forms without a context read the application context in
 * NanApplication.context, and a null context or missing service counts as no connection.
 * getNetworkType maps the connection's type, and for mobile data its radio subtype, to a
 * NetworkType.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Reads the current network connection: whether there is one and of which kind.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * Returns null in each case where no network can be read, so callers treat null as offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(NanApplication.context);
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo(NanApplication.context);
        // A network that exists but is not connected, for example one still connecting, is
        // reported as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G;
                    // Every other mobile subtype, such as UMTS or HSPA, is reported as 3G.
                    default:
                        return NetworkType.NETWORK_3G;
                }
            // Other connection types, for example Bluetooth tethering or VPN, end as
            // NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static NetworkType networkType() {
        return getNetworkType();
    }
}
