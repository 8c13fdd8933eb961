// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): one picked image.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always null here; PictureSelector sets it when it compresses.
     */
    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMedia && path != null && path.equals(((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
