/*
 * Robolectric tests of the paste screen, each started by the @Before method on a 640 x 200 photo,
 * red on the left half and blue on the right. They work its views, seek bar and dialogs, then read
 * the view's saved bitmap, the static sourceBitmap, toasts and started intents. Since sourceBitmap
 * is static, a test that needs a fresh load clears it first.
 */
package com.prironex.photobackgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhotoPasteTest {
    private ScreenPhotoPaste paste;

    @Before
    public void openPhoto() throws Exception {
        paste = TestSupport.start(ScreenPhotoPaste.class, TestSupport.photoFile(640, 200));
    }

    @Test
    public void filePathLoadsThePhotoScaledToTheDisplayAndABadFileCloses() throws Exception {
        // Robolectric's default screen is 320 pixels wide, so the 640 x 200 photo is expected
        // halved to 320 x 100, keeping its aspect ratio.
        assertEquals(320, ScreenPhotoPaste.sourceBitmap.getWidth());
        assertEquals(100, ScreenPhotoPaste.sourceBitmap.getHeight());
        assertSame(ScreenPhotoPaste.sourceBitmap, paste.originalBitmap);
        assertEquals(Color.RED, paste.pasteView.getSaveBitmap().getPixel(10, 10));
        assertEquals("Select inserted image and click remove button to remove the image", ShadowToast.getTextOfLatestToast());

        // A temporary .txt file cannot be decoded as an image, and the screen is expected to
        // finish rather than stay open empty.
        assertTrue(TestSupport.start(ScreenPhotoPaste.class, File.createTempFile("note", ".txt").getPath()).isFinishing());
    }

    @Test
    public void webAddressLoadsThroughImageLoaderAndAFailedLoadKeepsTheScreen() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get(TestSupport.photoFile(200, 100)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/photo.png");
            // Any other path gets a 404 with length -1, which in HttpServer means no response
            // body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            // Cleared because the @Before screen already set it; otherwise the wait below would
            // end at once on the old photo.
            ScreenPhotoPaste.sourceBitmap = null;
            ScreenPhotoPaste web = TestSupport.start(ScreenPhotoPaste.class, site + "/photo.png");
            TestSupport.waitUntil(() -> ScreenPhotoPaste.sourceBitmap != null);
            assertEquals(200, ScreenPhotoPaste.sourceBitmap.getWidth());
            assertSame(ScreenPhotoPaste.sourceBitmap, web.originalBitmap);

            // The first screen's hint toast would otherwise satisfy the wait for the failure
            // toast.
            ShadowToast.reset();
            ScreenPhotoPaste missing = TestSupport.start(ScreenPhotoPaste.class, site + "/missing.png");
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Unable to load Image. Please check network setting.", ShadowToast.getTextOfLatestToast());
            // A failed web load only warns; unlike a bad file, the screen stays open.
            assertFalse(missing.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void blurBarBlursTheUnblurredPhotoWhenReleased() {
        SeekBar bar = paste.findViewById(R.id.seekbarblur);
        // A SeekBar calls its listener only on a change, so going through 6 makes the move to 0
        // reach the listener whatever the starting value.
        bar.setProgress(6);
        bar.setProgress(0);
        assertEquals(3, paste.blurRadius);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
        // Column 159 is the last red one of the 320-wide photo, with window 156 to 162; 255 x 4/7
        // = 145.7 and 255 x 3/7 = 109.3, truncated, give the expected 145 and 109.
        Bitmap blurred = paste.pasteView.getSaveBitmap();
        // Red meets blue at x 160: a radius 3 box takes four red pixels and three blue ones.
        assertEquals(Color.rgb(145, 0, 109), blurred.getPixel(159, 50));
        assertEquals(Color.RED, ScreenPhotoPaste.sourceBitmap.getPixel(159, 50));

        // A second release at the same radius must give an identical picture, which holds only if
        // each blur starts again from the untouched source.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestSupport.idle();
        assertTrue(blurred.sameAs(paste.pasteView.getSaveBitmap()));
    }

    @Test
    public void drawColourPickedInTheDialogDrawsStrokesAndCancelKeepsIt() {
        paste.findViewById(R.id.btn_drawcolor).performClick();
        TestSupport.movePicker(0.5f);
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        int picked = paste.drawColor;
        assertNotEquals(Color.RED, picked);
        // The 100-high picture sits vertically centred in the view, so top turns picture row 50
        // into a touch y. x is used unchanged, so the test relies on the picture filling the
        // view's width.
        float top = (paste.pasteView.getHeight() - 100) / 2f;
        TestSupport.drag(paste.pasteView, 20, top + 50, 120, top + 50);
        assertEquals(picked, paste.pasteView.getSaveBitmap().getPixel(70, 50));

        paste.findViewById(R.id.btn_drawcolor).performClick();
        TestSupport.movePicker(0.8f);
        TestSupport.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(picked, paste.drawColor);
    }

    @Test
    public void saveWritesThePictureAndTheShareScreenShowsAndSendsIt() {
        paste.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        // The save is expected as exactly one .jpg in a PhotoPaste folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoPaste").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));

        Intent next = shadowOf(paste).getNextStartedActivity();
        ScreenSharePhoto share = Robolectric.buildActivity(ScreenSharePhoto.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.image);
        assertEquals(320, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.btn_action).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(Uri.fromFile(new File(next.getStringExtra("savedpath"))), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAsksBeforeLeaving() {
        paste.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Back first asks; No must close the dialog and keep the screen, and Yes must finish it.
        TestSupport.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(paste.isFinishing());

        paste.onBackPressed();
        TestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(paste.isFinishing());
    }
}
