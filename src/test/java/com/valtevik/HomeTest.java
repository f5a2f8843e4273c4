/*
 * Exercises the home screen under Robolectric: the category list, the drawer and the fragments its
 * rows place in one container, the rate, sign-out and exit prompts, the level panels, starts
 * without a network or for a blocked account, a recycled category row's picture, and per-category
 * leaderboards. home() builds the activity after a test has signed in, waits for the categories
 * and settles it. tapRow opens the drawer when needed and clicks a row by its title. Screens are
 * mostly checked through TestSupport.describe's bracketed text, and play() sends a scorecard
 * through the request handler so a leaderboard has players to rank.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.ImageActivity;
import com.valtevik.activity.LeaderboardActivity;
import com.valtevik.activity.PlayNowActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.apicall.LeaderboardApiCall;
import com.valtevik.network.apicall.ScorecardApiCall;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Lays the screen out and draws it while time passes, so the drawer's slide completes. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Thirty rounds of measure, layout and draw, each followed by 50 ms of looper time, give
        // about 1.5 seconds of frames for the animation.
        for (int i = 0; i < 30; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The categories arrive after setup, so their text is awaited before settling.
        TestSupport.waitUntil("categories", () -> TestSupport.describe(home).contains("EVERYDAY SCIENCE"));
        settle(home);
        return home;
    }

    private static boolean drawerOpen(HomeActivity home) {
        return ((DrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.START);
    }

    /** Opens the drawer with its icon if closed and taps the row with this title. */
    private static void tapRow(HomeActivity home, String title) {
        // The icon toggles the drawer, so it is pressed only when closed; a tap on an open drawer
        // would shut it.
        if (!drawerOpen(home)) {
            home.findViewById(R.id.drawer_icon).performClick();
            settle(home);
        }
        RecyclerView rows = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.category_name);
            // Titles must match exactly; a title found in no row fails with its name.
            if (row.getText().toString().equals(title)) {
                row.performClick();
                settle(home);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    private static void tapCategory(HomeActivity home, int position) {
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        // The list must have been laid out for the holder to exist at this position.
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment now in the drawer rows' container, whose tag names the screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    @Test
    public void homeShowsTheUserAndCategoriesAndTheDrawerIconTogglesTheDrawer() {
        TestSupport.signedInUser("Homer");
        HomeActivity home = home();
        // Categories are listed as name then level title, in this order.
        assertTrue(TestSupport.describe(home).contains("[WORLD KNOWLEDGE] [CHAMPIONSHIP] [EVERYDAY SCIENCE] [DAILY BATTLE]"));
        // The play-now fragment is the one shown at start.
        assertEquals("PLAY_NOW", shown(home).getTag());
        assertFalse(drawerOpen(home));
        home.findViewById(R.id.drawer_icon).performClick();
        settle(home);
        assertTrue(drawerOpen(home));
        // The drawer header shows the user's name in upper case, then 30, then the first drawer
        // rows.
        assertTrue(TestSupport.describe(home).contains("[HOMER] [30] [Play now] [Add-ons] [Rules]"));
        home.findViewById(R.id.drawer_icon).performClick();
        settle(home);
        assertFalse(drawerOpen(home));

        home.findViewById(R.id.profile_pic).performClick();
        TestSupport.next(home, ImageActivity.class);
    }

    @Test
    public void drawerRowsPutTheirScreenInPlaceAndCloseTheDrawer() {
        TestSupport.signedInUser("Rower");
        HomeActivity home = home();
        // Each row holds a drawer title, the tag of the fragment it shows, and text seen once it
        // has loaded; for the last two, which show a WebView, the third entry is the URL loaded.
        String[][] rows = {{"Add-ons", "ADD_ONS", "Pro user"}, {"My career", "MY_CAREER", "Matches played"},
                {"Contact us", "CONTACT_US", "What is it about?"}, {"Leaderboard", "LEADERBOARD", "Choose a category] [WORLD KNOWLEDGE"},
                {"Play now", "PLAY_NOW", "WORLD KNOWLEDGE"}, {"Rules", "RULES", "http://quizsite.example/rules"},
                {"Terms and conditions", "TERMS_AND_CONDITIONS", "http://quizsite.example/terms-of-use/"}};
        for (String[] row : rows) {
            tapRow(home, row[0]);
            // Web rows have no such text to find, so the WebView's presence also ends the wait.
            TestSupport.waitUntil(row[0], () -> TestSupport.describe(home).contains(row[2])
                    || home.findViewById(R.id.webView) != null);
            assertEquals(row[1], shown(home).getTag());
            // Two fragments are expected after every switch, so each row replaces the last one
            // rather than adding another.
            assertEquals(1, home.getSupportFragmentManager().getFragments().size() - 1);
            assertFalse(row[0], drawerOpen(home));
            WebView web = home.findViewById(R.id.webView);
            if (web != null) {
                View progress = home.findViewById(R.id.progress_bar);
                assertEquals(row[2], shadowOf(web).getLastLoadedUrl());
                assertEquals(View.VISIBLE, progress.getVisibility());
                // Finishing the page through the WebView's client hides the progress bar.
                shadowOf(web).getWebViewClient().onPageFinished(web, row[2]);
                assertEquals(View.GONE, progress.getVisibility());
            }
        }
    }

    @Test
    public void rateUsOpensTheWebPageWhenNoAppTakesTheMarketLink() {
        TestSupport.signedInUser("Rater");
        HomeActivity home = home();
        // With activity checking on, a view intent starts only if a resolve entry is registered
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.valtevik";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        tapRow(home, "Rate us");
        // With only the web URL resolvable, Rate us opens the web page.
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valtevik")), new ResolveInfo());
        tapRow(home, "Rate us");
        // Once the market link also resolves, it is chosen over the web page.
        assertEquals("market://details?id=com.valtevik", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void signOutAndBackAskFirst() {
        TestSupport.signedInUser("Leaver");
        HomeActivity home = home();
        home.onBackPressed();
        assertEquals("Are you sure you want to exit the app?", TestSupport.alertMessage());
        // The negative button keeps the app open.
        TestSupport.latestAlert().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());

        tapRow(home, "Sign out");
        assertEquals("Are you sure you want to sign out?", TestSupport.alertMessage());
        TestSupport.pressOk();
        TestSupport.next(home, SignInActivity.class);
        assertTrue(home.isFinishing());
        // OK signs out, opens sign-in, finishes home and clears the sign-in flag.
        assertFalse(SharedPreference.isLogin(home));

        HomeActivity again = home();
        again.onBackPressed();
        // A new home after sign-out still asks before exit, and OK finishes it.
        TestSupport.pressOk();
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachCategoryOpensItsLevelPanelsWithTheBannerForNonProUsers() {
        TestSupport.signedInUser("Player");
        // Each category's expected text has its level panels, each with its PLAY NOW, and a
        // trailing ad for a user without pro.
        String[] expected = {"[WORLD KNOWLEDGE] [QUALIFIER] [PLAY NOW] [WORLD KNOWLEDGE] [CHAMPIONSHIP] [PLAY NOW] [Ad]",
                "[EVERYDAY SCIENCE] [DAILY BATTLE] [PLAY NOW] [Ad]"};
        for (int c = 0; c < 2; c++) {
            HomeActivity home = home();
            tapCategory(home, c);
            PlayNowActivity playNow = TestSupport.next(home, PlayNowActivity.class);
            assertEquals("PlayNowActivity: " + expected[c], TestSupport.describe(playNow));
            ViewGroup panels = playNow.findViewById(R.id.sub_root);
            // Waits until the first panel's background is a bitmap 120 pixels wide.
            TestSupport.waitUntil("level images", () -> panels.getChildAt(0).getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) panels.getChildAt(0).getBackground()).getBitmap().getWidth() == 120);
            ViewGroup root = playNow.findViewById(R.id.root);
            // The banner is the root's last child.
            assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
        }

        // With pro set, the same category shows no ad.
        SharedPreference.setIsProUser(RuntimeEnvironment.getApplication(), true);
        HomeActivity home = home();
        tapCategory(home, 1);
        PlayNowActivity playNow = TestSupport.next(home, PlayNowActivity.class);
        assertEquals("PlayNowActivity: [EVERYDAY SCIENCE] [DAILY BATTLE] [PLAY NOW]", TestSupport.describe(playNow));
    }

    @Test
    public void homeWithoutNetworkOrForABlockedAccountSaysSo() {
        TestSupport.signedInUser("Offline");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, home shows its alert during setup with no wait; the saved
        // network info is restored before the next step.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("No internet connection. Please check your connection and try again.", TestSupport.alertMessage());
        TestSupport.pressOk();
        shadowOf(cm).setActiveNetworkInfo(online);

        // With user id "99" the home screen shows the blocked alert, and OK moves to contact us
        // and finishes home.
        SharedPreference.setUserId(RuntimeEnvironment.getApplication(), "99");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitUntil("the blocked alert",
                () -> "Your account has been blocked. Please contact us.".equals(TestSupport.alertMessage()));
        TestSupport.pressOk();
        TestSupport.next(home, com.valtevik.activity.ContactUsActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRecycledCategoryRowKeepsItsOwnPictureWhenAnEarlierLoadEndsLate() {
        TestSupport.signedInUser("Scroller");
        HomeActivity home = home();
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = categories.getAdapter();
        String first = AppDatabaseUtils.getArrayListCategories(home).get(0).getCategoryImage();
        String second = AppDatabaseUtils.getArrayListCategories(home).get(1).getCategoryImage();
        ImageLoader.getInstance().clearMemoryCache();
        // The second category's image is loaded synchronously so it sits in memory before any
        // binding.
        Bitmap shown = ImageLoader.getInstance().loadImageSync(second, Utils.setPlaceholderImage(R.mipmap.app_bg));
        RecyclerView.ViewHolder row = adapter.createViewHolder(categories, 0);
        // Position 0's image is not cached, so its load runs in the background; binding position 1
        // at once reuses the same row.
        adapter.bindViewHolder(row, 0); // loads in the background
        adapter.bindViewHolder(row, 1); // recycled at once; its picture is in memory
        // Waits until the first image has finished and reached the cache, then runs 200 ms of
        // posted work; the row must still show the second bitmap.
        TestSupport.waitUntil("the first picture", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(first,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(shown, ((BitmapDrawable) row.itemView.findViewById(R.id.sub_root).getBackground()).getBitmap());
    }

    @Test
    public void aLeaderboardRowWithoutATimeStillLoads() throws Exception {
        TestSupport.signedInUser("Timeless");
        LeaderboardApiCall call = new LeaderboardApiCall(RuntimeEnvironment.getApplication(), "1");
        // The entry carries no time field, yet it is parsed and gets an empty total time.
        call.populateFromResponse(new JSONObject().put("users", new JSONArray().put(new JSONObject()
                .put("user_id", "9").put("name", "Nobody").put("score", "3").put("rank", "2"))));
        assertEquals("Nobody", call.getData().get(0).getUsername());
        assertEquals("", call.getData().get(0).getTotalTimeConsumed());
    }

    /** The signed-in user plays the category's first level with this many right answers. */
    private static void play(String name, int category, int correct, int seconds) {
        TestSupport.signedInUser(name);
        // The category, its levels and level 0 are set in AppDatabaseUtils before the scorecard
        // call is built.
        AppDatabaseUtils.setCategoryPosition(category);
        AppDatabaseUtils.setArrayListLevels(null, AppDatabaseUtils.getArrayListCategories(null).get(category).getArrayListLevel());
        AppDatabaseUtils.setLevelPosition(0);
        ScorecardApiCall call = new ScorecardApiCall(RuntimeEnvironment.getApplication(), String.valueOf(correct),
                String.valueOf(seconds), "", "1");
        // The callback fails the test if the upload reports an error.
        HttpRequestHandler.getInstance(null).executeRequest(call, e -> assertNull(e), true);
    }

    @Test
    public void eachCategoryLeaderboardRanksItsPlayers() {
        TestSupport.signedInUser("Viewer");
        home();
        // Category 0 shows a match date and category 1 a match week.
        String[] dates = {"Match date", "Match week"};
        for (int c = 0; c < 2; c++) {
            String slow = "Slow" + c;
            // Slow scores 9 in 75 seconds (01:15) and Best 10 in 600 seconds (10:00); Best must
            // rank above Slow despite the longer time.
            play(slow, c, 9, 75);
            play("Best" + c, c, 10, 600);
            SharedPreference.setIsProUser(RuntimeEnvironment.getApplication(), true);
            // Best signed in last, so this home belongs to Best.
            HomeActivity home = home();
            tapRow(home, "Leaderboard");
            TestSupport.waitUntil("categories", () -> TestSupport.describe(home).contains("Choose a category] [WORLD"));
            settle(home);
            tapCategory(home, c);
            LeaderboardActivity board = TestSupport.next(home, LeaderboardActivity.class);
            TestSupport.waitUntil("ranks", () -> TestSupport.describe(board).contains(slow));
            settle(board);
            String seen = TestSupport.describe(board);
            // Each ranked row reads as a two-digit rank, the name, the score out of 11 and the
            // time as mm:ss, with Best's row before Slow's.
            assertTrue(seen, seen.matches(".*\\[" + dates[c] + "\\] \\[\\d\\d \\w{3} \\d{4}\\] .*\\[\\d\\d\\] \\[Best" + c
                    + "\\] \\[10\\] \\[/\\] \\[11\\] \\[10:00\\] .*\\[\\d\\d\\] \\[Slow" + c + "\\] \\[9\\] \\[/\\] \\[11\\] \\[01:15\\].*"));
            RecyclerView ranks = board.findViewById(R.id.recycler_view);
            for (int i = 0; i < ranks.getChildCount(); i++) {
                String name = ((TextView) ranks.getChildAt(i).findViewById(R.id.tv_username)).getText().toString();
                int color = ((ColorDrawable) ranks.getChildAt(i).getBackground()).getColor();
                // Only the signed-in player's row, Best's, gets the selected background colour.
                assertEquals(name, home.getResources().getColor(name.equals("Best" + c)
                        ? R.color.item_list_dashboard_bg_color_selected : R.color.item_list_dashboard_bg_color_unselected), color);
            }
        }
    }
}
