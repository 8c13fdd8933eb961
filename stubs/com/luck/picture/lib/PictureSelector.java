// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): opens the image picker and reads what was picked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final List<LocalMedia> PRESELECTED = new ArrayList<>();
    private static int maxSelect = 9;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    static synchronized void pending(List<LocalMedia> selected, int max) {
        PRESELECTED.clear();
        PRESELECTED.addAll(selected);
        maxSelect = max;
    }

    /** The images chosen before plus those picked now, at most maxSelectNum. */
    public static synchronized List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike PictureSelector, which returns the list its picker put in the result intent's
        // extras, this stub rebuilds the result from the intent's clip data or data URI and merges
        // it with the images passed to pending.
        List<LocalMedia> out = new ArrayList<>(PRESELECTED);
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia(pathOf(uri));
            if (!out.contains(media) && out.size() < maxSelect) {
                out.add(media);
            }
        }
        return out;
    }

    /** The file path of a picked image when the media store knows it, else the URI. */
    private static String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                    if (c != null && c.moveToFirst() && c.getString(0) != null) {
                        return c.getString(0);
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // fall back to the URI itself
        }
        return uri.toString();
    }
}
