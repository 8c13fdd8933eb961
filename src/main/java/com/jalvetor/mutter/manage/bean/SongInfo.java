/*
 * Describes one song entry whose identity rests on its Long id alone. equals and hashCode both
 * read only id, while the name, path and singer getters never return null.
 */
package com.jalvetor.mutter.manage.bean;

import androidx.annotation.Nullable;

public class SongInfo {
    private Long id;
    private String name;
    private String singer;
    private String path;
    private int userId;
    private int musicId;
    private long duration;
    private long size;

    /**
     * Two SongInfo objects with the same id are equal even if every other field differs. A null or
     * non-SongInfo argument gives false, but this.id must be set or the call throws
     * NullPointerException.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof SongInfo) {
            return this.id.equals(((SongInfo) obj).id);
        }
        return false;
    }

    public long getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public int getMusicId() {
        return musicId;
    }

    /**
     * Concatenating with "" turns a null name into the text "null" instead of returning null.
     * getPath and getSinger do the same.
     */
    public String getName() {
        return name + "";
    }

    public String getPath() {
        return path + "";
    }

    public String getSinger() {
        return singer + "";
    }

    public long getSize() {
        return size;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Uses the low 32 bits of id, so equal ids always give equal hash codes, as equals requires.
     * Distinct ids that differ only above bit 31 collide, and a null id throws.
     */
    @Override
    public int hashCode() {
        return id.intValue();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public SongInfo(Long id, String name, String singer, String path, int userId, int musicId, long duration, long size) {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.path = path;
        this.userId = userId;
        this.musicId = musicId;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Leaves id null, so setId must be called before equals, hashCode or any hash-based collection
     * is used.
     */
    public SongInfo() {
    }
}
