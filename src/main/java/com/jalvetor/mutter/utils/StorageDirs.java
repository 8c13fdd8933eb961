/*
 * Returns absolute paths of named subdirectories of the app's external files area, creating a
 * directory that does not exist yet before returning its path.
 */
package com.jalvetor.mutter.utils;

import android.os.Environment;

import com.jalvetor.mutter.base.app.NanApplication;

import java.io.File;

/***
 * 声明存储路径
 */
public class StorageDirs {

    /**
     * 目录不存在时创建
     *
     * @param path 目录路径
     */
    private static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    /**
     * <p>获取Apk存放目录</p>
     */
    public static String getApkDir() {
        String dir = getExternalDir("apk");
        ensureDirectory(dir);
        return dir;
    }


    /**
     * <p>获取商品图片的文件目录</p>
     */
    public static String getGoodsDir() {
        String dir = getExternalDir("goods");
        ensureDirectory(dir);
        return dir;
    }


    public static String getImageDir() {
        String dir = getExternalDir("img");
        ensureDirectory(dir);
        return dir;
    }


    /**
     * <p>获取音乐存放目录</p>
     */
    public static String getMusicDir() {
        String dir = getExternalDir("music");
        ensureDirectory(dir);
        return dir;
    }


    public static String getPicturesDir() {
        // Environment.DIRECTORY_PICTURES here names a subdirectory inside the app's own external
        // files area, not the shared pictures folder.
        String dir = getExternalDir(Environment.DIRECTORY_PICTURES);
        ensureDirectory(dir);
        return dir;
    }


    /**
     * <p>获取语音存放目录</p>
     */
    public static String getVoiceDir() {
        String dir = getExternalDir("voice");
        ensureDirectory(dir);
        return dir;
    }


    /**
     * <p>获取指定的子路径，外部存储不可用时返回缓存目录</p>
     */
    public static String getExternalDir(String sub) {
        // When getExternalFilesDir returns null, every getter receives the cache directory root
        // instead of a subdirectory, so all content types then share one path.
        File dir = NanApplication.context.getExternalFilesDir(sub);
        if (dir == null) {
            return NanApplication.context.getCacheDir().getPath();
        }
        return dir.getPath();
    }
}
