// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): a decoded SVGA movie
// (view box, frame rate, frame count, embedded images and the bitmap sprites' per-frame layout).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    float viewBoxWidth;
    float viewBoxHeight;
    int fps = 20;
    int frames;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    /** One bitmap layer; frames holds one entry per movie frame (null: not shown). */
    static class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static class Frame {
        float alpha;
        final RectF layout = new RectF();
        final Matrix transform = new Matrix();
    }
}
