/*
 * Last step of the crop path. Takes the bitmap CropperScreen left in ImageUtils.resultBitmap and
 * shows it. On Save it runs CropImageTask with a progress dialog the user can't cancel. An ad is
 * loaded on create, and showAdIfReady shows it only once loading has finished.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Shows the cropped photo handed over in ImageUtils.resultBitmap; Save writes it to the crops
 * folder.
 */
public class ScreenRemover extends Activity {
    private AdHelper adHelper;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_image);
        adHelper = new AdHelper(this);
        adHelper.loadAd();
        // Kept in a field so the save uses the bitmap that is shown, even if resultBitmap is
        // replaced later.
        bitmap = ImageUtils.resultBitmap;
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
        ((Button) findViewById(R.id.btn_action)).setText("Save");
    }

    public void onAction(View view) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Saving Image...");
        dialog.setCancelable(false);
        new CropImageTask(this, dialog, bitmap).execute();
    }

    final void showAdIfReady() {
        // Does nothing until the ad has loaded.
        if (adHelper.isAdLoaded()) {
            adHelper.showAd();
        }
    }
}
