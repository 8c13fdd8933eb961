/*
 * Extracts every file entry of a zip archive into a directory, creating that directory's last
 * level when it is absent. Each target path is canonicalised, and entries resolving outside the
 * directory are skipped. An IOException stops extraction part-way and is printed, and the finally
 * block closes any open stream and the archive.
 */
package com.jalvetor.mutter.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static void unzip(String zipFilename, String outputDirectory) {
        ZipFile zipFile = null;
        try {
            // If the archive cannot be opened, the method returns before creating the output
            // directory.
            zipFile = new ZipFile(zipFilename);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File outFile = new File(outputDirectory);
        if (!outFile.exists()) {
            outFile.mkdir();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            String basePath = new File(outputDirectory + File.separator).getCanonicalPath();
            Enumeration<? extends ZipEntry> entryEnum = zipFile.entries();
            ZipEntry entry = null;
            while (entryEnum.hasMoreElements()) {
                entry = entryEnum.nextElement();
                if (entry.isDirectory()) {
                    // 去掉目录名末尾的分隔符后创建目录
                    File dir = new File(outputDirectory + File.separator + entry.getName().substring(0, entry.getName().length() - 1));
                    if (isInside(basePath, dir)) {
                        dir.mkdirs();
                    }
                    continue;
                }
                String s = outputDirectory + File.separator + entry.getName();
                // The path is encoded with the platform charset and decoded as GBK before the
                // containment check, so the check sees the decoded name.
                File file = new File(new String(s.getBytes(),"gbk"));
                if (!isInside(basePath, file)) {
                    continue;
                }
                // Parent directories are made first, since an entry may come before its own
                // directory entry or have none.
                file.getParentFile().mkdirs();
                file.createNewFile();
                in = zipFile.getInputStream(entry);
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.close();
                // Nulling each stream after closing keeps the finally block from closing it again.
                out = null;
                in.close();
                in = null;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when target's canonical path equals basePath or lies under it; adding the separator
     * stops base /out/data from accepting /out/data2.
     */
    private static boolean isInside(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
}
