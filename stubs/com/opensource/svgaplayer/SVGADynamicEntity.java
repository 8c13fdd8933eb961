// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): images and texts that
// replace the movie's layers of the given keys.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGADynamicEntity {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, StaticLayout> texts = new HashMap<>();
    /** Called on the main thread when an image fetched from a URL arrives. */
    Runnable onChanged;

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
        changed();
    }

    /** Fetches the image at url in the background and shows it in the layer forKey. */
    public void setDynamicImage(String url, String forKey) {
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
            } catch (Exception ignored) {
                // the layer keeps the movie's own image
            }
            if (bitmap != null) {
                Bitmap loaded = bitmap;
                main.post(() -> setDynamicImage(loaded, forKey));
            }
        });
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        texts.put(forKey, layout);
        changed();
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
