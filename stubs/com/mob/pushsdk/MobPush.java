// Stand-in for MobTech MobPush (not served): push alias and tags; no push service runs here, so they are only kept in memory.
package com.mob.pushsdk;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class MobPush {
    private static String alias;
    private static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void setAlias(String value) {
        alias = value;
    }

    public static void deleteAlias() {
        alias = null;
    }

    public static void replaceTags(String[] tags) {
        synchronized (TAGS) {
            TAGS.clear();
            if (tags != null) {
                Collections.addAll(TAGS, tags);
            }
        }
    }

    public static void cleanTags() {
        TAGS.clear();
    }
}
