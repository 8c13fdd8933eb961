// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served): draws one frame of a
// movie (its bitmap layers, with the dynamic images and texts put in their place), fitted to the
// bounds; SVGAImageView moves the frame.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    int currentFrame;
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        dynamicItem.onChanged = this::invalidateSelf;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        float w = videoItem.viewBoxWidth, h = videoItem.viewBoxHeight;
        if (w <= 0 || h <= 0 || bounds.isEmpty()) {
            return;
        }
        float scale = Math.min(bounds.width() / w, bounds.height() / h);
        canvas.save();
        canvas.translate(bounds.left + (bounds.width() - w * scale) / 2f, bounds.top + (bounds.height() - h * scale) / 2f);
        canvas.scale(scale, scale);
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            if (currentFrame >= sprite.frames.size()) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(currentFrame);
            if (frame.alpha <= 0 || frame.layout.isEmpty()) {
                continue;
            }
            String key = sprite.imageKey == null ? "" : sprite.imageKey;
            // Matte layers are skipped here, so no masks apply, unlike SVGAPlayer, which masks
            // other layers with them.
            String bare = key.endsWith(".matte") ? null : key.replace(".png", "");
            if (bare == null) {
                continue;
            }
            Bitmap bitmap = dynamicItem.images.get(bare);
            if (bitmap == null) {
                bitmap = videoItem.images.get(key);
            }
            StaticLayout text = dynamicItem.texts.get(bare);
            // Only images and texts are drawn; SVGAPlayer also draws a frame's vector shapes,
            // which this stub never draws.
            if (bitmap == null && text == null) {
                continue;
            }
            canvas.save();
            canvas.concat(frame.transform);
            paint.setAlpha((int) (Math.min(1f, frame.alpha) * 255));
            RectF layout = frame.layout;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, layout, paint);
            }
            if (text != null) {
                canvas.clipRect(layout);
                canvas.translate(layout.left + (layout.width() - text.getWidth()) / 2f,
                        layout.top + (layout.height() - text.getHeight()) / 2f);
                text.draw(canvas);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) videoItem.viewBoxWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) videoItem.viewBoxHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
