/*
 * Helpers the Robolectric tests share to make input photos, start screens, feed touches and wait.
 * The main looper runs paused, so posted work happens only when idle() runs it, and most helpers
 * call it. start() makes AsyncTask background work synchronous, so only the posted part waits.
 */
package com.prironex.photobackgrounderaser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: photo files, touches, the colour picker and waiting for background work.
 */
final class TestSupport {
    /**
     * A width x height PNG file, red on the left half and blue on the right.
     */
    static String photoFile(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // width / 2 is integer division; for 640 the clip keeps columns 0 to 319 red and leaves
        // 320 onward blue.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Starts the screen on the photo at path; its AsyncTasks run their background part at once.
     */
    static <T extends Activity> T start(Class<T> screen, String path) {
        // The override is static, so it also covers tasks started later by clicks; their results
        // still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("path", path);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // A single move straight to the end point, with events 10 ms apart, makes one straight
        // segment, so tests check its midpoint.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Touches the open colour picker's hue bar at the given fraction of its height, and its
     * saturation and brightness square near the top right, so the pick is a strong colour.
     */
    static void movePicker(float hue) {
        // Lets the dialog opened by the caller's click finish posted work before its views'
        // measured sizes are read.
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hueBar = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        hueBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hueBar.getMeasuredHeight() * hue, 0));
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getMeasuredWidth() - 2, 1, 0));
    }

    static void pressDialogButton(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the button's posted dismissal and listener work.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for work on threads the test doesn't own.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds; when time runs out it returns quietly and
        // leaves the caller's asserts to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
    }
}
