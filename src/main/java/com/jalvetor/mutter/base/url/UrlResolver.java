package com.jalvetor.mutter.base.url;

import android.net.Uri;
import android.text.TextUtils;

import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.user.LoginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlResolver {
    public static Map<String, String> hostUrls = new HashMap<>();
    private static boolean hostsLoaded;
    private static Object lock = new Object();

    public static String toImageUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        synchronized (lock) {
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/storage") || url.contains("com.jalvetor.mutter")) {
                return url;
            } else {
                String hostUrl = hostUrls.get("image_url");
                if (TextUtils.isEmpty(hostUrl) || TextUtils.isEmpty(url))
                    return null;
                return hostUrl + url;
            }
        }
    }

    public static String replaceAvatarStyle(String url){
        String processStyle = "x-oss-process=style/avatar_compress";
        String replacement = "x-oss-process=style/avatar_compress_small";
        if (!TextUtils.isEmpty(url) && url.endsWith(processStyle)) {
            url = url.replace(processStyle, replacement);
        }
        return url;
    }

    public static String appendAvatarStyle(String url){
        String processStyle = "x-oss-process=style/avatar_compress";
        String replacement = "x-oss-process=style/avatar_compress_small";
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (url.endsWith(processStyle)) {
                url = url.replace(processStyle, replacement);
            }else {
                url = url + "?" + replacement;
            }
        }
        return url;
    }

    /**
     * Looks up a host by name; the host table is loaded from the database once, on the first lookup.
     */
    public static String resolveHost(String baseHost) {
        synchronized (lock) {
            if ((hostUrls == null || hostUrls.size() == 0) && !hostsLoaded) {
                try {
                    hostsLoaded = true;
                    List<HostUrlData> hostUrlList = DatabaseManager.getInstance().getDaoSession().getHostUrlDao().loadAll();
                    if (hostUrlList != null) {
                        Map<String, String> hostUrlMap = new HashMap<>();
                        for (HostUrlData urlData : hostUrlList) {
                            hostUrlMap.put(urlData.getUrlName(), urlData.getUrlValue());
                        }
                        putHostUrls(hostUrlMap);
                    }
                    if (LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.getInstance().refreshUserInfo(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (hostUrls.containsKey(baseHost)) {
                return hostUrls.get(baseHost);
            }
            return baseHost;
        }
    }

    /** The address stored under a host key, or the key itself when none is stored. */
    public static String getUrl(String key) {
        return resolveHost(key);
    }

    public static String getConfigUrl(String key) {
        return resolveHost(key);
    }

    /** The full address of an avatar or other image path. */
    public static String getRealHeadPath(String path) {
        return toImageUrl(path);
    }

    /**
     * Whether the page's host is a host of the host map, that is one of the app's own pages; the
     * web views run a page's chilli:// commands only for these.
     */
    public static boolean isOwnPage(String pageUrl) {
        String host = TextUtils.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        resolveHost(host); // loads the host map on the first lookup, as every lookup does
        synchronized (lock) {
            for (String hostUrl : hostUrls.values()) {
                if (!TextUtils.isEmpty(hostUrl) && host.equalsIgnoreCase(Uri.parse(hostUrl).getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void putHostUrls(Map<String, String> urls) {
        synchronized (lock) {
            hostUrls.putAll(urls);
        }
    }
}
