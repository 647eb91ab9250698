/*
 * Editing screen for one photo. onCreate loads the photo through Universal Image Loader for web
 * addresses and through LoadBitmapTask for file paths. The blur, colour, text and save steps go to
 * helper tasks and listeners that are each handed this activity. Drawing and text act on
 * pasteView. Text comes back from ScreenTextOnPhoto through ImageUtils.resultBitmap and replaces
 * pasteView's photo. Save runs SaveImageTask with a progress dialog the user can't cancel.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prironex.photobackgrounderaser.textemoji.TextEmojiView;
import com.prironex.photobackgrounderaser.utility.ImageUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Shows the photo given by the "path" extra, a file path or a web address, and lets the user blur
 * it, draw on it, add text and save it.
 */
public class ScreenPhotoPaste extends Activity {
    /**
     * Request code for ScreenTextOnPhoto; onActivityResult acts only on this code.
     */
    private static final int REQUEST_TEXT = 1;
    /**
     * The loaded photo, unblurred; blurring and ScreenTextOnPhoto start from it.
     */
    static Bitmap sourceBitmap;
    Bitmap originalBitmap;
    TextEmojiView pasteView;
    /**
     * The blur radius starts at 3 and the draw colour at red; pickDrawColor opens the colour
     * dialog on drawColor.
     */
    int blurRadius = 3;
    int drawColor = Color.RED;
    int displayWidth;
    int displayHeight;
    String savedPath;
    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_photo_paste);
        adHelper = new AdHelper(this);
        adHelper.loadAd();
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        displayHeight = getResources().getDisplayMetrics().heightPixels;
        pasteView = (TextEmojiView) findViewById(R.id.pasteview);
        ((SeekBar) findViewById(R.id.seekbarblur)).setOnSeekBarChangeListener(new PasteSeekListener(this));

        String path = getIntent().getStringExtra("path");
        // Only an http or https prefix sends the path to the image loader; anything else is read
        // as a file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // The loader's singleton must be initialised before loadImage is called; the check
            // skips init when the screen is opened again.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            }
            ImageLoader.getInstance().loadImage(path, new ImageLoadListener(this));
        } else {
            new LoadBitmapTask(this).execute(path);
        }
    }

    void blurImage(Bitmap bitmap) {
        new BlurImageTask(this).execute(bitmap);
    }

    final void showAdIfReady() {
        if (adHelper.isAdLoaded()) {
            adHelper.showAd();
        }
    }

    public void pickDrawColor(View view) {
        // The dialog opens on the current drawColor, and ColorPickListener receives the choice.
        new AmbilWarnaDialog(this, drawColor, new ColorPickListener(this)).show();
    }

    public void addText(View view) {
        startActivityForResult(new Intent(this, ScreenTextOnPhoto.class), REQUEST_TEXT);
    }

    public void save(View view) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Saving Image...");
        // Not cancellable, so the back key can't dismiss the dialog while the save runs.
        dialog.setCancelable(false);
        new SaveImageTask(this, dialog).execute();
    }

    @Override
    public void onBackPressed() {
        // Back asks first instead of finishing at once; FinishClickListener handles Yes and
        // CancelClickListener handles No.
        new AlertDialog.Builder(this)
            .setMessage("Do you want to leave this photo?")
            .setPositiveButton("Yes", new FinishClickListener(this))
            .setNegativeButton("No", new CancelClickListener(this))
            .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK) {
            // Only RESULT_OK from the text screen swaps the photo; invalidate redraws pasteView
            // with the new one.
            pasteView.setBGBitmap(ImageUtils.resultBitmap);
            pasteView.invalidate();
        }
    }
}
