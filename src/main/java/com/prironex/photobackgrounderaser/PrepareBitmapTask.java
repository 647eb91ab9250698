/*
 * Renders the text screen's composed image into the static ImageUtils.resultBitmap on a background
 * thread. It then returns RESULT_OK, closes ScreenTextOnPhoto and shows the ad if one is loaded.
 * onSave builds the dialog and this task shows it.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

class PrepareBitmapTask extends AsyncTask<Void, Void, Void> {
    final ScreenTextOnPhoto photo;
    final ProgressDialog dialog;

    PrepareBitmapTask(ScreenTextOnPhoto screenTextOnPhoto, ProgressDialog progressDialog) {
        this.photo = screenTextOnPhoto;
        this.dialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The rendered bitmap is passed back through this static field, not through the result
        // intent.
        ImageUtils.resultBitmap = photo.emojiView.getSaveBitmap();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The result is set before finish, so the calling activity receives RESULT_OK.
        photo.setResult(Activity.RESULT_OK);
        photo.finish();
        photo.showAdIfReady();
        super.onPostExecute(result);
    }
}
