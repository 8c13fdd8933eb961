package com.jalvetor.mutter.ui.talk.view.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-screen helper of the chat screens, one per activity. release() is called when the screen
 * is destroyed: it hides the soft keyboard the screen may have left open and forgets the screen.
 */
public class ChatMenuHelper {

    private static final Map<Activity, ChatMenuHelper> helpers = new WeakHashMap<>();

    private Activity activity;

    private ChatMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ChatMenuHelper from(Activity activity) {
        ChatMenuHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new ChatMenuHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public void release() {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        synchronized (ChatMenuHelper.class) {
            helpers.remove(activity);
        }
        activity = null;
    }
}
