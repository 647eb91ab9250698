/*
 * Forwards touches on the preview text to the screen's gesture detector, which opens editing on a
 * double tap. It returns whether the detector consumed the event.
 */
package com.prironex.photobackgrounderaser;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final ScreenTextOnPhoto photo;

    TouchListener(ScreenTextOnPhoto screenTextOnPhoto) {
        this.photo = screenTextOnPhoto;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return photo.gestureDetector.onTouchEvent(event);
    }
}
