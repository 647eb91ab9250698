/*
 * One placed bitmap with its own position, alpha and selected flag. TextEmojiView hit-tests it
 * with contains, moves it by setting left and top, and draws it with draw. All coordinates are
 * relative to the photo's top left corner, not the view's.
 */
package com.prironex.photobackgrounderaser.textemoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One bitmap placed on a TextEmojiView, at a position in the photo's coordinates.
 */
public class TextEmojiItem {
    final Bitmap bitmap;
    float left;
    float top;
    /**
     * 255 is fully opaque; OpacitySeekListener lowers it through TextEmojiView.
     */
    int alpha = 255;
    boolean selected;

    TextEmojiItem(Bitmap bitmap, float left, float top) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean contains(float x, float y) {
        // Right and bottom edges are exclusive, so a 100 wide item at left 20 covers x from 20 up
        // to but not including 120.
        return x >= left && x < left + bitmap.getWidth() && y >= top && y < top + bitmap.getHeight();
    }

    void draw(Canvas canvas) {
        // FILTER_BITMAP_FLAG smooths the bitmap when the canvas is scaled.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, left, top, paint);
        if (selected) {
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(2);
            frame.setColor(Color.WHITE);
            // The frame is drawn after the bitmap, so it sits on top. getSaveBitmap draws through
            // the same method, so a selected item's frame also appears in the saved bitmap.
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), frame);
        }
    }
}
