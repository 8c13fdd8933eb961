// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): shows a large (tall) image: decoded in the background at no more than twice the view's width, fitted to the width, and panned by dragging when pan is on. Zoom gestures are not offered.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    public static final int ORIENTATION_0 = 0;

    public interface OnImageEventListener {
        void onReady();

        void onImageLoadError(Exception e);
    }

    public static class DefaultOnImageEventListener implements OnImageEventListener {
        @Override
        public void onReady() {
        }

        @Override
        public void onImageLoadError(Exception e) {
        }
    }

    private OnImageEventListener listener;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private boolean quickScaleEnabled = true;
    private int minimumScaleType;
    private int doubleTapZoomDpi;
    private int doubleTapZoomDuration;
    private float panY;
    private float lastY;
    private float scale = 1f;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setQuickScaleEnabled(boolean enabled) {
        quickScaleEnabled = enabled;
    }

    /**
     * Stored but never read here, as are the double-tap zoom settings; the library view uses this
     * type to choose its minimum scale.
     */
    public void setMinimumScaleType(int type) {
        minimumScaleType = type;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        doubleTapZoomDpi = dpi;
    }

    public void setDoubleTapZoomDuration(int ms) {
        doubleTapZoomDuration = ms;
    }

    /**
     * The state is ignored, so the image always starts fitted to the width at the top, unlike the
     * library view, which restores the state's scale and centre.
     */
    public void setImage(ImageSource source, ImageViewState state) {
        Handler main = new Handler(Looper.getMainLooper());
        // The library view decodes tiles at full resolution for zooming; this stub decodes one
        // bitmap, halving its size until it is under twice this width.
        int maxWidth = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels) * 2;
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                while (bounds.outWidth / (opts.inSampleSize * 2) >= maxWidth) {
                    opts.inSampleSize *= 2;
                }
                try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
                if (bitmap == null) {
                    error = new IllegalArgumentException("cannot decode " + source.uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            Exception failure = error;
            main.post(() -> {
                if (result != null) {
                    panY = 0f;
                    setImageBitmap(result);
                    fit();
                    if (listener != null) {
                        listener.onReady();
                    }
                } else if (listener != null) {
                    listener.onImageLoadError(failure);
                }
            });
        }, "SubsamplingScaleImageView").start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        scale = (float) getWidth() / getDrawable().getIntrinsicWidth();
        float maxPan = Math.max(0f, getDrawable().getIntrinsicHeight() * scale - getHeight());
        panY = Math.max(0f, Math.min(maxPan, panY));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(0f, -panY);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!panEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                panY += lastY - event.getY();
                lastY = event.getY();
                fit();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
