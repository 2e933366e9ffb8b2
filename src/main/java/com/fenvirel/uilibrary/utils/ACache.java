package com.fenvirel.uilibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A small string cache on disk: one file per key in the app's cache directory "ACache".
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a value that cannot be written is simply not cached
        }
    }
}
