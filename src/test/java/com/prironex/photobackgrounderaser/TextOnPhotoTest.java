/*
 * Robolectric tests of the text-on-photo screen, opened for each test from the intent the paste
 * screen's Text button starts. They cover the text editor and its panels, the colour pickers,
 * placing text on the picture, and strokes with undo and reset. They also cover the hand-back of
 * the result through the static ImageUtils.resultBitmap to the paste screen. The picture taken
 * right after opening is the baseline that later checks compare with.
 */
package com.prironex.photobackgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TextOnPhotoTest {
    private ScreenPhotoPaste paste;
    /**
     * The intent the paste screen started, kept so a result can be delivered back to it.
     */
    private Intent opened;
    private ScreenTextOnPhoto text;
    /**
     * The picture before any edit, which later checks compare against.
     */
    private Bitmap photo;

    /**
     * Opens the text screen as the paste screen's Text button does, on a 320 x 100 photo.
     */
    @Before
    public void openFromThePasteScreen() throws Exception {
        paste = TestSupport.start(ScreenPhotoPaste.class, TestSupport.photoFile(640, 200));
        paste.findViewById(R.id.btn_text).performClick();
        // Building the screen from the captured intent gives it the same extras the paste screen
        // sent.
        opened = shadowOf(paste).getNextStartedActivityForResult().intent;
        text = Robolectric.buildActivity(ScreenTextOnPhoto.class, opened).setup().get();
        photo = text.emojiView.getSaveBitmap();
    }

    private void click(int id) {
        text.findViewById(id).performClick();
    }

    private static void doubleTap(View view, float x, float y) {
        // Two taps at the same point, the second starting 100 ms after the first and each held 10
        // ms, so they count as one double tap.
        for (int time = 0; time <= 100; time += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private void placeText() {
        doubleTap(text.previewText, 10, 10);
        click(R.id.tv_done);
    }

    @Test
    public void opensOnThePastePhotoAndClosesWithoutOne() {
        assertEquals(Color.RED, photo.getPixel(10, 10));
        // With the static photo cleared and no extras, the screen is expected to finish at once.
        ScreenPhotoPaste.sourceBitmap = null;
        assertTrue(Robolectric.setupActivity(ScreenTextOnPhoto.class).isFinishing());
    }

    @Test
    public void doubleTapOpensTheEditorWhoseTextAndSizeThePreviewFollows() {
        doubleTap(text.previewText, 10, 10);
        assertEquals(View.VISIBLE, text.editText.getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.view_font_styles).getVisibility());
        text.editText.setText("Hello");
        assertEquals("Hello", text.previewText.getText().toString());
        ((SeekBar) text.findViewById(R.id.seekbarfontsize)).setProgress(50);
        // Bar progress 50 gives a 50-pixel text size on both the preview and the editor.
        assertEquals(50f, text.previewText.getTextSize(), 0);
        assertEquals(50f, text.editText.getTextSize(), 0);
    }

    @Test
    public void fontGalleryHasEachSystemFontAndAnUnreadableFolderShowsAToast() {
        LinearLayout gallery = text.findViewById(R.id.mygallery);
        // One gallery entry per name in the same fonts folder, each labelled Aa; child 1 is the
        // second font.
        assertEquals(new File("/system/fonts").list().length, gallery.getChildCount());
        assertEquals("Aa", ((TextView) gallery.getChildAt(1)).getText().toString());
        float before = text.previewText.getPaint().measureText("Hello");
        gallery.getChildAt(1).performClick();
        assertEquals(1, text.selectedFont);
        // A different width for the same word shows the typeface changed, and the editor must
        // measure the same.
        assertNotEquals(before, text.previewText.getPaint().measureText("Hello"), 0);
        assertEquals(text.previewText.getPaint().measureText("Hello"), text.editText.getPaint().measureText("Hello"), 0);

        File fonts = new File("/system/fonts");
        File away = new File("/system/fonts-away");
        // Renaming the folder away makes the font list unreadable to a new screen; finally puts it
        // back even if an assert fails.
        assertTrue(fonts.renameTo(away));
        try {
            ScreenTextOnPhoto noFonts = Robolectric.setupActivity(ScreenTextOnPhoto.class);
            assertEquals("Unable to load fonts...", ShadowToast.getTextOfLatestToast());
            noFonts.findViewById(R.id.tv_bold).performClick();
            assertTrue(noFonts.previewText.getTypeface().isBold());
        } finally {
            away.renameTo(fonts);
        }
    }

    @Test
    public void textAndBackgroundColoursComeFromThePickerWhichOpensAtTheLastColour() {
        click(R.id.tv_color);
        TestSupport.movePicker(0.5f);
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        int picked = text.previewText.getCurrentTextColor();
        assertNotEquals(Color.WHITE, picked);
        assertEquals(picked, text.editText.getCurrentTextColor());

        click(R.id.tv_bgcolor);
        // Pressing OK without touching the picker keeps its starting colour, so matching the text
        // colour shows the picker opens at the last one.
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(picked, ((ColorDrawable) text.previewText.getBackground()).getColor());
        assertEquals(picked, ((ColorDrawable) text.editText.getBackground()).getColor());
    }

    @Test
    public void styleButtonsStyleThePreviewAndTheEditor() {
        click(R.id.tv_underline);
        // Masked because the editor may carry other paint flags; the preview, checked exactly
        // next, must have strike in place of underline.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, text.editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(R.id.tv_strike);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, text.previewText.getPaintFlags());
        int[][] styles = {{R.id.tv_bold, Typeface.BOLD}, {R.id.tv_italic, Typeface.ITALIC},
            {R.id.tv_bold_italic, Typeface.BOLD_ITALIC}, {R.id.tv_normal, Typeface.NORMAL}};
        for (int[] style : styles) {
            click(style[0]);
            assertEquals(style[1], text.previewText.getTypeface().getStyle());
            assertEquals(style[1], text.editText.getTypeface().getStyle());
        }
        // After Normal, both views are expected to carry no paint flag at all, so the style
        // buttons clear underline and strike.
        assertEquals(0, text.previewText.getPaintFlags());
        assertEquals(0, text.editText.getPaintFlags());
    }

    @Test
    public void atMostOnePanelIsOpen() {
        doubleTap(text.previewText, 10, 10);
        int[] buttons = {R.id.tv_font, R.id.tv_size, R.id.tv_color_option, R.id.tv_style};
        int[] panels = {R.id.mygallery, R.id.seekbarfontsize, R.id.layout_color, R.id.layout_styles};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            for (int j = 0; j < panels.length; j++) {
                // isShown also needs every parent visible, so only the panel of the button just
                // pressed may count as shown.
                assertEquals(i == j, text.findViewById(panels[j]).isShown());
            }
        }
        click(R.id.tv_style);
        assertFalse(text.findViewById(R.id.layout_styles).isShown());
    }

    @Test
    public void donePutsTheTextOnThePhotoAndTheBarSetsItsOpacity() {
        placeText();
        assertEquals(View.VISIBLE, text.findViewById(R.id.tvSave).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.layout_opacity).getVisibility());
        assertEquals(1, text.emojiView.getObjectList().size());
        assertFalse(photo.sameAs(text.emojiView.getSaveBitmap()));
        ((SeekBar) text.findViewById(R.id.seekbaropacity)).setProgress(0);
        assertTrue(photo.sameAs(text.emojiView.getSaveBitmap()));
    }

    @Test
    public void doubleTapOnPlacedTextTakesItBackToTheEditor() {
        placeText();
        // The centre of the view is where the placed text is expected to sit.
        doubleTap(text.emojiView, text.emojiView.getWidth() / 2f, text.emojiView.getHeight() / 2f);
        assertEquals(0, text.emojiView.getObjectList().size());
        assertEquals(View.VISIBLE, text.editText.getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.tvSave).getVisibility());
    }

    @Test
    public void drawColourIsTakenOnceAndUndoAndResetRemoveStrokes() {
        click(R.id.btn_drawcolor);
        TestSupport.movePicker(0.5f);
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        int picked = text.selectedColor;
        // The 100-high picture is centred vertically in the view, so top plus 30 and plus 60 land
        // on picture rows 30 and 60; x is not shifted.
        float top = (text.emojiView.getHeight() - 100) / 2f;
        TestSupport.drag(text.emojiView, 20, top + 30, 120, top + 30);
        assertEquals(picked, text.emojiView.getSaveBitmap().getPixel(70, 30));

        click(R.id.tv_color);
        TestSupport.movePicker(0.2f);
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A new text colour must not change strokes: the drawing colour was taken once, when the
        // first pick was made.
        TestSupport.drag(text.emojiView, 20, top + 60, 120, top + 60);
        assertEquals(picked, text.emojiView.getSaveBitmap().getPixel(70, 60));

        click(R.id.btn_undo);
        // Undo removes only the latest stroke, so row 60 is back to the photo while row 30 keeps
        // its stroke.
        assertEquals(photo.getPixel(70, 60), text.emojiView.getSaveBitmap().getPixel(70, 60));
        assertEquals(picked, text.emojiView.getSaveBitmap().getPixel(70, 30));
        click(R.id.btn_reset);
        assertTrue(photo.sameAs(text.emojiView.getSaveBitmap()));
    }

    @Test
    public void saveHandsThePictureBackAndThePasteScreenShowsIt() {
        placeText();
        Bitmap shown = text.emojiView.getSaveBitmap();
        click(R.id.tvSave);
        TestSupport.idle();
        // The picture handed back through the static ImageUtils.resultBitmap must match what the
        // screen showed after placing the text.
        assertTrue(shown.sameAs(ImageUtils.resultBitmap));
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
        // receiveResult calls the paste screen's result handling as Android would after the text
        // screen finishes.
        shadowOf(paste).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(ImageUtils.resultBitmap.sameAs(paste.pasteView.getSaveBitmap()));
    }

    @Test
    public void backClosesWithoutAResultAndThePasteScreenKeepsItsPhoto() {
        text.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());
        shadowOf(paste).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the paste screen on its own photo, red at (10, 10).
        assertEquals(Color.RED, paste.pasteView.getSaveBitmap().getPixel(10, 10));
    }
}
