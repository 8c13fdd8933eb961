package com.jalvetor.mutter.room;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The room emoji sets, keyed by set name ("dog" is the one the panel shows). They ship with the
 * app in the asset file emoj/emoj.json, whose animations the panel and seats load from the assets
 * too. The sets are read once and kept. Lazy singleton without synchronization; meant to be used
 * from the main thread.
 */
public class EmojiManager {
    public static final String ASSET_FILE = "emoj/emoj.json";

    private static EmojiManager instance;

    private Map<String, List<Emoj>> emojis;

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public void loadEmojis(BaseObserver<Map<String, List<Emoj>>> observer) {
        Map<String, List<Emoj>> map = getEmojis();
        if (map == null) {
            observer.onFailure(new ApiException(-1, "no emoji sets in " + ASSET_FILE));
        } else {
            observer.onSuccess(map);
        }
    }

    /**
     * The emoji with this id in any set, or null when there is none.
     */
    public Emoj findEmoji(int emojId) {
        Map<String, List<Emoj>> map = getEmojis();
        if (map == null) {
            return null;
        }
        for (List<Emoj> list : map.values()) {
            if (list == null) {
                continue;
            }
            for (Emoj emoj : list) {
                if (emoj.getEmojId() == emojId) {
                    return emoj;
                }
            }
        }
        return null;
    }

    private Map<String, List<Emoj>> getEmojis() {
        if (emojis == null) {
            Context context = NanApplication.context;
            try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_FILE), StandardCharsets.UTF_8)) {
                emojis = new Gson().fromJson(reader, new TypeToken<Map<String, List<Emoj>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return emojis;
    }
}
