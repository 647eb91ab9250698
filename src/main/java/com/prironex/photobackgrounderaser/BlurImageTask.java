/*
 * Blurs a bitmap on a background thread using the ScreenPhotoPaste's current blurRadius. A
 * progress dialog that can't be cancelled covers the work. On success the blurred bitmap becomes
 * the paste view's background and the view is redrawn.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Async task to blur image
 */
class BlurImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
    ProgressDialog progressDialog;
    final ScreenPhotoPaste paste;

    BlurImageTask(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(paste);
        progressDialog.setMessage("Generating Blur Image...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        // Stays null when blurring throws, so onPostExecute leaves the background as it was.
        Bitmap blurBitmap = null;
        try {
            // blurRadius is read here on the worker thread, not when execute is called.
            blurBitmap = ImageUtils.blurBitmap(params[0], paste.blurRadius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blurBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // The null check covers a dialog that onPreExecute never created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result != null) {
            paste.pasteView.setBGBitmap(result);
            paste.pasteView.invalidate();
        }
    }
}
