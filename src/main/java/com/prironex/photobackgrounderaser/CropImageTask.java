/*
 * Writes a bitmap through CropSaver on a background thread, then closes the ScreenRemover with a
 * success toast and offers the ad. The caller supplies the progress dialog, and this task shows it
 * before the work starts.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prironex.photobackgrounderaser.utility.CropSaver;

/**
 * Async task for crop image.
 */
class CropImageTask extends AsyncTask<Void, Void, Void> {
    final ScreenRemover remover;
    ProgressDialog progressDialog;
    final Bitmap bitmap;

    CropImageTask(ScreenRemover screenRemover, ProgressDialog progressDialog, Bitmap bitmap) {
        this.remover = screenRemover;
        this.progressDialog = progressDialog;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (bitmap != null) {
            // A null bitmap skips the write. The last argument is the current time in milliseconds
            // as a string, so saves made in different milliseconds get different values.
            CropSaver.saveBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), System.currentTimeMillis() + "");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The toast and the finish happen even when nothing was written.
        Toast.makeText(remover, "Photo Cropped Successfully", Toast.LENGTH_LONG).show();
        remover.finish();
        // Called after finish, so any loaded interstitial appears as the screen closes.
        remover.showAdIfReady();
        super.onPostExecute(result);
    }
}
