package com.caldemex.baselibrary.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload.
 */
public final class ImageUtil {

    /** Uploads are kept at or below this size where the quality floor allows. */
    private static final int MAX_BYTES = 200 * 1024;

    private ImageUtil() {
    }

    /**
     * Writes the bitmap as JPEG to path, lowering the quality from 90 in steps of 10 (not below
     * 10) until it fits in 200 KB. Returns path, or null when the file cannot be written.
     */
    public static String compressBitmap(Bitmap bitmap, String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.writeTo(fos);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
