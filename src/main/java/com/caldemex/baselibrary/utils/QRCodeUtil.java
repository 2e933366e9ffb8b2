/*
 * Turns text into a QR picture file: zxing encodes it into a bit matrix, the matrix is copied
 * pixel by pixel into an ARGB bitmap, an optional logo is painted over the centre, and the bitmap
 * is compressed to disk. Encoding and write failures come back as false rather than as exceptions.
 */
package com.caldemex.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (zxing) into picture files.
 */
public final class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * Encodes content as a widthPix x heightPix QR code, puts logo (may be null) in the middle at
     * a fifth of the width, and writes it as JPEG to filePath. Returns whether the file was
     * written.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        // Null or empty content is turned down with false before zxing is called.
        if (content == null || content.isEmpty()) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets a QR code be read with about 30% of it damaged, which leaves room for
            // the logo over the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet zone of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major index: pixel (x, y) sits at y * widthPix + x; set modules become
                    // opaque black, the rest opaque white.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // The result is compress's own success flag; try-with-resources closes the stream
                // on every path.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            return false;
        }
    }

    private static void addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Factor that makes the logo a fifth of the code's width, e.g. a 500 px code and a 200 px
        // logo give 500 / 5 / 200 = 0.5, so the logo is drawn 100 px wide; height uses the same
        // factor, keeping its shape.
        float scale = srcWidth / 5f / logo.getWidth();
        Canvas canvas = new Canvas(src);
        // Scaling about the centre and then drawing the logo centred in unscaled coordinates keeps
        // it centred: in the example it is drawn from x = 150, which maps to 200, so it spans 200
        // to 300.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logo.getWidth()) / 2f, (srcHeight - logo.getHeight()) / 2f, null);
    }
}
