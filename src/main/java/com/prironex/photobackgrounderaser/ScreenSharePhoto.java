/*
 * Shows a saved photo from the "savedpath" extra in the shared image layout. On Share it sends the
 * file out through an ACTION_SEND intent.
 */
package com.prironex.photobackgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved photo at the "savedpath" extra; Share sends it to another app.
 */
public class ScreenSharePhoto extends Activity {
    private String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_image);
        savedPath = getIntent().getStringExtra("savedpath");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(savedPath));
        ((Button) findViewById(R.id.btn_action)).setText("Share");
    }

    public void onAction(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        startActivity(share);
    }
}
