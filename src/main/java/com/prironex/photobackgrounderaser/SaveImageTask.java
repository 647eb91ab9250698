/*
 * Saves the paste view's composed bitmap on a background thread, once through PhotoSaver and once
 * into the MediaStore. It then opens ScreenSharePhoto with the file path behind the MediaStore
 * entry. Before saving, it prepares the output folder and clears every object's selection, all on
 * the UI thread.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.prironex.photobackgrounderaser.utility.ImageUtils;
import com.prironex.photobackgrounderaser.utility.PhotoSaver;

/**
 * Async task for saving image
 */
class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final ScreenPhotoPaste paste;
    final ProgressDialog dialog;

    SaveImageTask(ScreenPhotoPaste screenPhotoPaste, ProgressDialog progressDialog) {
        this.paste = screenPhotoPaste;
        this.dialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        PhotoSaver.prepareDirectory();
        // The loop deselects each object on the paste view, in list order.
        int size = paste.pasteView.getObjectList().size();
        for (int i = 0; i < size; i++) {
            paste.pasteView.getObjectList().get(i).setSelected(false);
        }
        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (paste.pasteView.getSaveBitmap() != null) {
            PhotoSaver.saveBitmap(paste.pasteView.getSaveBitmap(), paste.pasteView.getSaveBitmap().getWidth(),
                paste.pasteView.getSaveBitmap().getHeight(), System.currentTimeMillis() + "");
            // insertImage returns the new entry's content URI as a string, or null when the insert
            // fails. savedPath carries that value to onPostExecute.
            paste.savedPath = MediaStore.Images.Media.insertImage(paste.getContentResolver(),
                paste.pasteView.getSaveBitmap(), paste.getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only a non-empty URI opens the share screen. getRealPath turns the content URI into the
        // path sent as the savedpath extra.
        if (paste.savedPath != null && paste.savedPath.length() > 0) {
            Uri uri = Uri.parse(paste.savedPath);
            paste.savedPath = ImageUtils.getRealPath(paste, uri);
            Intent intent = new Intent(paste, ScreenSharePhoto.class);
            intent.putExtra("savedpath", paste.savedPath);
            paste.startActivity(intent);
        }
        // The ad is offered whether or not the save produced a path.
        paste.showAdIfReady();
        super.onPostExecute(result);
    }
}
