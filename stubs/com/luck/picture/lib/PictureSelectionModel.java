// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the picker's settings. The gallery is the system's document picker (GIFs left out unless allowed, several at once when more than one may be picked); the images already chosen stay chosen, and the result holds at most maxSelectNum. The camera and the picker theme are not offered.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int theme;
    private ImageEngine engine;
    private boolean gif;
    private boolean camera;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private boolean compress;
    private final List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = Math.max(1, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        minSelectNum = min;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selected) {
        selection.clear();
        if (selected != null) {
            selection.addAll(selected);
        }
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
        if (mimeType == PictureMimeType.ofImage() && !gif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selection.size() > 1);
        PictureSelector.pending(selection, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
