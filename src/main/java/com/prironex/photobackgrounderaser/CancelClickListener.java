/*
 * Dialog button handler that only cancels the dialog it belongs to, leaving the ScreenPhotoPaste
 * it holds unchanged.
 */
package com.prironex.photobackgrounderaser;

import android.content.DialogInterface;

/**
 * Cancel button click listener in dialog
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final ScreenPhotoPaste paste;

    CancelClickListener(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
