/*
 * Plain holder of six public int fields, read and written directly with no getters or setters.
 */
package com.jalvetor.mutter.ui.cp.bean;

public class FriendRecordInfo {
    public int applyCount;
    public int count;
    public int deleteCount;
    public int friendDeleteCount;
    public int likeCount;
    public int userId;
}
