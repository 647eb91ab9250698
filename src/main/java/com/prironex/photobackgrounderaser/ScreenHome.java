/*
 * Start screen with two buttons that both open the gallery picker. The request code records which
 * button was pressed. onActivityResult turns the picked Uri into a file path and starts
 * CropperScreen or ScreenPhotoPaste with that path as the "path" extra.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.prironex.photobackgrounderaser.utility.ImageUtils;

/**
 * The start screen: pick a photo from the gallery to crop it or to put it in as a new background.
 */
public class ScreenHome extends Activity {
    /**
     * Request codes tell onActivityResult which screen to start after the picker returns.
     */
    private static final int PICK_FOR_CROP = 1;
    private static final int PICK_FOR_PASTE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_home);
    }

    public void pickForCrop(View view) {
        pickPhoto(PICK_FOR_CROP);
    }

    public void pickForPaste(View view) {
        pickPhoto(PICK_FOR_PASTE);
    }

    private void pickPhoto(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, starts nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Any request code other than PICK_FOR_CROP goes to ScreenPhotoPaste.
            Intent intent = new Intent(this, requestCode == PICK_FOR_CROP ? CropperScreen.class : ScreenPhotoPaste.class);
            intent.putExtra("path", ImageUtils.getRealPath(this, data.getData()));
            startActivity(intent);
        }
    }
}
