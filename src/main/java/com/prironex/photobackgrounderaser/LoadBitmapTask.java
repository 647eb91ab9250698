/*
 * Decodes the image named by the first execute argument on a background thread, bounded by the
 * ScreenPhotoPaste display width and height. It then stores the bitmap as the screen's original
 * and as the shared static source, and draws it as the paste view's background. This is the same
 * success path as ImageLoadListener. A failed decode closes the screen.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * Load image
 */
class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
    final ScreenPhotoPaste paste;
    ProgressDialog progressDialog;

    LoadBitmapTask(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(paste);
        progressDialog.setMessage("Loading Image...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmapPic = null;
        try {
            // Only params[0] is read. The display size passed here is the bound
            // ImageUtils.decodeBitmap scales against.
            bitmapPic = ImageUtils.decodeBitmap(params[0], paste.displayWidth, paste.displayHeight);
        } catch (Exception e) {
            // Any exception leaves bitmapPic null, which onPostExecute treats as a failure and
            // closes the screen.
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
            // Both the instance field and the static field get the same bitmap, so screens reading
            // either one see the loaded image.
            paste.originalBitmap = result;
            ScreenPhotoPaste.sourceBitmap = result;
            paste.pasteView.setBGBitmap(result);
            paste.pasteView.invalidate();
            Toast.makeText(paste, "Select inserted image and click " +
                "remove button to remove the image", Toast.LENGTH_LONG).show();
        } else {
            paste.finish();
        }
    }
}
