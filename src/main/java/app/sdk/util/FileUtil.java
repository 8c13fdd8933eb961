package app.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the game SDK's requests.
 */
public class FileUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The text made safe for a URL path or header (UTF-8 URL encoding).
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Runs the task on a background thread; tasks run one after another.
     */
    public static void runAsync(Runnable task) {
        EXECUTOR.execute(task);
    }
}
