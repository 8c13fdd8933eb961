/*
 * Plain mutable record of an index, an enabled flag, a max value and a total.
 */
package com.jalvetor.mutter.dynamic.publish.data;

/**
 * @desc	  : 媒体文件信息类
 */
public class MediaInfo {
    public int index;
    public boolean enabled;
    public int maxValue;
    public int total;
}
