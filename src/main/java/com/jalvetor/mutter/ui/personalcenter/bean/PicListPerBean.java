/*
 * Tracks one picture upload with a status code, local path, remote URL and int progress. Its three
 * status constants are 100, 101 and 102.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class PicListPerBean {
    public static final int STATUS_SUCCESS = 100;
    public static final int STATUS_FAILED = 101;
    public static final int STATUS_ING = 102;

    /**
     * Starts at 0, which matches none of the three status constants until it is assigned.
     */
    public int uploadStatus; //上传状态
    public String filePath; //路径
    public String url;
    /**
     * A plain int with no range check here.
     */
    public int progress;

}
