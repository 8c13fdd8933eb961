package com.jalvetor.mutter.utils;

import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room category tabs of the home screen. The server's latest list is kept in the preferences;
 * until one arrives, the config's (init_resource's roomCategory) are used, and without a config the
 * default tabs (followed rooms, category "0", and recommended, "99", the tab the home opens on and
 * tops with the rank cards).
 */
public class RoomTabConfig {

    private static final String KEY = "ROOM_TAB_CONFIG";

    private static RoomTabInfo tab(String category, String title) {
        RoomTabInfo info = new RoomTabInfo();
        info.setCategory(category);
        info.setTitle(title);
        return info;
    }

    public static List<RoomTabInfo> getDefaultTabs() {
        List<RoomTabInfo> tabs = new ArrayList<>();
        tabs.add(tab("0", "关注"));
        tabs.add(tab("99", "推荐"));
        return tabs;
    }

    /** The stored tabs, else the config's, or the default ones when neither is there. */
    public static List<RoomTabInfo> getConfigTabs() {
        List<RoomTabInfo> stored = SharedPrefsHelper.getInstance().getList(KEY, RoomTabInfo.class);
        ConfigBean config = ConfigCache.Companion.getLazyInstance().getConfig();
        if ((stored == null || stored.isEmpty()) && config != null) {
            stored = config.getRoomCategory();
        }
        return stored == null || stored.isEmpty() ? getDefaultTabs() : stored;
    }

    /** Stores the server's tabs; true when they differ from the stored ones. */
    public static boolean updateTabs(List<RoomTabInfo> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return false;
        }
        List<RoomTabInfo> current = getConfigTabs();
        boolean changed = current.size() != tabs.size();
        for (int i = 0; !changed && i < tabs.size(); i++) {
            changed = !String.valueOf(tabs.get(i).getCategory()).equals(String.valueOf(current.get(i).getCategory()))
                    || !String.valueOf(tabs.get(i).getTitle()).equals(String.valueOf(current.get(i).getTitle()));
        }
        if (changed) {
            SharedPrefsHelper.getInstance().putObject(KEY, tabs);
        }
        return changed;
    }
}
