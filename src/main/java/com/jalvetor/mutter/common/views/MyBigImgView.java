/*
 * Shows one picture fitted and centred in the view, then zoomed and moved by gestures. The fit is
 * recomputed from the drawable and view size on every change and is never stored. A separate outer
 * matrix holds the zoom and pan, and applyMatrix combines the two into the image matrix. Pinch,
 * drag and double tap change only the outer matrix. outerMatrixTo and zoomMaskTo animate the outer
 * matrix and an optional clip rectangle, and onDraw applies that clip. MatrixUtils computes the
 * rectangles and matrices that callers pass in.
 */
package com.jalvetor.mutter.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for full-screen pictures: the image is fitted to the view, and an outer matrix on
 * top of that fit zooms and moves it (pinch to zoom, drag to move, double tap to reset or zoom
 * in). outerMatrixTo and zoomMaskTo animate the outer matrix and a clip rectangle, for the
 * open and close transitions of the preview screens.
 */
public class MyBigImgView extends AppCompatImageView {

    /**
     * Upper bound for the outer matrix's scale during a pinch; the lower bound is 1, the plain
     * fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Zoom and pan on top of the fit, in view coordinates; identity means the image is shown just
     * fitted.
     */
    private final Matrix outerMatrix = new Matrix();
    /**
     * Reused buffer for fit followed by outer, so applyMatrix allocates no matrix of its own for
     * the result.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Clip rectangle in view coordinates; null means nothing is clipped.
     */
    private RectF mask;
    private ValueAnimator matrixAnimator;
    private ValueAnimator maskAnimator;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public MyBigImgView(Context context) {
        this(context, null);
    }

    public MyBigImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBigImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so the resulting scale stays within 1 to MAX_SCALE: at scale 3
                // a factor of 1.5 would give 4.5, so it becomes 4/3 and the scale lands on 4; at
                // scale 1.2 a factor of 0.5 becomes 1/1.2, landing on 1.
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scaling about the pinch focus keeps the point between the fingers fixed on
                // screen.
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed in; at the fitted size it returns false so the
                // event is left unhandled.
                if (currentScale() > 1f) {
                    outerMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // An identity end matrix resets to the fitted size; when not zoomed in, it instead
                // becomes a 2x zoom about the tapped point.
                Matrix end = new Matrix();
                if (currentScale() <= 1f) {
                    end.postScale(2f, 2f, e.getX(), e.getY());
                }
                outerMatrixTo(end, 200);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /**
     * Reads only the x scale entry; pinch and double tap scale x and y by the same factor, so this
     * entry gives the zoom level.
     */
    private float currentScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The matrix that fits the image into the view, centred. */
    private Matrix baseMatrix() {
        Matrix base = new Matrix();
        Drawable d = getDrawable();
        // Without a drawable with a real size, or before layout, the identity is returned and the
        // image is drawn unscaled.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return base;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return base;
    }

    private void applyMatrix() {
        // The fit is applied first and the outer matrix after it, so zoom and pan act in view
        // coordinates on the already fitted image.
        drawMatrix.set(baseMatrix());
        drawMatrix.postConcat(outerMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the image matrix has to be rebuilt when the size
        // changes.
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (outerMatrix == null) {
            // Called from the parent constructor, before the fields are set.
            return;
        }
        // A new image starts at the fitted size, with no zoom or pan left from the previous one.
        outerMatrix.reset();
        applyMatrix();
    }

    /**
     * Ignoring outside scale types keeps MATRIX set, which the constructor sets through super, so
     * setImageMatrix keeps taking effect.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The compound assignment always evaluates the right side, so the gesture detector sees
        // every event even after the scale detector handled it.
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    /** Animates the outer matrix from its current value to end over duration ms (0: at once). */
    public void outerMatrixTo(Matrix end, long duration) {
        // Cancelling first stops an older animation from writing to the outer matrix alongside the
        // new one.
        if (matrixAnimator != null) {
            matrixAnimator.cancel();
        }
        if (duration <= 0) {
            outerMatrix.set(end);
            applyMatrix();
            return;
        }
        // Start and end are copied into arrays up front, so later changes to end do not affect the
        // animation.
        final float[] from = new float[9];
        final float[] to = new float[9];
        outerMatrix.getValues(from);
        end.getValues(to);
        final float[] now = new float[9];
        matrixAnimator = ValueAnimator.ofFloat(0f, 1f);
        matrixAnimator.setDuration(duration);
        matrixAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                // Each of the nine entries moves in a straight line: a scale entry going from 2 to
                // 1 reads 1.5 halfway through.
                now[i] = from[i] + (to[i] - from[i]) * f;
            }
            outerMatrix.setValues(now);
            applyMatrix();
        });
        matrixAnimator.start();
    }

    /** Animates the visible clip rectangle to mask over duration ms (0: at once). */
    public void zoomMaskTo(RectF end, long duration) {
        if (maskAnimator != null) {
            maskAnimator.cancel();
        }
        // A null end removes the clip at once, without animating.
        if (end == null) {
            mask = null;
            invalidate();
            return;
        }
        // With no current clip there is nothing to animate from, so the target rectangle is
        // applied at once.
        if (duration <= 0 || mask == null) {
            mask = new RectF(end);
            invalidate();
            return;
        }
        final RectF from = new RectF(mask);
        final RectF to = new RectF(end);
        maskAnimator = ValueAnimator.ofFloat(0f, 1f);
        maskAnimator.setDuration(duration);
        maskAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Each edge is interpolated on its own; a left edge going from 0 to 100 reads 25 at a
            // quarter of the way.
            mask.set(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                    from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
            invalidate();
        });
        maskAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            // Saving and restoring to the count keeps the clip from reaching anything drawn after
            // this view.
            int save = canvas.save();
            canvas.clipRect(mask);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }

    /** Rectangle and matrix helpers for the transitions. */
    public static class MatrixUtils {

        /**
         * Where an item of srcWidth x srcHeight lands inside container under scaleType; the
         * answer is written into result.
         */
        public static void calculateScaledRect(RectF container, float srcWidth, float srcHeight,
                                               ImageView.ScaleType scaleType, RectF result) {
            float cw = container.width();
            float ch = container.height();
            float w = srcWidth;
            float h = srcHeight;
            // FIT_XY stretches the item to fill the container on both axes.
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                result.set(container);
                return;
            }
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // CENTER_CROP covers the container: for a 1000x500 container and a 200x200 item
                // the scale is max(5, 2.5) = 5, giving 1000x1000 and a top 250 above the
                // container.
                float s = Math.max(cw / srcWidth, ch / srcHeight);
                w = srcWidth * s;
                h = srcHeight * s;
            } else if (scaleType != ImageView.ScaleType.CENTER) {
                float s = Math.min(cw / srcWidth, ch / srcHeight);
                if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                    // CENTER_INSIDE only shrinks: an item smaller than the container keeps its own
                    // size.
                    s = Math.min(s, 1f);
                }
                w = srcWidth * s;
                h = srcHeight * s;
            }
            // FIT_START places the item at the top-left, FIT_END at the bottom-right, and every
            // other type centres it.
            float align = scaleType == ImageView.ScaleType.FIT_START ? 0f
                    : scaleType == ImageView.ScaleType.FIT_END ? 1f : 0.5f;
            float left = container.left + (cw - w) * align;
            float top = container.top + (ch - h) * align;
            result.set(left, top, left + w, top + h);
        }

        /** The matrix that maps rectangle from onto rectangle to, written into result. */
        public static void calculateMapMatrix(RectF from, RectF to, Matrix result) {
            // FILL scales x and y separately, so the aspect ratio is not kept when the two
            // rectangles differ in shape.
            result.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
        }
    }
}
