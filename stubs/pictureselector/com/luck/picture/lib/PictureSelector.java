/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelector. openGallery(..).forResult(code) starts
 * the system's image picker; obtainMultipleResult(Intent) copies the picked images into the app's cache and
 * gives them as LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** the app, and the options of the last opened gallery, for obtainMultipleResult */
    private static Context sContext;
    private static int sMaxSelectNum = 1;
    private static boolean sCompress;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored and the system picker is always asked for images, unlike
     * PictureSelector, where mimeType picks images, video or audio and its own gallery screen
     * opens.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /** the picked images (getData, or ClipData for several), copied into the app's cache */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector reads the chosen list back from the result Intent's extras; here each
        // returned Uri is copied into the cache instead, up to the last maxSelectNum.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || sContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = PictureFileUtils.getCacheDir(sContext);
        dir.mkdirs();
        for (int i = 0; i < uris.size() && result.size() < sMaxSelectNum; i++) {
            Uri uri = uris.get(i);
            File file = new File(dir, System.currentTimeMillis() + "_" + i + extension(uri));
            if (copy(uri, file)) {
                // With compress on, the compress path is just the copied file, unlike
                // PictureSelector, which writes a separately compressed image.
                result.add(new LocalMedia(file.getPath(), sCompress ? file.getPath() : null, sCompress));
            }
        }
        return result;
    }

    private static String extension(Uri uri) {
        String ext = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(sContext.getContentResolver().getType(uri));
        }
        if (ext == null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return ext == null || ext.isEmpty() ? ".jpg" : "." + ext;
    }

    private static boolean copy(Uri uri, File to) {
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }

    /** the builder openGallery returns; the options that only shape the library's own screens are kept out */
    public static final class PictureSelectionModel {
        private final Activity mActivity;
        private int mMaxSelectNum = 1;
        private boolean mCompress;

        PictureSelectionModel(Activity activity) {
            mActivity = activity;
        }

        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            mMaxSelectNum = maxSelectNum;
            return this;
        }

        public PictureSelectionModel compress(boolean compress) {
            mCompress = compress;
            return this;
        }

        public PictureSelectionModel imageSpanCount(int count) {
            return this;
        }

        public PictureSelectionModel selectionMode(int mode) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean enable) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean enable) {
            return this;
        }

        public PictureSelectionModel imageFormat(String suffix) {
            return this;
        }

        public PictureSelectionModel isZoomAnim(boolean enable) {
            return this;
        }

        public PictureSelectionModel sizeMultiplier(float multiplier) {
            return this;
        }

        /**
         * Cropping never happens here, unlike PictureSelector, where enableCrop(true) opens a crop
         * screen before the result returns.
         */
        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel withAspectRatio(int x, int y) {
            return this;
        }

        public PictureSelectionModel hideBottomControls(boolean hide) {
            return this;
        }

        public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
            return this;
        }

        public PictureSelectionModel showCropFrame(boolean show) {
            return this;
        }

        public PictureSelectionModel showCropGrid(boolean show) {
            return this;
        }

        public PictureSelectionModel openClickSound(boolean enable) {
            return this;
        }

        public PictureSelectionModel previewEggs(boolean enable) {
            return this;
        }

        public PictureSelectionModel cropCompressQuality(int quality) {
            return this;
        }

        public PictureSelectionModel minimumCompressSize(int kb) {
            return this;
        }

        public PictureSelectionModel synOrAsy(boolean sync) {
            return this;
        }

        public PictureSelectionModel rotateEnabled(boolean enable) {
            return this;
        }

        public PictureSelectionModel scaleEnabled(boolean enable) {
            return this;
        }

        /** starts the system's image picker for requestCode */
        public void forResult(int requestCode) {
            sContext = mActivity.getApplicationContext();
            sMaxSelectNum = mMaxSelectNum;
            sCompress = mCompress;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectNum > 1);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }
}
