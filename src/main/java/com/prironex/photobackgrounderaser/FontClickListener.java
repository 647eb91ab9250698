/*
 * Applies a system font to both the edit field and the preview when a font gallery item is tapped.
 * The item's view id serves as its index into fontFiles, because createFontItem sets it that way.
 */
package com.prironex.photobackgrounderaser;

import android.graphics.Typeface;
import android.view.View;

class FontClickListener implements View.OnClickListener {
    final ScreenTextOnPhoto photo;

    FontClickListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    public void onClick(View v) {
        photo.editText.setTypeface(Typeface.createFromFile(photo.fontFiles[v.getId()]));
        photo.previewText.setTypeface(Typeface.createFromFile(photo.fontFiles[v.getId()]));
        photo.selectedFont = v.getId();
    }
}
