// Stand-in for the ImagePicker library (not served by any registry): a builder that starts
// ImagePickerActivity, which takes a photo with the camera or picks one from the gallery, scales
// and compresses it into the save folder and hands its Uri back. It has no crop screen: crop()
// is accepted and the whole image is kept.
package com.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ImagePicker {

    static final String EXTRA_CAMERA_ONLY = "imagepicker.camera_only";
    static final String EXTRA_MAX_KB = "imagepicker.max_kb";
    static final String EXTRA_MAX_WIDTH = "imagepicker.max_width";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.max_height";
    static final String EXTRA_SAVE_DIR = "imagepicker.save_dir";
    static final String EXTRA_ERROR = "imagepicker.error";
    /** The result code an error comes back with. */
    public static final int RESULT_ERROR = 64;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown error";
    }

    public static class Builder {
        private final Activity activity;
        private boolean cameraOnly;
        private int maxKb;
        private int maxWidth;
        private int maxHeight;
        private File saveDir;

        Builder(Activity activity) {
            this.activity = activity;
            this.saveDir = activity.getCacheDir();
        }

        public Builder crop() {
            return this;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        public Builder compress(int maxKb) {
            this.maxKb = maxKb;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** The last folder given wins; a null folder is ignored. */
        public Builder saveDir(File dir) {
            if (dir != null) saveDir = dir;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CAMERA_ONLY, cameraOnly)
                    .putExtra(EXTRA_MAX_KB, maxKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
                    .putExtra(EXTRA_SAVE_DIR, saveDir.getAbsolutePath());
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
