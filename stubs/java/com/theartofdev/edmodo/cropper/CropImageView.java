// Stand-in for the image cropper library's view (not served under this package): it shows the
// bitmap fitted into the view with a rectangular crop window that the user drags over it, and
// getCroppedImage returns the pixels of the original bitmap under that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * The library's enum also has OVAL; this stub has only RECTANGLE.
     */
    public enum CropShape {
        RECTANGLE
    }

    private Bitmap bitmap;
    /** The crop window, in the bitmap's own pixels. */
    private final RectF window = new RectF();
    private final Paint windowPaint = new Paint();
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
    }

    /** The window is always a rectangle, the one shape there is. */
    public void setCropShape(CropShape cropShape) {
    }

    /** Shows the bitmap with the window over its middle, a tenth of each side left out. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            window.set(w / 10, h / 10, w - w / 10, h - h / 10);
        }
        invalidate();
    }

    /** View pixels per bitmap pixel, with the whole bitmap fitted into the view. */
    private float scale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        windowPaint.setStrokeWidth(3 / scale);
        canvas.drawRect(window, windowPaint);
        canvas.restore();
    }

    /** Dragging moves the window by the finger's steps, kept inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Only moves the window; the library also lets the user resize it by dragging its edges
        // and corners.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float scale = scale();
            float dx = Math.max(-window.left, Math.min((event.getX() - lastX) / scale, bitmap.getWidth() - window.right));
            float dy = Math.max(-window.top, Math.min((event.getY() - lastY) / scale, bitmap.getHeight() - window.bottom));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, (int) window.left, (int) window.top, (int) window.width(), (int) window.height());
    }
}
