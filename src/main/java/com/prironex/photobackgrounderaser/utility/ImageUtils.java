/*
 * Static helpers shared by the screens: a two-pass box blur, decoding a file by sampling to a size
 * limit, turning a picked Uri into a file path, and the fit-and-centre rectangle that CropView and
 * TextEmojiView both use to draw and to map touches. resultBitmap is shared mutable state. Each
 * screen that hands a bitmap on sets it just before starting or returning to the next screen, and
 * that screen reads it.
 */
package com.prironex.photobackgrounderaser.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Bitmap helpers shared by the screens.
 */
public class ImageUtils {
    /**
     * Hands a bitmap from one screen to the next one it starts or returns to.
     */
    public static Bitmap resultBitmap;

    /**
     * Box blur, horizontal then vertical, into a new bitmap; the source is left as it is.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass (step 1) blurs along rows and the second (step width) blurs along the
        // columns of that output, giving a square box of side 2 * radius + 1.
        pixels = blurPass(blurPass(pixels, width, height, radius, 1), width, height, radius, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours up to radius steps away; step 1 walks a row, step
     * width a column. Neighbours past the edge repeat the edge pixel.
     */
    private static int[] blurPass(int[] pixels, int width, int height, int radius, int step) {
        int[] out = new int[pixels.length];
        // length is the number of pixels on the line being blurred: the row width for step 1, the
        // column height otherwise.
        int length = step == 1 ? width : height;
        for (int i = 0; i < pixels.length; i++) {
            // pos is the pixel's place on that line: its column in a row pass, its row in a column
            // pass.
            int pos = step == 1 ? i % width : i / width;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                // Clamping pos + k to the range 0 to length-1 and subtracting pos gives how many
                // steps to move. With radius 3 at column 1 it reads columns 0, 0, 0, 1, 2, 3, 4.
                int p = pixels[i + (Math.min(Math.max(pos + k, 0), length - 1) - pos) * step];
                // The unsigned shift keeps alpha from 0 to 255 instead of reading an opaque
                // pixel's top byte as negative.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            // Each sum is divided by the full window, with edge repeats counted, so an image that
            // is fully opaque stays fully opaque.
            int n = 2 * radius + 1;
            out[i] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        }
        return out;
    }

    /**
     * Decodes the file scaled down to fit width x height; null when it can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file BitmapFactory can't read leaves no positive size, so anything that isn't an image
        // returns null before any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubling stops once halving again would go below the limit on both sides. A 640 x 200
        // photo for 320 x 470 gets sample size 2: 640/2 is 320, but 640/4 is 160 and 200/4 is
        // under 470.
        while (options.outWidth / (options.inSampleSize * 2) >= width
            || options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The sampled bitmap can still exceed the limit by up to twice; this scale brings it
        // within the limit, and the min with 1 never enlarges a smaller photo.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // max(1, ...) keeps a very thin photo at least one pixel wide or tall.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The file path behind a picked image: the media store's DATA column, else the Uri's path.
     */
    public static String getRealPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // With no cursor, or no DATA value in the first row, the method falls back to
        // uri.getPath().
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                // finally closes the cursor even when the value is returned from inside the try.
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Where a bitmap drawn to fit a width x height view lands: scaled to fit, centred.
     */
    public static RectF fitRect(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the bitmap fit both ways. A 160 x 50 bitmap in 320 x 470 scales
        // by 2 to 320 x 100 and sits at left 0, top 185.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float left = (width - bitmap.getWidth() * scale) / 2;
        float top = (height - bitmap.getHeight() * scale) / 2;
        return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }
}
