/*
 * Works out the distribution channel and caches it statically: ChannelReader's value wins, the
 * Umeng value from the manifest XML is the fallback, and null becomes an empty string.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.base.app.NanApplication;
import com.umeng.commonsdk.utils.UMUtils;

import packer.channel.reader.util.ChannelReader;

public class ChannelUtils {
    public static String version = "";
    static String channel;
    public static String token = "";
    public static String deviceToken = "";

    public static boolean debugMode = false;

    public static boolean isDebugChannel() {
        return false;
    }

    public static String getChannel() {
        // An empty result is never settled: if both sources yield nothing, each later call reads
        // them again.
        if (TextUtils.isEmpty(channel)) {
            if (!TextUtils.isEmpty(ChannelReader.getChannel(NanApplication.getContext()))) {
                channel = ChannelReader.getChannel(NanApplication.getContext());
            } else {
                channel = UMUtils.getChannelByXML(NanApplication.getContext());
            }
            if (channel == null)
                channel = "";
            if (isDebugChannel()) {
                channel += "-nannan";
            }
        }
        return channel;
    }
}
