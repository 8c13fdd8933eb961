/*
 * Holds process-wide SDK state in static fields that other classes read and write directly:
 * environment, locale, app identity, trace id and the loaded game manifest. Its helpers read the
 * manifest defensively, returning a fallback or null when parts are missing.
 */
package app.sdk.config;

import android.os.Looper;

import app.model.GameManifest;

import app.sdk.core.GameClient;
import app.sdk.core.GameService;

import org.json.JSONArray;

/**
 * SDK 全局配置类，管理环境、语言等状态
 */
public class SdkConfig {
    private static final String TAG = "LorraDor " + SdkConfig.class.getSimpleName();
    /**
     * A single shared client. Building it at class load starts its worker thread.
     */
    public static final GameService service = new GameClient();
    public static boolean isTestEnv = false;
    public static String locale = "zh-CN";
    public static GameManifest appConfig = new GameManifest();
    /**
     * GameClient picks its host from this: 4, 3 and 2 select alternate hosts, and any other value
     * keeps the default.
     */
    public static int env = 1;
    public static String appId = "";
    public static String region = "";
    public static String bundleId = "";
    /**
     * GameClient.fetchFqsInfo overwrites this with a fresh encoded UUID, and every later request
     * sends it as a header.
     */
    public static String traceId = "";

    public SdkConfig() {
    }

    public static boolean isRtlLocale() {
        // Checks only the first two characters, so "ar-EG" and "fa" count as right-to-left and
        // "en-US" does not.
        return null != locale && (locale.substring(0, 2).equals("ar") || locale.substring(0, 2).equals("fa"));
    }

    // 判断是否是主线程
    public static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return looper == mainLooper;
    }

    // 获取当前支持语言列表
    public static JSONArray getLangList() {
        JSONArray langList = null;

        if (appConfig != null && appConfig.detail != null && appConfig.detail.resource != null) {
            langList = appConfig.detail.resource.languages;
        }

        // Without a manifest language list, both language getters fall back to a one-item list
        // holding "zh-CN".
        if (langList == null) {
            try {
                String jsonData = "[\"zh-CN\"]";
                JSONArray jsonArray = new JSONArray(jsonData);
                langList = jsonArray;
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails, the caller still gets an empty array rather than null.
                langList = new JSONArray();
            }
        }

        return langList;
    }

    // 获取默认支持语言列表
    public static JSONArray getDefaultLangList() {
        JSONArray langList = null;

        if (appConfig != null && appConfig.detail != null && appConfig.detail.resource != null) {
            langList = appConfig.detail.resource.languages;
        }

        if (langList == null) {
            try {
                String jsonData = "[\"zh-CN\"]";
                JSONArray jsonArray = new JSONArray(jsonData);
                langList = jsonArray;
            } catch (Exception e) {
                e.printStackTrace();
                langList = new JSONArray();
            }
        }

        return langList;
    }

    /**
     * Returns null when the manifest or its detail block is absent, so callers must check before
     * use.
     */
    public static GameManifest.ServerList getGameConfig() {
        if (null != appConfig && null != appConfig.detail)
            return appConfig.detail.cdn;

        return null;
    }
    public static GameManifest.ResourceInfo getLangConfig() {
        if (null != appConfig && null != appConfig.detail)
            return appConfig.detail.resource;

        return null;
    }
}
