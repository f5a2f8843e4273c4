// Stand-in for the image cropper library's com.theartofdev.edmodo.cropper.CropImageActivity (small working replacement).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without any UI: in onCreate it reads the source picture, cuts out the largest centred
 * area of the asked aspect ratio, writes it as a JPEG file in the cache directory and finishes
 * with RESULT_OK and that file's Uri. If the picture cannot be read or decoded, or the area is
 * smaller than the minimum crop window, it finishes with
 * {@link CropImage#CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE} and the error.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Uri cropped = crop(getIntent());
            result.putExtra(CropImage.EXTRA_RESULT_URI, cropped);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    @SuppressWarnings("deprecation") // the typed getter needs API 33
    private Uri crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source == null) {
            throw new IOException("No picture to crop");
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("Cannot read " + source);
            }
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("Cannot decode " + source);
        }

        int width = picture.getWidth();
        int height = picture.getHeight();
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY <= (long) height * aspectX) {
                cropHeight = (int) ((long) width * aspectY / aspectX);  // full width
            } else {
                cropWidth = (int) ((long) height * aspectX / aspectY);  // full height
            }
        }
        int minWidth = request.getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0);
        int minHeight = request.getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0);
        if (cropWidth < Math.max(1, minWidth) || cropHeight < Math.max(1, minHeight)) {
            throw new IllegalArgumentException("Picture " + width + "x" + height
                    + " is too small for a crop window of at least " + minWidth + "x" + minHeight);
        }

        Bitmap cropped = Bitmap.createBitmap(picture,
                (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return Uri.fromFile(file);
    }
}
