package com.jalvetor.mutter.ui.home.bean;

/**
 * One row of the richer-star rank: the user who made it, when, and whether the user hides from
 * ranks. localType marks the placeholder rows the screen adds (1 no data, 2 error).
 */
public class RicherStarRankBean {
    public int targetId;
    public String userName;
    public String pic;
    public long createTime;
    /** 0 when the user's profile may be opened from the rank. */
    public int rankInvisible;
    public int localType;
}
