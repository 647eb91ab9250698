/*
 * Keeps a photo, a list of freehand strokes with a matching list of paints, and a list of placed
 * items, all in coordinates relative to the photo's top left corner. photoRect recomputes where
 * the photo sits on every draw and touch. Touches are shifted into photo space, and the canvas is
 * shifted to match before drawing. On ACTION_DOWN, onTouchEvent decides whether the gesture moves
 * an item or draws a stroke, and ACTION_MOVE continues that choice. getSaveBitmap reuses drawPhoto
 * on an offscreen bitmap at the size shown.
 */
package com.prironex.photobackgrounderaser.textemoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.prironex.photobackgrounderaser.textemoji.touch.EmojiSelection;
import com.prironex.photobackgrounderaser.utility.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a photo drawn to fit, freehand strokes over it and bitmaps placed on top, both in the
 * photo's coordinates. A touch on an item selects it and a drag moves it; a second touch on it
 * within the double tap timeout is a double tap; a touch elsewhere clears the selection and draws
 * a stroke in the draw colour.
 */
public class TextEmojiView extends View {
    private Bitmap bgBitmap;
    private final List<TextEmojiItem> items = new ArrayList<>();
    /**
     * strokes and strokePaints stay the same length and aligned by index; every add and remove
     * changes both lists.
     */
    private final List<Path> strokes = new ArrayList<>();
    private final List<Paint> strokePaints = new ArrayList<>();
    /**
     * Colour for strokes started after setDrawColor; earlier strokes keep the paint they were made
     * with.
     */
    private int drawColor = Color.RED;
    /**
     * While true the view takes no touches.
     */
    private boolean editMode;
    private TextEmojiListener listener;
    /**
     * The item hit on the last ACTION_DOWN, or null when that touch began a stroke. ACTION_MOVE
     * uses it to choose between moving and drawing.
     */
    private TextEmojiItem touchedItem;
    private EmojiSelection selection;
    /**
     * lastTapped and lastTapTime remember the previous item tap for double tap detection.
     */
    private TextEmojiItem lastTapped;
    private long lastTapTime;

    public TextEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TextEmojiListener listener) {
        this.listener = listener;
    }

    public void setBGBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
    }

    public void setDrawColor(int color) {
        drawColor = color;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<TextEmojiItem> getObjectList() {
        // Returns the list itself, so callers that change it change what is drawn.
        return items;
    }

    /**
     * Places the bitmap in the middle of the photo, above the earlier items.
     */
    public void addBitmap(Bitmap bitmap) {
        RectF photo = photoRect();
        // The position is in photo coordinates: a 100 x 40 bitmap on a 320 x 100 photo lands at
        // (110, 30). A bitmap larger than the photo gets a negative offset.
        items.add(new TextEmojiItem(bitmap, (photo.width() - bitmap.getWidth()) / 2, (photo.height() - bitmap.getHeight()) / 2));
    }

    public void removeSelected() {
        // The iterator's remove lets items be dropped while the list is walked; every selected
        // item goes.
        for (Iterator<TextEmojiItem> it = items.iterator(); it.hasNext(); ) {
            if (it.next().selected) {
                it.remove();
            }
        }
        invalidate();
    }

    /**
     * Sets the alpha of the item added last.
     */
    public void setNewestItemAlpha(int alpha) {
        if (!items.isEmpty()) {
            items.get(items.size() - 1).alpha = alpha;
            invalidate();
        }
    }

    /**
     * Removes the last stroke.
     */
    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            strokePaints.remove(strokePaints.size() - 1);
            invalidate();
        }
    }

    /**
     * Removes every stroke.
     */
    public void reset() {
        strokes.clear();
        strokePaints.clear();
        invalidate();
    }

    /**
     * Where the photo is drawn: scaled to fit, centred; empty while there is none.
     */
    private RectF photoRect() {
        // An empty RectF has its origin at the view's corner, so touches and strokes work
        // unshifted while there is no photo.
        return bgBitmap == null ? new RectF() : ImageUtils.fitRect(bgBitmap, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF photo = photoRect();
        // Translating first lets drawPhoto work in photo coordinates, the same ones getSaveBitmap
        // uses on its own canvas.
        canvas.translate(photo.left, photo.top);
        drawPhoto(canvas, photo);
    }

    /**
     * Draws photo, strokes and items; strokes and items keep their place on the photo when the
     * view's size changes.
     */
    private void drawPhoto(Canvas canvas, RectF photo) {
        if (bgBitmap != null) {
            // The photo is stretched to the fitted rectangle's size, so both the view and the
            // saved output use the size shown on screen, not the bitmap's own size.
            canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, photo.width(), photo.height()), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        for (int i = 0; i < strokes.size(); i++) {
            // Index i pairs each path with the paint it was started with.
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        for (TextEmojiItem item : items) {
            // List order is drawing order, so later items cover earlier ones.
            item.draw(canvas);
        }
    }

    /**
     * The photo as shown, with strokes and items; null while there is no photo.
     */
    public Bitmap getSaveBitmap() {
        if (bgBitmap == null) {
            return null;
        }
        RectF photo = photoRect();
        // The size is rounded to whole pixels: a photo shown at 320 x 100.4 saves as 320 x 100.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(photo.width()), Math.round(photo.height()), Bitmap.Config.ARGB_8888);
        drawPhoto(new Canvas(bitmap), photo);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode) {
            return false;
        }
        RectF photo = photoRect();
        // Shifts the touch into photo coordinates: a touch at view (50, 200) with the photo at top
        // 185 becomes (50, 15).
        float x = event.getX() - photo.left;
        float y = event.getY() - photo.top;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedItem = null;
            // Every item is unselected, and the last item in the list under the finger wins, which
            // is the one drawn on top.
            for (TextEmojiItem item : items) {
                item.selected = false;
                if (item.contains(x, y)) {
                    touchedItem = item;
                }
            }
            if (touchedItem == null) {
                // Forgets the previous item tap, so a tap on empty space breaks a double tap.
                lastTapped = null;
                if (listener != null) {
                    listener.onSelectionCleared();
                }
                Path stroke = new Path();
                stroke.moveTo(x, y);
                strokes.add(stroke);
                // A new stroke gets a paint built now, which fixes its colour at the current
                // drawColor.
                strokePaints.add(strokePaint());
            } else {
                touchedItem.selected = true;
                // The offset from the item's corner lets the drag keep the same spot of the item
                // under the finger.
                selection = new EmojiSelection(x - touchedItem.left, y - touchedItem.top);
                // A double tap means the same item as the last tap, with the two ACTION_DOWN event
                // times no further apart than the system timeout.
                boolean doubleTap = touchedItem == lastTapped
                    && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                // After a double tap lastTapped is cleared, so a third quick tap counts as a first
                // tap again.
                lastTapped = doubleTap ? null : touchedItem;
                lastTapTime = event.getEventTime();
                if (listener != null && doubleTap) {
                    listener.onItemDoubleTapped(touchedItem, selection);
                } else if (listener != null) {
                    listener.onItemSelected(touchedItem, selection);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touchedItem != null) {
                // Example: offset (10, 5) and the finger at (60, 40) move the item's corner to
                // (50, 35).
                touchedItem.left = x - selection.offsetX;
                touchedItem.top = y - selection.offsetY;
            } else if (!strokes.isEmpty()) {
                // A MOVE in a gesture whose DOWN started a stroke extends the newest stroke.
                strokes.get(strokes.size() - 1).lineTo(x, y);
            }
        }
        invalidate();
        // ACTION_UP and every other action fall through to a redraw and still return true.
        return true;
    }

    private Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(drawColor);
        return paint;
    }
}
