// Stand-in for Umeng analytics (MobclickAgent): the served Umeng AAR's bytecode does not pass the
// JVM's verifier here, and its reports go to Umeng's servers. This one records the events, pages
// and sign-ins locally, in memory, for whoever reads them (recorded()). Called members only.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    private static synchronized void record(String entry) {
        records.add(entry);
    }

    /** What was reported so far, oldest first, as "kind:detail" lines. */
    public static synchronized List<String> recorded() {
        return Collections.unmodifiableList(new ArrayList<>(records));
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("event:" + eventId + params);
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getName());
    }

    public static void onProfileSignIn(String userId) {
        record("signIn:" + userId);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }
}
