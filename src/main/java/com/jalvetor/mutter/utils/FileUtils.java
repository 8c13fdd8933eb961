/*
 * Deletes file trees and writes bitmaps as PNG files into the StorageDirs pictures directory;
 * getPngPath gives the path that saveBitmapAsPng writes for the same name.
 */
package com.jalvetor.mutter.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
    /**
     * Returns the delete result only when f is a plain file. For a directory it deletes the files
     * inside at every depth, keeps the directories, ignores per-file failures and returns true, as
     * it also does for a missing path.
     */
    public static boolean deleteRecursively(File f) {
        if (f.exists()) {
            if (f.isFile()) {
                return f.delete();
            }

            if (f.isDirectory()) {
                File[] childFiles = f.listFiles();
                if (childFiles == null) {
                    return true;
                }
                for (File childFile : childFiles) {
                    deleteRecursively(childFile);
                }
            }
        }

        return true;
    }

    public static String getPngPath(String fileName) {
        // A null or empty name gives "" rather than a path.
        if (TextUtils.isEmpty(fileName)) return "";
        return new File(StorageDirs.getPicturesDir(), fileName + ".png").getPath();
    }

    public static File saveBitmapAsPng(Bitmap bitmap, String fileName) {
        File dirFile = new File(StorageDirs.getPicturesDir());
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        String filePath = fileName + ".png";
        File myCaptureFile = new File(dirFile, filePath);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }

        try {
            myCaptureFile.createNewFile();

            try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
                // PNG is lossless, so compress ignores the quality argument 0.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
                fos.flush();
            }
            return myCaptureFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null reports any failure to create or write the file.
        return null;
    }

}
