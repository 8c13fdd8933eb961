package app.embedded;

import java.util.Collections;
import java.util.Map;

/**
 * Game packages shipped inside the app, by game package id. A shipped package is used instead of
 * a download; this app ships none.
 */
public class EmbeddedPackages {
    public static final EmbeddedPackages instance = new EmbeddedPackages();

    private final Map<Long, String> packagePaths = Collections.emptyMap();

    /**
     * The path of the shipped package with this id, or null.
     */
    public String getEmbeddedMGPkgPath(long gamePackageId) {
        return packagePaths.get(gamePackageId);
    }
}
