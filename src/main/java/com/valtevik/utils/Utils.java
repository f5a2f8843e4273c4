/*
 * Static helpers with no shared state apart from two precompiled regular expressions. They show
 * error alerts through DialogUtil, build UniversalImageLoader options, log out of Facebook,
 * validate usernames, open web pages and show or hide the soft keyboard. The largest group loads,
 * downsamples and saves bitmaps from URLs, files, content URIs and resources. Most of these
 * helpers catch their own exceptions and return null or show a message instead of throwing.
 */
package com.valtevik.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtevik.activity.ContactUsActivity;
import com.valtevik.network.api.APIException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * The whole username must be 2 to 24 characters, each a letter, digit, underscore or space.
     */
    public static Pattern patternStr = Pattern.compile("^[A-Za-z0-9_ ]{2,24}$");
    /**
     * Matches exactly one ASCII letter and is applied only to a username's first character.
     */
    public static Pattern patternchr = Pattern.compile("^[A-Za-z]$");

    // Shows an alert for the error, without a follow-up action
    public static void handleError(Exception e, Context context) {
        handleError(e, context, null);
    }

    /**
     * Shows an alert for the error. API error code 702 leads to the contact screen.
     */
    public static void handleError(Exception e, final Context context,
                                   Runnable runnable) {
        String msg = "Unable to complete. Please try again";
        String errorCodeObtained = "";

        // Only an APIException supplies a code and a message. Any other exception, or null, keeps
        // the generic message and the empty code, which can never equal "702".
        if (e != null && (e instanceof APIException)) {
            APIException apiException = (APIException) e;
            errorCodeObtained = apiException.getCode();
            msg = apiException.getMessage();
        }
        if (errorCodeObtained.equals("702")) {
            // On code 702 the caller's runnable is ignored. The alert's action opens
            // ContactUsActivity and finishes the current screen, and that cast requires the
            // context to be an Activity.
            DialogUtil.showAlert(context, msg, new Runnable() {
                @Override
                public void run() {
                    context.startActivity(new Intent(context, ContactUsActivity.class));
                    ((Activity) context).finish();
                }
            });
        } else {
            try {
                // A failure while showing the alert is only printed, so the caller's runnable may
                // never run.
                DialogUtil.showAlert(context, msg, runnable);
            } catch (Exception e1) {
                System.out.println("Something Went wrong");
            }
        }
    }

    /**
     * @param placeholderImage shown by UniversalImageLoader while loading, for empty URIs and on failure
     */
    public static DisplayImageOptions setPlaceholderImage(
            int placeholderImage) {
        DisplayImageOptions options;

        // One image is used for the loading, empty-URI and failure states. Results are cached in
        // memory and on disk, and EXIF orientation is respected.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderImage)
                .showImageForEmptyUri(placeholderImage)
                .showImageOnFail(placeholderImage).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        return options;
    }


    // Facebook Logout
    public static void logoutFacebook(Context context) {
        // The SDK is initialised before LoginManager is touched.
        FacebookSdk.sdkInitialize(context);
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }

    }

    /**
     * Returns true only for a valid username. Otherwise it shows an alert, "Please enter username"
     * for empty input or "Invalid username" for anything else, and returns false.
     */
    public static boolean validateUsername(final Context context, String usernameString) {
        boolean valid = false;
        boolean isFirstCharValid = false;
        String firstchar;
        // The first-character check is skipped for empty input so charAt(0) cannot throw.
        // isFirstCharValid then stays false.
        if (!usernameString.equals("")) {
            firstchar = "" + usernameString.charAt(0);
            Matcher matchFirstchar = patternchr.matcher(firstchar);
            isFirstCharValid = matchFirstchar.matches();
        }

        Matcher matchString = patternStr.matcher(usernameString);
        boolean isStringValid = matchString.matches();


        if (usernameString.isEmpty()) {
            DialogUtil.showAlert(context, "Please enter username", new Runnable() {
                @Override
                public void run() {

                }
            });
        } else {
            // Both checks must pass. For example, "Tom 7" is valid, "_tom" fails the first-letter
            // rule and "T" fails the two-character minimum.
            if (isStringValid && isFirstCharValid) {
                valid = true;
            } else {

                DialogUtil.showAlert(context, "Invalid username", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

        }
        return valid;
    }

    public static String makeFile(Bitmap bmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90 in memory first. The bytes are then written to a file
        // named after the current millisecond time at the root of external storage.
        bmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // The stream is closed even when the write throws.
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // I/O errors are only printed, so the path is returned whether or not the file was
        // written.
        return destination.toString();
    }


    /**
     * Performs blocking network I/O, so it has to run off Android's main thread. It returns null
     * on any IOException, and also when the response cannot be decoded as an image.
     */
    public static Bitmap getBitmapFromURL(String src) {

        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Runs after decoding, even if decoding throws, so the stream and the connection
                // are always released.
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }


    public static String getPathOfFileInGallery(Context context , Uri selectedImageUri) {
        String[] projection = { MediaStore.MediaColumns.DATA };
        // managedQuery needs an Activity, hence the cast. The path is read from the DATA column of
        // the first row.
        Cursor cursor = ((Activity) context).managedQuery(selectedImageUri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    public static Bitmap getBitmapFromFilePath(String pathInGallery) {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // Reads only the image dimensions into o without allocating pixels.
        BitmapFactory.decodeFile(pathInGallery, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 200;

        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // Doubles the scale while halving once more still leaves both sides at least 200. For
        // example, 1600x1200 gives scale 4: at scale 4 the height check is 1200/4/2 = 150, which
        // is under 200. The result decodes to about 400x300.
        while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE)
            scale *= 2;

        // Decode with inSampleSize
        o.inSampleSize = scale;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathInGallery, o);
    }

    public static Bitmap getBitmapFromDrawable(Context context,int IMAGE_ID){
        Bitmap bitmap = null;
        try{
            // Any decoding exception is swallowed, so null means the resource could not be
            // decoded.
            bitmap = BitmapFactory.decodeResource(context.getResources(), IMAGE_ID);
        }catch (Exception e){

        }
        return bitmap;
    }


    public static void hideSoftKeyboardUsingView(Context context , View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Uses the view's window token. Any failure, such as a null view, is silently ignored.
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {

        }
    }

    /**
     * Method that shows the soft keyboard
     */
    public static void showSoftKeyboard(Activity fromActivity,View atView) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) fromActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // This call toggles the keyboard, so if the keyboard is already visible it may hide it
            // instead of showing it.
            inputMethodManager.toggleSoftInputFromWindow(atView.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static Bitmap compressImage(Context context, Uri pathUri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            in = mContentResolver.openInputStream(pathUri);

            //decode to get dimensions
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // This bounds-only pass consumes the stream, which is why the stream is closed here
            // and reopened before the real decode.
            BitmapFactory.decodeStream(in, null, o);
            if (in != null) {
                in.close();
            }

            // Smallest scale that keeps the pixel count at or under MAX_IMAGE_SIZE
            int scale;
            // Finds the smallest integer scale s with width*height/s² at most 500000. For example,
            // 2000x1500 is 3,000,000 pixels: s=2 gives 750,000 and s=3 gives about 333,333, so the
            // loop stops at 3.
            for (scale = 1;
                 (o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) >
                         /*MAX_IMAGE_SIZE*/500000; scale++);

            Log.d("Image Resize", "scale = " + scale + ", orig-width: " + o.outWidth + ",orig - height: " + o.outHeight);

            in = mContentResolver.openInputStream(pathUri);
            if (scale > 1) {
                // Steps back one so the subsampled bitmap stays at or above the target size. In
                // the example, inSampleSize 2 yields 1000x750, and the exact resize below then
                // brings it down.
                scale--;
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                Bitmap sampledBitmap = BitmapFactory.decodeStream(in, null, o2);

                int height = sampledBitmap.getHeight();
                int width = sampledBitmap.getWidth();

                Log.d("scaling ", "1th scale operation dimenions - width: " + width + "," +
                        "height: " +
                        height);

                // Solves width*height = 500000 while keeping the aspect ratio. For 1000x750, y =
                // sqrt(500000/1.333) ≈ 612 and x ≈ 816, which is about 499,000 pixels.
                double y = Math.sqrt(/*MAX_IMAGE_SIZE*/500000 / (((double) width) / height));
                double x = (y / height) * width;

                bitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) x, (int) y, true);
                // The intermediate bitmap is not used after scaling, so its pixel memory is
                // released at once.
                sampledBitmap.recycle();
                System.gc();
            } else {
                // Scale 1 means the image is already within 500000 pixels, so it is decoded at
                // full size.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (in != null) {
                in.close();
            }

            Log.d("scaling ", "bitmap size - width: " + bitmap.getWidth() + ", height: " + bitmap.getHeight());
        } catch (IOException e) {
            Log.e("scaling ", e.getMessage(), e);
            // Any failure, including an unreadable URI, is logged and turned into a null result.
            bitmap = null;
        } catch (Exception e) {
            Log.e("scaling ", e.getMessage(), e);
            bitmap = null;
        } finally {
            // A failed decode skips the close above; closing twice does no harm.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignore) {
            }
        }
        return bitmap;
    }

    public static void contactWebsite(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if(!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            // Any failure to start the viewer, such as no app handling the URI, is reported with a
            // toast instead of an exception.
            Toast.makeText(context, "error opening page, ensure your url is correct", Toast.LENGTH_SHORT).show();
        }
    }


    public static Bitmap getBitmapFromUri(Context context, Uri pathUri){
        Bitmap bitmap = null;
        try {
            // Decodes at full resolution with no downsampling, unlike compressImage. It returns
            // null after an IOException.
            bitmap = MediaStore.Images.Media.getBitmap(
                    context.getContentResolver(), pathUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
