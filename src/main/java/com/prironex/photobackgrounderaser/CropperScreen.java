/*
 * Shows a picked photo in a CropView and, on Crop, passes the dragged part on to ScreenRemover
 * through ImageUtils.resultBitmap.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Loads the photo at the "path" extra; Crop hands the dragged part of it to ScreenRemover.
 */
public class CropperScreen extends Activity {
    /**
     * Display size in pixels, read once in onCreate.
     */
    int displayWidth;
    int displayHeight;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropper_screen);
        displayWidth = getResources().getDisplayMetrics().widthPixels;
        displayHeight = getResources().getDisplayMetrics().heightPixels;
        cropView = (CropView) findViewById(R.id.cropview);
        new LoadCropBitmapTask(this).execute(getIntent().getStringExtra("path"));
    }

    public void crop(View view) {
        // The static field must be set before ScreenRemover starts, because that screen reads it
        // in its onCreate.
        ImageUtils.resultBitmap = cropView.getCroppedBitmap();
        startActivity(new Intent(this, ScreenRemover.class));
    }
}
