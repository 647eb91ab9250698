/*
 * Dialog button handler that closes the ScreenPhotoPaste and then shows the interstitial if one
 * has finished loading.
 */
package com.prironex.photobackgrounderaser;

import android.content.DialogInterface;

/**
 * Finish Activity
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final ScreenPhotoPaste paste;

    FinishClickListener(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        paste.finish();
        paste.showAdIfReady();
    }
}
