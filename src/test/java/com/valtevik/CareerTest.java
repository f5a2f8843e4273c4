/*
 * Exercises the My Career screen reached from the home drawer: stats from games recorded on the
 * server, the name and age edit with its checks and upload, and the profile picture's gallery,
 * camera, crop, upload and removal paths. It also covers the full-screen ImageActivity. Helpers
 * open drawer rows, wait until the profile text loads, and read dialogs and started activities
 * from Robolectric's shadows. Pictures go from a real PNG served by the Gallery provider, through
 * the RealMediaBitmap shadow and a real CropImageActivity whose result is handed back. They are
 * then recognised by their 4:3 shape.
 */
package com.valtevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.ImageActivity;
import com.valtevik.fragments.DrawerFragment;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.Constants;
import com.valtevik.utils.SharedPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** My Career's profile, its edit, the picture (gallery or camera, cropper, upload) and ImageActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CareerTest.RealMediaBitmap.class)
public class CareerTest {

    /**
     * Requested together by both picture options. Grant and result arrays follow this order, so
     * {0, -1} grants the camera and denies storage.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Robolectric's MediaStore.Images.Media.getBitmap gives a blank 100x100 bitmap; the platform decodes the picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes the stream the resolver opens for the URI, so the app and cropper get the
            // gallery file's real 400x240 pixels.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The gallery's MediaStore: every picture it is asked about is the file at galleryPath. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. The test sets it before
         * registering the provider under authority "media".
         */
        static String galleryPath;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores URI, selection and order and returns one row holding galleryPath, so looking up
         * the picked image finds the test file.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{galleryPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Universal Image Loader keeps the Application it was first given; each test's app configures it anew. */
    @Before
    public void configureImageLoader() {
        ImageLoader.getInstance().destroy();
        ((QuizApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** A finished game on the server, as the scorecard screen reports it. */
    private static void play(SignInOrSignUpModel user, String levelId, int correctAnswers) throws Exception {
        // Sends the game's scorecard request straight to the server with a fixed total time of 40.
        // Callers choose level ids 12 and 21 and answer counts that give a won or lost game, as
        // their comments say.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("REQUEST_TYPE_SENT", "ACTIVITY_GET_SCORE_CARD_SERVICE")
                    .put("user_id", user.getUserId()).put("level_id", levelId)
                    .put("correct_answers", String.valueOf(correctAnswers)).put("total_time_consumed", "40")
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Taps the drawer's row and returns the view of the screen it puts up. */
    private static View drawerRow(HomeActivity home, int row) {
        // Layout comes first because the drawer's view holders exist only after layout. After the
        // click and idle, the fragment in container_fragment is the newly shown screen.
        layout(home);
        RecyclerView drawer = home.findViewById(R.id.recyclerView);
        drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container_fragment).getView();
    }

    private static View openCareer(HomeActivity home) {
        // Row 3 opens My Career. The wait ends once the matches count has text, the sign the
        // profile request has answered.
        View career = drawerRow(home, 3);
        TextView matches = career.findViewById(R.id.num_of_total_matches_played);
        TestSupport.waitUntil("the profile", () -> matches.length() > 0);
        layout(home);
        return career;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Null when the view holds no BitmapDrawable, so shows4to3 returns false rather than
        // failing.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static boolean showsDefault(ImageView view) {
        // Compares constant states, because two loads of the same resource give distinct Drawable
        // objects that share one state.
        return view.getDrawable().getConstantState().equals(ContextCompat.getDrawable(view.getContext(),
                R.mipmap.profile_default_image).getConstantState());
    }

    /** Shows a 4:3 picture (Universal Image Loader may scale it down to the view). */
    private static boolean shows4to3(ImageView view) {
        Bitmap bitmap = bitmapOf(view);
        // Cross-multiplies instead of dividing: 320x240 gives 960 on both sides, and a scaled
        // 160x120 gives 480 on both.
        return bitmap != null && bitmap.getWidth() * 3 == bitmap.getHeight() * 4;
    }

    /** Taps the picture's edit icon and returns the offered options. */
    private static CharSequence[] pictureOptions(View career) {
        career.findViewById(R.id.edit_profile_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The items of the options list in the latest alert, as shown.
        return shadowOf(TestSupport.latestAlert()).getItems();
    }

    private static void choose(int option) {
        // Clicks the list item by index, then idles so its handler's work runs.
        shadowOf(TestSupport.latestAlert()).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the crop the fragment asked for and hands its answer back; returns the cropped picture. */
    private static Bitmap crop(HomeActivity home) {
        // Builds CropImageActivity from the exact intent the fragment started. setup alone must
        // finish the crop, as the RESULT_OK check confirms. The result is routed back to home, and
        // the cropped file is decoded for size checks.
        IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        shadowOf(home).receiveResult(request.intent, shadowOf(cropper).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return BitmapFactory.decodeFile(CropImage.getActivityResult(result).getUri().getPath());
    }

    @Test
    public void careerShowsTheGamesPlayedInCountsAndAccomplishments() throws Exception {
        SignInOrSignUpModel user = TestSupport.signedInUser("Rookie");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View career = openCareer(home);
        assertEquals("ROOKIE", text(career, R.id.user_name));
        assertEquals("30", text(career, R.id.age));
        assertEquals("0", text(career, R.id.num_of_total_matches_played));
        assertEquals(View.VISIBLE, career.findViewById(R.id.tv_none_so_far).getVisibility());

        play(user, "12", 11);   // championship won
        play(user, "21", 9);    // daily battle won
        play(user, "21", 1);    // daily battle lost
        // Row 0 and then row 3 rebuild the Career screen, so it requests the new stats.
        drawerRow(home, 0);
        career = openCareer(home);
        assertEquals(View.GONE, career.findViewById(R.id.tv_none_so_far).getVisibility());
        // Three matches, one championship win, and one accomplishment in each of two categories.
        // The lost daily battle counts only toward matches played.
        assertTrue(TestSupport.describe(home), TestSupport.describe(home).contains("[Matches played] [3] "
                + "[Championship matches won] [1] [Accomplishments] [World Knowledge] [1] [Everyday Science] [1]"));
    }

    @Test
    public void editedNameAndAgeStayAndShowInTheDrawer() {
        TestSupport.signedInUser("Editor");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View career = openCareer(home);
        TextView name = career.findViewById(R.id.user_name), age = career.findViewById(R.id.age);
        View button = career.findViewById(R.id.btn_edit);
        // The fields stay disabled until the first click switches the button to Update.
        assertFalse(name.isEnabled());
        button.performClick();
        assertEquals("Update", text(career, R.id.btn_edit));
        assertTrue(name.isEnabled() && age.isEnabled());

        // Each refused input keeps the screen in Update mode, as the check after the age case
        // confirms.
        name.setText("9 lives");
        button.performClick();
        assertEquals("Invalid username", TestSupport.alertMessage());
        TestSupport.pressOk();
        name.setText("Nemo Quiz");
        age.setText("");
        button.performClick();
        assertEquals("Please Enter Your Age", TestSupport.alertMessage());
        TestSupport.pressOk();
        assertEquals("Update", text(career, R.id.btn_edit));

        age.setText("41");
        button.performClick();
        // The button's return to Edit marks the upload as finished. The drawer's static views then
        // show the new name in upper case.
        TestSupport.waitUntil("the upload", () -> "Edit".equals(text(career, R.id.btn_edit)));
        assertNull(TestSupport.alertMessage());
        assertFalse(name.isEnabled());
        assertEquals("Nemo Quiz", SharedPreference.getName(home));
        assertEquals("41", SharedPreference.getAge(home));
        assertEquals("NEMO QUIZ", DrawerFragment.username.getText().toString());
        assertEquals("41", DrawerFragment.age.getText().toString());

        drawerRow(home, 0);
        View again = openCareer(home);
        assertEquals("NEMO QUIZ", text(again, R.id.user_name));
        assertEquals("41", text(again, R.id.age));
    }

    @Test
    public void galleryPictureIsCroppedUploadedShownEverywhereAndRemoved() throws Exception {
        TestSupport.signedInUser("Painter");
        // A 400x240 PNG in the cache dir is the gallery's only picture. Every provider lookup
        // points at it.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap picture = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff2e7d32);
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.galleryPath = png.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View career = openCareer(home);
        // Remove photo is not offered while no picture is stored.
        assertArrayEquals(new CharSequence[]{"Take photo", "Choose from gallery", "Cancel"}, pictureOptions(career));
        choose(1);
        // The gallery option asks for both permissions with request code 2 (the camera uses 1).
        // The test grants them and replays the permission result.
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home.getApplication()).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(2, PERMISSIONS, new int[]{0, 0});
        IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        // The started intent is a chooser, and the ACTION_PICK intent sits in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Authority "media" routes this URI to the Gallery provider. The id in the path is not
        // read.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap cropped = crop(home);
        assertEquals(320, cropped.getWidth());   // 4:3 out of 400x240
        assertEquals(240, cropped.getHeight());
        ImageView profilePic = career.findViewById(R.id.profile_pic_iv);
        assertTrue(shows4to3(profilePic));
        // The stored picture value becomes non-empty once the upload's answer is saved. The
        // drawer's image updates after that.
        TestSupport.waitUntil("the upload", () -> !SharedPreference.getProfilePic(home).isEmpty());
        TestSupport.waitUntil("the drawer's picture", () -> shows4to3(DrawerFragment.profilePic));

        DrawerFragment.profilePic.performClick();
        // Tapping the drawer's picture opens ImageActivity, which loads the same picture full
        // screen.
        ImageActivity image = TestSupport.next(home, ImageActivity.class);
        ImageView full = image.findViewById(R.id.profile_pic_iv);
        TestSupport.waitUntil("the full-screen picture", () -> shows4to3(full));

        drawerRow(home, 0);
        View again = openCareer(home);
        ImageView shown = again.findViewById(R.id.profile_pic_iv);
        TestSupport.waitUntil("the stored picture", () -> shows4to3(shown));
        assertArrayEquals(new CharSequence[]{"Take photo", "Choose from gallery", "Remove photo", "Cancel"},
                pictureOptions(again));
        // Option 2 is Remove photo once a picture exists. The career image switches to the default
        // at once, while the stored value clears only after the server answers.
        choose(2);
        assertTrue(showsDefault(shown));
        TestSupport.waitUntil("the removal", () -> SharedPreference.getProfilePic(home).isEmpty());
        assertTrue(showsDefault(DrawerFragment.profilePic));
    }

    @Test
    public void takePhotoAsksForPermissionsThenCropsAndUploadsTheCapture() {
        TestSupport.signedInUser("Snapper");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View career = openCareer(home);
        pictureOptions(career);
        choose(0);
        // Take photo asks for the same permissions under request code 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1, new String[0], new int[0]); // an interrupted request
        // Camera granted but storage denied is reported in a toast.
        home.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, -1});
        assertEquals("You need to enable all permissions to select image", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",   // the camera didn't start after it
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        shadowOf(home.getApplication()).grantPermissions(PERMISSIONS);
        pictureOptions(career);
        choose(0);
        IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // The camera returns its picture as the "data" extra. A 160x160 square crops to 160x120 at
        // 4:3.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap cropped = crop(home);
        assertEquals(160, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        TestSupport.waitUntil("the upload", () -> !SharedPreference.getProfilePic(home).isEmpty());
        TestSupport.waitUntil("the drawer's picture", () -> shows4to3(DrawerFragment.profilePic));
    }

    @Test
    public void failedUploadsAlertAndLeaveTheStoredUser() {
        TestSupport.signedInUser("Keeper");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View career = openCareer(home);
        View button = career.findViewById(R.id.btn_edit);

        // BASE_URL_IMAGE is a static field, so the failing address stays in effect for the rest of
        // this test.
        Constants.BASE_URL_IMAGE = "http://localhost:1/upload";   // nothing answers there
        // The first click enters edit mode and the second submits the changed name.
        button.performClick();
        ((TextView) career.findViewById(R.id.user_name)).setText("Lost");
        button.performClick();
        TestSupport.waitUntil("the failure", () -> TestSupport.alertMessage() != null);
        assertEquals("Something went wrong", TestSupport.alertMessage());
        TestSupport.pressOk();
        // After the failure the screen is back to Edit, not stuck in Update.
        assertEquals("Edit", text(career, R.id.btn_edit));

        // The server is set up again before the second attempt, which uses an id the server
        // answers with not found.
        TestSupport.server();
        SharedPreference.setUserId(home, "0");   // the server no longer knows this user
        button.performClick();
        button.performClick();
        TestSupport.waitUntil("the answer", () -> TestSupport.alertMessage() != null);
        assertEquals("User not found. Please sign in again.", TestSupport.alertMessage());
        // The stored name is still Keeper, so neither failed attempt saved the edit locally.
        assertEquals("Keeper", SharedPreference.getName(home));
    }
}
