// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): where a SubsamplingScaleImageView starts: its scale and the image point at the centre.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    final float scale;
    final PointF center;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
