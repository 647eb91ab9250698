/*
 * Lets the user mark a rectangle over a photo shown scaled to fit, then cuts that rectangle out of
 * the photo's own pixels. setBitmap clears any earlier rectangle, and touches update it in view
 * coordinates. getCroppedBitmap maps it back through ImageUtils.fitRect, the same placement onDraw
 * uses, so what is framed on screen is what gets cut.
 */
package com.prironex.photobackgrounderaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Shows the photo drawn to fit; the user drags a rectangle over it to mark the part to crop.
 */
public class CropView extends View {
    private Bitmap bitmap;
    /**
     * The dragged rectangle in view coordinates, kept ordered so left <= right and top <= bottom.
     */
    private final RectF dragged = new RectF();
    /**
     * Where the current drag began; every later event of the gesture spans from this point.
     */
    private float startX;
    private float startY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        dragged.setEmpty();
        invalidate();
    }

    /**
     * The photo's pixels inside the dragged rectangle; the whole photo when nothing inside it was
     * dragged.
     */
    public Bitmap getCroppedBitmap() {
        RectF photo = ImageUtils.fitRect(bitmap, getWidth(), getHeight());
        // Turns view pixels into photo pixels: a 160 wide photo shown 320 wide gives 0.5.
        float scale = bitmap.getWidth() / photo.width();
        // Example: with the photo at left 0 and a drag from x 120 to 200, the part's columns run
        // from 60 to 100.
        Rect part = new Rect(Math.round((dragged.left - photo.left) * scale), Math.round((dragged.top - photo.top) * scale),
            Math.round((dragged.right - photo.left) * scale), Math.round((dragged.bottom - photo.top) * scale));
        // intersect clips the part to the photo. A drag wholly outside the photo gives back the
        // whole photo, and so does an empty one, as before any touch.
        if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || part.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, ImageUtils.fitRect(bitmap, getWidth(), getHeight()), null);
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(3);
            frame.setColor(Color.YELLOW);
            canvas.drawRect(dragged, frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        // min and max keep the rectangle ordered whichever way the finger moves from the start
        // point.
        dragged.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
            Math.max(startX, event.getX()), Math.max(startY, event.getY()));
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
