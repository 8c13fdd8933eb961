/*
 * Sends every message to android.util.Log after turning it into text with String.valueOf. The many
 * names differ only in level: d, debug, log and logWithTag write debug lines; i, info, logInfo,
 * print, record and writeLog write info lines; logTouch writes verbose lines; error and logError
 * write error lines.
 */
package com.jalvetor.mutter.utils;

import android.util.Log;

/**
 * Writes the app's log lines to logcat under a tag; the one-argument forms use the tag "mutter".
 */
public class LogUtils {

    private static final String TAG = "mutter";

    /**
     * String.valueOf calls toString on objects and gives "null" for a null message, so any value
     * can be logged.
     */
    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    /**
     * The sub-tag goes in front of the message, so ("A", "b", 5) logs "b: 5" under tag A.
     */
    public static void log(String tag, String subTag, Object msg) {
        Log.d(tag, subTag + ": " + text(msg));
    }

    public static void log(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void print(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void record(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void writeLog(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logWithTag(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logTouch(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }
}
