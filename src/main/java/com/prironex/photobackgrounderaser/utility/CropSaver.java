/*
 * Saves a crop as a lossless PNG under Crops in PhotoSaver's folder. It shares
 * PhotoSaver.writeBitmap for scaling, folder creation and error handling.
 */
package com.prironex.photobackgrounderaser.utility;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Writes cropped photos as PNG into the crops folder inside the app's folder.
 */
public class CropSaver {

    public static void saveBitmap(Bitmap bitmap, int width, int height, String name) {
        // The name gets ".png" appended, so name x is written as Crops/x.png.
        PhotoSaver.writeBitmap(bitmap, width, height, new File(PhotoSaver.appFolder(), "Crops/" + name + ".png"),
            Bitmap.CompressFormat.PNG);
    }
}
