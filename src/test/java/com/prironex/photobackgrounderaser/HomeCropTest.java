/*
 * Robolectric tests along the pick, crop and save path. The home buttons start the picker and then
 * the right screen with a file path. CropperScreen loads the photo and limits its size. A drag in
 * CropView decides exactly which pixels reach ScreenRemover and end up as a PNG in the crops
 * folder.
 */
package com.prironex.photobackgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeCropTest {

    @Test
    public void homeButtonsPickAPhotoAndStartTheirScreenWithItsPath() {
        ScreenHome home = Robolectric.setupActivity(ScreenHome.class);
        ShadowActivity shadow = shadowOf(home);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        // The path assert below expects this entry's file path to match /.../Pictures/beach...jpg.
        Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // Each case pairs a home button with the screen its pick should start.
        Object[][] cases = {{R.id.btn_crop, CropperScreen.class}, {R.id.btn_paste, ScreenPhotoPaste.class}};
        for (Object[] c : cases) {
            home.findViewById((Integer) c[0]).performClick();
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            // Sending the pick back with RESULT_OK runs onActivityResult with the inserted Uri.
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            Intent started = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("path").matches("/.*/Pictures/beach.*\\.jpg"));
        }
        home.findViewById(R.id.btn_paste).performClick();
        // A cancelled pick must start no screen: the next started intent is expected to be a pick,
        // not CropperScreen or ScreenPhotoPaste.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void cropperLoadsThePhotoScaledToTheDisplayAndClosesOnABadFile() throws Exception {
        CropperScreen screen = TestSupport.start(CropperScreen.class, TestSupport.photoFile(640, 200));
        Bitmap whole = screen.cropView.getCroppedBitmap();
        // A 640 x 200 photo comes back halved to 320 x 100. With nothing dragged, getCroppedBitmap
        // returns the whole bitmap.
        assertEquals(320, whole.getWidth());
        assertEquals(100, whole.getHeight());

        File notAPhoto = File.createTempFile("note", ".txt");
        // A text file can't be decoded, and the screen is expected to finish rather than stay open
        // empty.
        assertTrue(TestSupport.start(CropperScreen.class, notAPhoto.getPath()).isFinishing());
    }

    @Test
    public void cropHandsTheDraggedPartToTheRemoverWhoseSaveWritesIt() throws Exception {
        // A 160 x 50 photo is drawn twice its size in the 320 wide crop view.
        CropperScreen screen = TestSupport.start(CropperScreen.class, TestSupport.photoFile(160, 50));
        // The photo is 100 high on screen, so this is its top edge in the view.
        float top = (screen.cropView.getHeight() - 100) / 2f;
        // In photo pixels, the view divided by 2, the drag covers x from 60 to 100 and y from 10
        // to 30, giving a 40 x 20 part.
        TestSupport.drag(screen.cropView, 120, top + 20, 200, top + 60);
        screen.findViewById(R.id.btn_crop).performClick();
        Bitmap part = ImageUtils.resultBitmap;
        assertEquals(40, part.getWidth());
        assertEquals(20, part.getHeight());
        // Part pixels (10, 10) and (30, 10) are photo pixels (70, 20) and (90, 20); the test
        // expects red at the first and blue at the second.
        assertEquals(Color.RED, part.getPixel(10, 10));
        assertEquals(Color.BLUE, part.getPixel(30, 10));

        Intent next = shadowOf(screen).getNextStartedActivity();
        // ScreenRemover is built from the intent that Crop started, so it reads the resultBitmap
        // set just before.
        ScreenRemover remover = Robolectric.buildActivity(ScreenRemover.class, next).setup().get();
        ImageView shown = remover.findViewById(R.id.image);
        // Same instance: the remover shows exactly the bitmap Crop handed over.
        assertSame(part, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        remover.findViewById(R.id.btn_action).performClick();
        TestSupport.idle();
        // The test expects exactly one file in PhotoPaste/Crops, the folder CropSaver writes to.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoPaste/Crops").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The file keeps the crop's 40 pixel width.
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Photo Cropped Successfully", ShadowToast.getTextOfLatestToast());
        // After saving, the remover is expected to show the success toast and finish.
        assertTrue(remover.isFinishing());
    }
}
