/*
 * Passes the opacity seek bar's value straight to the TextEmojiView of ScreenTextOnPhoto.
 */
package com.prironex.photobackgrounderaser;

import android.widget.SeekBar;

/**
 * The opacity bar's value is the alpha of the text placed last.
 */
class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenTextOnPhoto photo;

    OpacitySeekListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress becomes a Paint alpha, from 0 transparent to 255 opaque. Only the newest item
        // changes, and nothing happens while there are no items.
        photo.emojiView.setNewestItemAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
