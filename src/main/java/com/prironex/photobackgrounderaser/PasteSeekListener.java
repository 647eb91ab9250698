/*
 * Keeps ScreenPhotoPaste.blurRadius in step with the seek bar while it moves. When the user lets
 * go, the shared source bitmap is blurred again.
 */
package com.prironex.photobackgrounderaser;

import android.widget.SeekBar;

/**
 * Listener for seek bar
 */
class PasteSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenPhotoPaste paste;

    PasteSeekListener(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        paste.blurImage(ScreenPhotoPaste.sourceBitmap);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        paste.blurRadius = progress;
        // A progress of 0 becomes 3, not 1. Every value from 1 up is used unchanged.
        if (paste.blurRadius < 1) {
            paste.blurRadius = 3;
        }
    }
}
