/*
 * Activity where the user styles a line of text over the image held in
 * ScreenPhotoPaste.sourceBitmap and stamps it onto a TextEmojiView. onCreate wires the views,
 * lists the system fonts into a gallery and attaches helper listeners, which reach back into its
 * package-private fields. After the first layout, LayoutListener loads the background. onClick
 * applies each style to both the edit field and the preview, and Done captures the preview as a
 * bitmap item. Save runs PrepareBitmapTask, which returns RESULT_OK, while Back returns
 * RESULT_CANCELED.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prironex.photobackgrounderaser.textemoji.TextEmojiItem;
import com.prironex.photobackgrounderaser.textemoji.TextEmojiListener;
import com.prironex.photobackgrounderaser.textemoji.TextEmojiView;
import com.prironex.photobackgrounderaser.textemoji.touch.EmojiSelection;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ScreenTextOnPhoto extends Activity implements TextEmojiListener {
    /**
     * Start color for the picker. Each confirmed pick replaces it.
     */
    int selectedColor = Color.WHITE;
    /**
     * Index into fontFiles of the chosen font. FontClickListener sets it from the tapped item's
     * view id, and selectedTypeface reads it.
     */
    int selectedFont = 0;
    /**
     * Listing of /system/fonts, with one gallery item per entry in the same order. It is null when
     * the folder can't be listed.
     */
    File[] fontFiles;
    TextView previewText;
    EditText editText;
    /**
     * TouchListener feeds it touches on the preview text, and its DoubleTapDetector switches the
     * screen into editing.
     */
    GestureDetector gestureDetector;
    /**
     * Set by the tv_color and tv_bgcolor buttons before the picker opens. TextColorListener reads
     * it to choose between text color and background color.
     */
    boolean isTextColor;
    private AdHelper adHelper;
    private LinearLayout opacityLayout;
    TextEmojiView emojiView;
    private SeekBar opacityBar;
    private View fontStylesView;
    private TextView strikeButton;
    private TextView underlineButton;
    /**
     * Set by drawcolor and cleared by TextColorListener after a single pick.
     */
    boolean colorPickRequested;
    private SeekBar fontSizeBar;
    private LinearLayout colorLayout;
    private LinearLayout fontGallery;
    private View stylesLayout;
    private boolean startWithText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_text_on_photo);
        adHelper = new AdHelper(this);
        // Loading starts here, so showAdIfReady, called when the screen closes, may find the ad
        // ready.
        adHelper.loadAd();
        startWithText = getIntent().getBooleanExtra("text", false);

        previewText = (TextView) findViewById(R.id.tvpreview);
        fontGallery = (LinearLayout) findViewById(R.id.mygallery);
        underlineButton = (TextView) findViewById(R.id.tv_underline);
        strikeButton = (TextView) findViewById(R.id.tv_strike);
        fontSizeBar = (SeekBar) findViewById(R.id.seekbarfontsize);
        opacityBar = (SeekBar) findViewById(R.id.seekbaropacity);
        editText = (EditText) findViewById(R.id.editpreview);
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity);
        colorLayout = (LinearLayout) findViewById(R.id.layout_color);
        fontStylesView = findViewById(R.id.view_font_styles);
        stylesLayout = findViewById(R.id.layout_styles);
        emojiView = (TextEmojiView) findViewById(R.id.blendview);
        emojiView.setListener(this);
        // The background is set only after the first layout pass, through LayoutListener.
        emojiView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        try {
            File fontFolder = new File("/system/fonts");
            // listFiles returns null when the folder can't be read. The length check then throws,
            // the catch shows the toast and fontFiles stays null.
            fontFiles = fontFolder.listFiles();
            if (fontFiles.length > 0) {
                for (int i = 0; i < fontFiles.length; i++) {
                    // The index becomes the item's view id, which FontClickListener uses to find
                    // the file again.
                    fontGallery.addView(createFontItem(fontFiles[i], i));
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Unable to load fonts...", Toast.LENGTH_SHORT).show();
        }

        // The start size is set before the listeners are attached, so this value reaches neither
        // of them.
        fontSizeBar.setProgress(30);
        fontSizeBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        opacityBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        gestureDetector = new GestureDetector(this, new DoubleTapDetector());
        previewText.setOnTouchListener(new TouchListener(this));
        editText.addTextChangedListener(new TextSyncWatcher(this));

        // The underline and strike buttons are drawn in the style each one applies.
        underlineButton.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        strikeButton.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // toChars returns two chars, a surrogate pair, because the code point lies above 0xFFFF.
        // The same text goes to both views.
        editText.setText("Tab Double to Edit " + new String(Character.toChars(128540)));
        previewText.setText("Tab Double to Edit " + new String(Character.toChars(128540)));
    }



    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // won't see RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        showAdIfReady();
    }

    /**
     * Shows the interstitial only once it has finished loading. Otherwise nothing happens.
     */
    final void showAdIfReady() {
        if (adHelper.isAdLoaded()) {
            adHelper.showAd();
        }
    }

    /**
     * Builds one gallery item that shows Aa in the given font. The index is stored as the view id
     * so that a click maps back to fontFiles.
     */
    private View createFontItem(File fontFile, int index) {
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(20, 20, 20, 20);
        textView.setTextSize(30);
        textView.setId(index);
        textView.setTextColor(Color.RED);
        textView.setTypeface(Typeface.createFromFile(fontFile));
        textView.setText("Aa");
        textView.setOnClickListener(new FontClickListener(this));

        return textView;
    }

    /**
     * The selected font, or null (the default font) when the font folder was unreadable or empty.
     */
    private Typeface selectedTypeface() {
        return fontFiles == null || fontFiles.length == 0 ? null : Typeface.createFromFile(fontFiles[selectedFont]);
    }

    /**
     * Handles the toolbar buttons by the clicked view's id. Style cases apply the same change to
     * the preview and the edit field so the two stay alike.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_color:
                isTextColor = true;
                openColorPicker();
                break;
            case R.id.tv_bgcolor:
                isTextColor = false;
                openColorPicker();
                break;
            case R.id.tv_bold:
                // Each style case creates the selected typeface again and pairs it with exactly
                // one style. Choosing bold and then italic therefore gives italic alone, not bold
                // italic.
                previewText.setTypeface(selectedTypeface(), Typeface.BOLD);
                editText.setTypeface(selectedTypeface(), Typeface.BOLD);
                break;
            case R.id.tv_italic:
                previewText.setTypeface(selectedTypeface(), Typeface.ITALIC);
                editText.setTypeface(selectedTypeface(), Typeface.ITALIC);
                break;
            case R.id.tv_underline:
                // ORs the underline bit into the existing flags, so flags set earlier stay on.
                previewText.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
            case R.id.tv_strike:
                // Replaces all paint flags with the strike bit alone, so an earlier underline is
                // dropped.
                previewText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                editText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case R.id.tv_bold_italic:
                previewText.setTypeface(selectedTypeface(), Typeface.BOLD_ITALIC);
                editText.setTypeface(selectedTypeface(), Typeface.BOLD_ITALIC);
                break;
            case R.id.tv_normal:
                previewText.setTypeface(selectedTypeface(), Typeface.NORMAL);
                // Setting the flags to 0 clears both underline and strike.
                previewText.setPaintFlags(0);
                editText.setTypeface(selectedTypeface(), Typeface.NORMAL);
                editText.setPaintFlags(0);
                break;

            case R.id.tv_font:
                // The four panel buttons work alike: each one hides the other three panels and
                // toggles its own. For example, with the size bar showing, tapping tv_font hides
                // the bar and shows the gallery, and tapping tv_font again hides the gallery.
                fontSizeBar.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                stylesLayout.setVisibility(View.GONE);
                // isShown is also false when an ancestor is hidden, so in that case the gallery is
                // made visible.
                if (fontGallery.isShown()) {
                    fontGallery.setVisibility(View.GONE);
                } else {
                    fontGallery.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_size:
                colorLayout.setVisibility(View.GONE);
                stylesLayout.setVisibility(View.GONE);
                fontGallery.setVisibility(View.GONE);
                if (fontSizeBar.isShown()) {
                    fontSizeBar.setVisibility(View.GONE);
                } else {
                    fontSizeBar.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_color_option:
                fontSizeBar.setVisibility(View.GONE);
                fontGallery.setVisibility(View.GONE);
                stylesLayout.setVisibility(View.GONE);
                if (colorLayout.isShown()) {
                    colorLayout.setVisibility(View.GONE);
                } else {
                    colorLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_style:
                fontSizeBar.setVisibility(View.GONE);
                fontGallery.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                if (stylesLayout.isShown()) {
                    stylesLayout.setVisibility(View.GONE);
                } else {
                    stylesLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_done:
                // Leaves edit mode and stamps the current preview onto the emoji view as a new
                // bitmap item. The controls then switch to the opacity bar, which starts at 255.
                emojiView.setEditMode(false);
                findViewById(R.id.tvSave).setVisibility(View.VISIBLE);
                emojiView.addBitmap(captureTextBitmap());
                emojiView.invalidate();

                opacityLayout.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                fontStylesView.setVisibility(View.GONE);
                fontSizeBar.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                opacityBar.setProgress(255);
                stylesLayout.setVisibility(View.GONE);
                break;
        }
    }

    private Bitmap captureTextBitmap() {
        // Draws the preview at its laid-out size into a new ARGB bitmap. createBitmap throws on a
        // zero width or height, so the preview must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        previewText.draw(canvas);
        return bitmap;
    }

    public void onSave(View view) {
        // The dialog is only configured here. PrepareBitmapTask shows it and dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Applying Changes...");
        progressDialog.setCancelable(false);
        new PrepareBitmapTask(this, progressDialog).execute();
    }

    /**
     * LayoutListener calls this once. The background is the static bitmap set by
     * ScreenPhotoPaste's loaders, and the screen closes when that bitmap is null.
     */
    final void loadBackground() {
        if (ScreenPhotoPaste.sourceBitmap != null) {
            emojiView.setBGBitmap(ScreenPhotoPaste.sourceBitmap);
            emojiView.invalidate();
        } else {
            finish();
        }
    }

    public void openColorPicker() {
        // The picker opens on the last confirmed color, and TextColorListener applies the new
        // pick.
        new AmbilWarnaDialog(this, selectedColor, new TextColorListener(this)).show();
    }

    @Override
    public void onItemSelected(TextEmojiItem item,
                   EmojiSelection selection) {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onItemDoubleTapped(TextEmojiItem item,
                   EmojiSelection selection) {
        // A double-tapped item sends the screen back into editing: the selected item is removed,
        // the edit controls return and Save stays hidden until Done.
        emojiView.setEditMode(true);
        emojiView.removeSelected();
        findViewById(R.id.tvSave).setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        fontStylesView.setVisibility(View.VISIBLE);
    }

    public void Reset(View view) {
        emojiView.reset();
    }

    public void Undo(View view) {
        emojiView.undo();
    }

    public void drawcolor(View view) {
        // Marks the next pick as a draw color, so TextColorListener also passes it to the emoji
        // view.
        colorPickRequested = true;
        openColorPicker();
    }

    /**
     * A double tap on the preview opens editing. The edit field and style tools appear, the
     * opacity controls hide, and the preview turns INVISIBLE, which keeps its layout space.
     * Returning true marks the double tap as handled.
     */
    private class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            editText.setVisibility(View.VISIBLE);
            fontStylesView.setVisibility(View.VISIBLE);
            previewText.setVisibility(View.INVISIBLE);
            opacityLayout.setVisibility(View.GONE);
            return true;
        }
    }


}
