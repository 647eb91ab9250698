/*
 * Keeps the preview and the editor of ScreenTextOnPhoto at the same text size by setting both from
 * one seek bar.
 */
package com.prironex.photobackgrounderaser;

import android.widget.SeekBar;

/**
 * The size bar's value is the text size, in sp, of both preview and editor.
 */
class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenTextOnPhoto photo;

    FontSizeSeekListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The one-argument setTextSize takes sp, so progress 24 gives 24sp text in both views.
        photo.previewText.setTextSize(progress);
        photo.editText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
