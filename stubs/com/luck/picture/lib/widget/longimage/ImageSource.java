// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the image a SubsamplingScaleImageView shows.
package com.luck.picture.lib.widget.longimage;

import android.net.Uri;

public final class ImageSource {
    final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /** A file path, or a content or file URI. */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("uri must not be null");
        }
        return new ImageSource(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new java.io.File(uri)));
    }
}
