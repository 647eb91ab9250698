/*
 * Follows Universal Image Loader's loading of the ScreenPhotoPaste picture. A dialog that can't be
 * cancelled covers the load, and a failure shows a network toast. On success the bitmap becomes
 * both the shared static source and the screen's original, and is drawn as the paste view's
 * background. A completed load that yields no bitmap closes the screen.
 */
package com.prironex.photobackgrounderaser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image download listener
 */
class ImageLoadListener implements ImageLoadingListener {
    final ScreenPhotoPaste paste;
    /**
     * Created in onLoadingStarted. The failed, complete and cancelled callbacks dismiss it, so they rely on
     * that having run first.
     */
    private ProgressDialog loadingDialog;

    ImageLoadListener(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        loadingDialog = new ProgressDialog(paste);
        loadingDialog.setMessage("Loading Image...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        loadingDialog.dismiss();
        Toast.makeText(paste, "Unable to load Image. Please check network setting.",
            Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        loadingDialog.dismiss();
        if (bitmap != null) {
            // ScreenTextOnPhoto.loadBackground and PasteSeekListener read this static field, so
            // they only have an image once it is set here or by LoadBitmapTask.
            ScreenPhotoPaste.sourceBitmap = bitmap;
            paste.originalBitmap = bitmap;
            paste.pasteView.setBGBitmap(bitmap);
            paste.pasteView.invalidate();
            Toast.makeText(paste, "Select inserted image and click " +
                "remove button to remove the image", Toast.LENGTH_LONG).show();
        } else {
            // With no bitmap there is nothing to edit, so the screen finishes.
            paste.finish();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        loadingDialog.dismiss();
    }
}
