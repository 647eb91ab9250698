/*
 * Applies a confirmed color on the text screen. isTextColor decides whether it becomes the text
 * color or the background color of both the preview and the edit field. The color also becomes the
 * emoji view's draw color when drawcolor asked for it.
 */
package com.prironex.photobackgrounderaser;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ScreenTextOnPhoto photo;

    TextColorListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        if (photo.isTextColor) {
            photo.previewText.setTextColor(color);
            photo.editText.setTextColor(color);
        } else {
            photo.previewText.setBackgroundColor(color);
            photo.editText.setBackgroundColor(color);
        }
        // One-shot: the flag is cleared here, so only the pick opened by drawcolor changes the
        // draw color. That pick is also applied to the text or the background, according to the
        // last isTextColor value.
        if (photo.colorPickRequested) {
            photo.colorPickRequested = false;
            photo.emojiView.setDrawColor(color);
            photo.emojiView.invalidate();
        }
        // Stored so that the next picker opens on this color.
        photo.selectedColor = color;
    }
}
