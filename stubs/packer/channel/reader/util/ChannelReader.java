// Stand-in for renamed vendor code (packer.channel.reader.util, no public library): reads the
// install channel written into the APK, as an empty entry META-INF/channel_<name>; null when the
// APK carries none.
package packer.channel.reader.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (Enumeration<? extends ZipEntry> e = apk.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (IOException ignored) {
            // no readable APK: no channel
        }
        return null;
    }
}
