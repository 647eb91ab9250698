/*
 * Copies the edit field's whole text into the preview after every change. The preview that Done
 * captures as a bitmap therefore always shows what was typed. Only afterTextChanged does any work.
 */
package com.prironex.photobackgrounderaser;

import android.text.Editable;
import android.text.TextWatcher;

class TextSyncWatcher implements TextWatcher {
    final ScreenTextOnPhoto photo;

    TextSyncWatcher(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        photo.previewText.setText(photo.editText.getText());
    }
}
