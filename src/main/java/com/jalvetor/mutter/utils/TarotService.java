/*
 * Holds one shared image engine. Its loadImage starts a Glide request tied to the given context
 * and puts the image at url into the view.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image loader the picture picker draws its thumbnails with (Glide).
 */
public class TarotService {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }
}
