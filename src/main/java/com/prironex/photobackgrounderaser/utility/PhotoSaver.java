/*
 * Owns the app's PhotoPaste folder on external storage. saveBitmap writes finished photos there as
 * JPEG. writeBitmap is the shared step that CropSaver also uses for its PNG crops.
 */
package com.prironex.photobackgrounderaser.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes finished photos into the app's folder on external storage.
 */
public class PhotoSaver {

    static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PhotoPaste");
    }

    public static void prepareDirectory() {
        // The boolean result of mkdirs is not used, so an existing folder is fine.
        appFolder().mkdirs();
    }

    public static void saveBitmap(Bitmap bitmap, int width, int height, String name) {
        writeBitmap(bitmap, width, height, new File(appFolder(), name + ".jpg"), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Scales the bitmap to width x height and writes it to file, making its folder first. A write
     * error is logged.
     */
    static void writeBitmap(Bitmap bitmap, int width, int height, File file, Bitmap.CompressFormat format) {
        // Creates Crops or any other subfolder first, so the stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the best JPEG quality; PNG is lossless and ignores the value.
            Bitmap.createScaledBitmap(bitmap, width, height, true).compress(format, 100, out);
        } catch (IOException e) {
            // A failed write only prints the stack trace, and the caller gets no sign of it.
            e.printStackTrace();
        }
    }
}
