/*
 * Runs ScreenTextOnPhoto.loadBackground once, on the first global layout of the emoji view. It
 * unregisters itself first, so later layout passes don't load the background again.
 */
package com.prironex.photobackgrounderaser;

import android.view.ViewTreeObserver;

/**
 * Layout change listener for image view
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenTextOnPhoto photo;

    LayoutListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public void onGlobalLayout() {
        photo.emojiView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        photo.loadBackground();
    }
}
