// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): file helpers of the game-core loader.
package sdk.game.platform.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean copyFile(String src, String dst) {
        File from = new File(src);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dst);
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** Unpacks the zip into dir; entries that would land outside dir are refused. */
    public static boolean unzip(String zipPath, String dir) {
        File root = new File(dir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zip, out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    public static void mkdirs(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
