/*
 * Gives typed read and write access to one private SharedPreferences file through an eagerly
 * created singleton. Objects and lists are stored as JSON strings via JsonUtils, and two bulk
 * resets delete fixed groups of keys. Reads of an absent key return false, 0, 0L or "". Writes use
 * apply, so they show in memory at once and reach disk asynchronously.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvetor.mutter.base.app.NanApplication;

import java.util.List;

public class SharedPrefsHelper {

    /**
     * Created when the class initialises, so NanApplication.context must already be set the first
     * time the class is used.
     */
    private final static SharedPrefsHelper instance = new SharedPrefsHelper();
    private SharedPreferences preferences;

    private SharedPrefsHelper() {
        preferences = NanApplication.context.getSharedPreferences("lamma_sp", Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance() {
        return instance;
    }


    /**
     * Each remove and the putInt use a separate editor. EVERDAY_INTRODUCE is set to 6, not
     * removed.
     */
    public void clearTips() {
        remove("ROOM_INVITE_TIP");
        remove("PUBLISH_DYNAMIC_INFO");
        remove("IS_HAVE_FRIEND_DYNAMIC_NEWS");
        remove("CHANNEL_OR_NEW_GIFT");
        remove("GUIDE_SOUL_MATCH");
        remove("GUIDE_COMPLETE_SOUL_TAG");
        remove("DISTRIBUTE_FRIENDS");
        remove("ROOM_PK_GUIDE");
        remove("STATIC_RESOURCE_VERSION_HOME_BANNER");
        getInstance().putInt("EVERDAY_INTRODUCE", 6);
        remove("ROOM_GIFT_TIMER");
        remove("ROOM_GIFT_FIRST_GET");
        remove("IS_PUT_ROOM_GIFT_DATAS");
    }

    /**
     * After this, getString on any of these version keys returns "".
     */
    public void clearStaticResourceVersions() {
        remove("STATIC_RESOURCE_VERSION_HOME_BANNER");
        remove("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
        remove("STATIC_RESOURCE_VERSION_GLOBAL");
        remove("STATIC_RESOURCE_VERSION_START_PAGE");
        remove("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
        remove("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
        remove("STATIC_RESOURCE_VERSION_GOODS");
        remove("STATIC_RESOURCE_VERSION_GIFT");
        remove("STATIC_RESOURCE_VERSION_POLICY");
        remove("STATIC_RESOURCE_VERSION_SHOP_NEW");
        remove("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
        remove("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
    }

    /**
     * Tells an absent key apart from a stored default such as 0 or false, which the typed getters
     * cannot do.
     */
    public boolean hasKey(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean v) {
        return preferences.getBoolean(key, v);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int v) {
        return preferences.getInt(key, v);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * A missing key passes "" to JsonUtils.fromJson, and any exception during parsing returns null
     * instead of propagating.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        try {
            return JsonUtils.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works like getObject for lists: any parse failure returns null.
     */
    public <T> List<T> getList(String key, Class<T> clazz){
        String json = getString(key);

        try {
            return JsonUtils.fromJsonList(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putInt(String key, int v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, v);
        editor.apply();
    }

    public void putLong(String key, long v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, v);
        editor.apply();

    }

    /**
     * The object is stored as JSON text and is read back with getObject or getList using the
     * matching class.
     */
    public void putObject(String key, Object v) {
        putString(key, JsonUtils.toJson(v));
    }

    public void putString(String key, String v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, v);
        editor.apply();
    }

    public void putBoolean(String key, boolean v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, v);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

}
