// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): reads an SVGA file
// (2.x: deflated protobuf, alone or in a zip; 1.x: zip with movie.spec JSON and images) in the
// background and hands the movie to the caller on the main thread. Only bitmap layers are read;
// vector shapes, masks and audio are left out.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        WORKER.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                deliver(parse(readAll(in)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    /** Reads the stream to its end in the background; closes it when closeInputStream. */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        // cacheKey is never used, so nothing is cached and each call reads and parses the stream
        // anew. The library keeps decoded files under that key.
        WORKER.execute(() -> {
            try {
                deliver(parse(readAll(inputStream)), callback);
            } catch (Exception e) {
                deliver(null, callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // already read
                    }
                }
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        // Every call downloads the file again because this stub has no download cache. The library
        // reuses a copy it has cached for the same URL.
        WORKER.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                byte[] data;
                try (InputStream in = conn.getInputStream()) {
                    data = readAll(in);
                } finally {
                    conn.disconnect();
                }
                deliver(parse(data), callback);
            } catch (Exception e) {
                deliver(null, callback);
            }
        });
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            Map<String, byte[]> files = new HashMap<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        String name = entry.getName();
                        files.put(name.substring(name.lastIndexOf('/') + 1), readAll(zip));
                    }
                }
            }
            if (files.containsKey("movie.binary")) {
                return parseProto(files.get("movie.binary"), files);
            }
            if (files.containsKey("movie.spec")) {
                return parseSpec(new String(files.get("movie.spec"), StandardCharsets.UTF_8), files);
            }
            throw new IOException("no movie in the zip");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return parseProto(out.toByteArray(), null);
    }

    private static Bitmap image(byte[] bytes, Map<String, byte[]> files, String key) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null && files != null) {
            String name = new String(bytes, StandardCharsets.UTF_8);
            byte[] file = files.containsKey(name + ".png") ? files.get(name + ".png") : files.get(key + ".png");
            if (file != null) {
                bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
            }
        }
        return bitmap;
    }

    // ---- SVGA 2.x: MovieEntity {1 version, 2 params, 3 map<string,bytes> images, 4 sprites}

    private static SVGAVideoEntity parseProto(byte[] bytes, Map<String, byte[]> files) {
        SVGAVideoEntity movie = new SVGAVideoEntity();
        Proto p = new Proto(bytes, 0, bytes.length);
        while (p.more()) {
            int tag = p.tag();
            if (tag == (2 << 3 | 2)) {
                Proto params = p.message();
                while (params.more()) {
                    int t = params.tag();
                    switch (t >>> 3) {
                        case 1: movie.viewBoxWidth = params.floatOr(t); break;
                        case 2: movie.viewBoxHeight = params.floatOr(t); break;
                        case 3: movie.fps = (int) params.varintOr(t); break;
                        case 4: movie.frames = (int) params.varintOr(t); break;
                        default: params.skip(t);
                    }
                }
            } else if (tag == (3 << 3 | 2)) {
                Proto entry = p.message();
                String key = null;
                byte[] value = null;
                while (entry.more()) {
                    int t = entry.tag();
                    if (t == (1 << 3 | 2)) {
                        key = new String(entry.bytes(), StandardCharsets.UTF_8);
                    } else if (t == (2 << 3 | 2)) {
                        value = entry.bytes();
                    } else {
                        entry.skip(t);
                    }
                }
                if (key != null && value != null) {
                    Bitmap bitmap = image(value, files, key);
                    if (bitmap != null) {
                        movie.images.put(key, bitmap);
                    }
                }
            } else if (tag == (4 << 3 | 2)) {
                movie.sprites.add(parseSprite(p.message()));
            } else {
                p.skip(tag);
            }
        }
        if (movie.fps <= 0) {
            movie.fps = 20;
        }
        return movie;
    }

    private static SVGAVideoEntity.Sprite parseSprite(Proto p) {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        while (p.more()) {
            int tag = p.tag();
            if (tag == (1 << 3 | 2)) {
                sprite.imageKey = new String(p.bytes(), StandardCharsets.UTF_8);
            } else if (tag == (2 << 3 | 2)) {
                Proto f = p.message();
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                while (f.more()) {
                    int t = f.tag();
                    if (t == (1 << 3 | 5)) {
                        frame.alpha = f.float32();
                    } else if (t == (2 << 3 | 2)) {
                        float[] v = floats(f.message(), 4);
                        frame.layout.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                    } else if (t == (3 << 3 | 2)) {
                        float[] v = floats(f.message(), 6);
                        frame.transform.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    } else {
                        f.skip(t);
                    }
                }
                sprite.frames.add(frame);
            } else {
                p.skip(tag);
            }
        }
        return sprite;
    }

    /** Fields 1..n of a message of floats (absent fields are 0). */
    private static float[] floats(Proto p, int n) {
        float[] v = new float[n];
        while (p.more()) {
            int t = p.tag();
            int field = t >>> 3;
            if (field >= 1 && field <= n && (t & 7) == 5) {
                v[field - 1] = p.float32();
            } else {
                p.skip(t);
            }
        }
        return v;
    }

    private static final class Proto {
        private final byte[] b;
        private int pos;
        private final int end;

        Proto(byte[] b, int pos, int end) {
            this.b = b;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        int tag() {
            return (int) varint();
        }

        long varint() {
            long result = 0;
            int shift = 0;
            while (pos < end) {
                int x = b[pos++] & 0xff;
                result |= (long) (x & 0x7f) << shift;
                if ((x & 0x80) == 0) {
                    break;
                }
                shift += 7;
            }
            return result;
        }

        float float32() {
            int bits = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
            pos += 4;
            return Float.intBitsToFloat(bits);
        }

        float floatOr(int tag) {
            if ((tag & 7) == 5) {
                return float32();
            }
            skip(tag);
            return 0;
        }

        long varintOr(int tag) {
            if ((tag & 7) == 0) {
                return varint();
            }
            skip(tag);
            return 0;
        }

        byte[] bytes() {
            int len = (int) varint();
            byte[] out = new byte[len];
            System.arraycopy(b, pos, out, 0, len);
            pos += len;
            return out;
        }

        Proto message() {
            int len = (int) varint();
            Proto m = new Proto(b, pos, pos + len);
            pos += len;
            return m;
        }

        void skip(int tag) {
            switch (tag & 7) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: pos += (int) varint(); break;
                case 5: pos += 4; break;
                default: pos = end;
            }
        }
    }

    // ---- SVGA 1.x: movie.spec JSON

    private static SVGAVideoEntity parseSpec(String spec, Map<String, byte[]> files) throws Exception {
        JSONObject json = new JSONObject(spec);
        SVGAVideoEntity movie = new SVGAVideoEntity();
        JSONObject m = json.optJSONObject("movie");
        if (m != null) {
            JSONObject box = m.optJSONObject("viewBox");
            if (box != null) {
                movie.viewBoxWidth = (float) box.optDouble("width", 0);
                movie.viewBoxHeight = (float) box.optDouble("height", 0);
            }
            movie.fps = m.optInt("fps", 20);
            movie.frames = m.optInt("frames", 0);
        }
        JSONObject images = json.optJSONObject("images");
        if (images != null) {
            for (Iterator<String> it = images.keys(); it.hasNext(); ) {
                String key = it.next();
                Bitmap bitmap = image(images.optString(key).getBytes(StandardCharsets.UTF_8), files, key);
                if (bitmap != null) {
                    movie.images.put(key, bitmap);
                }
            }
        }
        JSONArray sprites = json.optJSONArray("sprites");
        for (int i = 0; sprites != null && i < sprites.length(); i++) {
            JSONObject s = sprites.getJSONObject(i);
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            sprite.imageKey = s.optString("imageKey");
            JSONArray frames = s.optJSONArray("frames");
            for (int j = 0; frames != null && j < frames.length(); j++) {
                JSONObject f = frames.getJSONObject(j);
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                frame.alpha = (float) f.optDouble("alpha", 0);
                JSONObject l = f.optJSONObject("layout");
                if (l != null) {
                    float x = (float) l.optDouble("x", 0), y = (float) l.optDouble("y", 0);
                    frame.layout.set(x, y, x + (float) l.optDouble("width", 0), y + (float) l.optDouble("height", 0));
                }
                JSONObject t = f.optJSONObject("transform");
                if (t != null) {
                    frame.transform.setValues(new float[]{
                            (float) t.optDouble("a", 1), (float) t.optDouble("c", 0), (float) t.optDouble("tx", 0),
                            (float) t.optDouble("b", 0), (float) t.optDouble("d", 1), (float) t.optDouble("ty", 0),
                            0, 0, 1});
                }
                sprite.frames.add(frame);
            }
            movie.sprites.add(sprite);
        }
        return movie;
    }
}
