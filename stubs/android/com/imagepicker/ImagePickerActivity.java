// Stand-in for the ImagePicker library's picker screen (not served by any registry): starts the
// system camera or image picker, then scales the image to the maximum size, compresses it as JPEG
// under the size limit into the save folder and returns its Uri (errors: result code 64).
package com.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImagePickerActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick = camera;
        if (!getIntent().getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (Exception e) {
            fail("No camera or gallery app found");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            if (bitmap == null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) {
                fail("Could not read the image");
                return;
            }
            File file = save(scale(bitmap));
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private Bitmap scale(Bitmap bitmap) {
        int maxWidth = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        if (maxWidth <= 0 || maxHeight <= 0) return bitmap;
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** Lowers the JPEG quality in steps of 10 until the file fits the limit (or quality 10). */
    private File save(Bitmap bitmap) throws Exception {
        int maxBytes = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_KB, 0) * 1024;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxBytes > 0 && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(getIntent().getStringExtra(ImagePicker.EXTRA_SAVE_DIR));
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }

    private void fail(String error) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, error));
        finish();
    }
}
