/*
 * Loads the image for CropperScreen: decodes params[0] on a background thread, bounded by the
 * screen's display size, then hands the bitmap to its crop view. If decoding returns null or
 * throws, the screen closes instead.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Async task for loading bitmap.
 */
class LoadCropBitmapTask extends AsyncTask<String, Void, Bitmap> {
    final CropperScreen screen;
    ProgressDialog progressDialog;

    LoadCropBitmapTask(CropperScreen cropperScreen) {
        this.screen = cropperScreen;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(screen);
        progressDialog.setMessage("Loading Image...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmapPic = null;
        try {
            bitmapPic = ImageUtils.decodeBitmap(params[0], screen.displayWidth, screen.displayHeight);
        } catch (Exception e) {
            // A thrown exception leaves bitmapPic null, which leads onPostExecute to finish the
            // screen.
            e.printStackTrace();
        }
        return bitmapPic;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result != null) {
            screen.cropView.setBitmap(result);
        } else {
            screen.finish();
        }
    }
}
