// Stand-in for uCrop (com.yalantis.ucrop, not served): the crop screen. It shows the image with the
// crop frame (the largest centred frame of the asked aspect ratio, a circle when asked); dragging
// moves the frame, OK writes the framed part as a PNG to the output URI and returns RESULT_OK with
// it, back returns RESULT_CANCELED, and an unreadable image returns RESULT_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fits one fixed-size frame of the given ratio inside the bitmap. On OK, copies the framed pixels
 * into a new bitmap, masked to an oval when circle is set. The frame can only be dragged within
 * the bitmap's edges: it cannot be resized, and the image cannot be zoomed or rotated.
 */
public class UCropActivity extends Activity {
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private boolean circle;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Only the circle flag is read from the options, so the grid, frame and bottom-control
        // settings have no effect here.
        circle = in.getBooleanExtra(UCrop.EXTRA_CIRCLE, false);
        try (InputStream is = input == null ? null : getContentResolver().openInputStream(input)) {
            bitmap = is == null ? null : BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null || output == null) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, "cannot read the image"));
            finish();
            return;
        }
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        float ratio = ax > 0 && ay > 0 ? ax / ay : (float) bitmap.getWidth() / bitmap.getHeight();
        float w = bitmap.getWidth(), h = w / ratio;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * ratio;
        }
        frame.set((bitmap.getWidth() - w) / 2f, (bitmap.getHeight() - h) / 2f, (bitmap.getWidth() + w) / 2f, (bitmap.getHeight() + h) / 2f);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(new CropView());
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> crop());
        root.addView(ok, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void crop() {
        Rect r = new Rect();
        frame.round(r);
        Bitmap out = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (circle) {
            c.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        c.drawBitmap(bitmap, r, new Rect(0, 0, r.width(), r.height()), paint);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            // Output is always a lossless PNG, whereas uCrop compresses to JPEG by default.
            if (os == null || !out.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new java.io.IOException("cannot write " + output);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // The error goes back as a String message, not as the Throwable that uCrop's getError
            // reads.
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, String.valueOf(e.getMessage())));
        }
        finish();
    }

    /** Draws the image fitted to the screen with the frame, and moves the frame when dragged. */
    private class CropView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private float scale;
        private float dx;
        private float dy;
        private float lastX;
        private float lastY;

        CropView() {
            super(UCropActivity.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            Path outside = new Path();
            outside.addRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CW);
            Path hole = new Path();
            if (circle) {
                hole.addOval(frame, Path.Direction.CW);
            } else {
                hole.addRect(frame, Path.Direction.CW);
            }
            outside.op(hole, Path.Op.DIFFERENCE);
            paint.setColor(0x99000000);
            canvas.drawPath(outside, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f / scale);
            canvas.drawPath(hole, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = e.getX();
                lastY = e.getY();
                return true;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 0) {
                float mx = (e.getX() - lastX) / scale, my = (e.getY() - lastY) / scale;
                mx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, mx));
                my = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, my));
                frame.offset(mx, my);
                lastX = e.getX();
                lastY = e.getY();
                invalidate();
                return true;
            }
            return super.onTouchEvent(e);
        }
    }
}
