/*
 * When a color pick is confirmed, stores the color on ScreenPhotoPaste, hands it to the paste view
 * as its draw color and redraws. A cancelled pick changes nothing.
 */
package com.prironex.photobackgrounderaser;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Color selection listener for the drawing color
 */
class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ScreenPhotoPaste paste;

    ColorPickListener(ScreenPhotoPaste screenPhotoPaste) {
        this.paste = screenPhotoPaste;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        paste.drawColor = color;
        paste.pasteView.setDrawColor(color);
        paste.pasteView.invalidate();
    }
}
