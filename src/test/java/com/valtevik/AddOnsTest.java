/*
 * Drives the add-on purchase flows in Robolectric: the home screen's Add-ons page and the in-game
 * finisher shop. Each test checks what a buy grants or refuses. PaidBilling binds itself to the
 * billing bind intent and answers each call with response code 0. It remembers the last SKU and
 * payload the app asked for. The buy helper clicks a buy button and reads the intent-sender
 * request the activity raised. It then hands onActivityResult a purchase answer built by
 * PaidBilling.data, so the activity sees a completed purchase screen. The idle, settle, awaitAlert
 * and layout helpers drain the main looper and measure views before assertions read the screen.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;
import com.valtevik.activity.GetAFinisherActivity;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.PlayNowActivity;
import com.valtevik.activity.ProgressActivity;
import com.valtevik.activity.QuestionActivity;
import com.valtevik.utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The first test creates no PaidBilling, so the app finds no billing service to bind. The others
 * create one first, before any screen starts billing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOnsTest {

    /**
     * The seven buy buttons of the Add-ons page, in row order. The no-billing test clicks every
     * one and expects the same refusal each time.
     */
    private static final int[] BUY_BUTTONS = {R.id.first_row_fist_buy_btn, R.id.second_row_first_buy_btn,
            R.id.second_row_second_buy_btn, R.id.third_row_first_buy_btn, R.id.third_row_second_buy_btn,
            R.id.fourth_row_buy_btn, R.id.fifth_row_buy_btn};

    /** Play's billing service answering paid; registered for the bind intent here, in test code only. */
    static class PaidBilling extends IInAppBillingService.Stub {
        /**
         * Set by getBuyIntent from the app's request. getPurchases and data echo it back, so the
         * purchase reported later names the item just asked for.
         */
        String sku;
        /**
         * The payload the app sent. buy reuses it unless given another, and another makes the
         * purchase data disagree with the app's request.
         */
        String payload;

        /**
         * Creating the object is enough to register it. The shadow application returns this binder
         * for the bind intent. The shadow package manager gets a service component with a matching
         * intent filter, so resolving the bind intent finds it.
         */
        PaidBilling() throws Exception {
            ComponentName cn = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, cn, this);
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addServiceIfNotPresent(cn);
            pm.addIntentFilterForService(cn, new IntentFilter(bind.getAction()));
        }

        /**
         * Zero is the billing OK code, so billing is reported as supported for every version and
         * type.
         */
        public int isBillingSupported(int version, String pkg, String type) {
            return 0;
        }

        /**
         * Records SKU and payload, then answers OK with an immutable PendingIntent. The activity
         * launches it as an intent-sender request, whose request code buy reads back.
         */
        public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
            this.sku = sku;
            this.payload = payload;
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        /**
         * Builds the purchase JSON with state 0 and the given payload. For example, SKU "x" with
         * payload "p" gives productId "x", developerPayload "p" and purchaseToken "token-x".
         */
        String data(String payload) {
            return "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"developerPayload\":\"" + payload
                    + "\",\"purchaseToken\":\"token-" + sku + "\"}";
        }

        /**
         * Reports one owned item, the last requested SKU, in the three parallel lists with a fixed
         * signature "sig". The lists must stay the same length and order.
         */
        public Bundle getPurchases(int version, String pkg, String type, String token) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Collections.singletonList(sku)));
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(data(payload))));
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("sig")));
            return b;
        }

        /**
         * Answers OK to every consume request.
         */
        public int consumePurchase(int version, String pkg, String token) {
            return 0;
        }
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by clicks and dialogs takes effect
     * before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the whole window at 1080x1920. RecyclerView creates view holders only
     * during layout, and findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Waits until no progress dialog shows. */
    private static void settle() {
        idle();
        // Passes once the latest alert is no progress dialog or that dialog is dismissed, which
        // means the pending request has answered.
        TestSupport.waitUntil("an answer", () -> !(TestSupport.latestAlert() instanceof ProgressDialog)
                || !TestSupport.latestAlert().isShowing());
    }

    /** Waits for an alert other than a progress dialog and returns its message. */
    private static String awaitAlert() {
        // The instanceof check keeps a progress dialog's text from being taken as the answer.
        TestSupport.waitUntil("an alert", () -> !(TestSupport.latestAlert() instanceof ProgressDialog)
                && TestSupport.alertMessage() != null);
        return TestSupport.alertMessage();
    }

    /** The home screen with its categories loaded. */
    private static HomeActivity home() {
        // Called before the activity is built, so it is in place for whatever setup starts. settle
        // then waits out the loading dialog, and layout makes the category rows clickable.
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        layout(home);
        return home;
    }

    private static void openAddOnsFromDrawer(HomeActivity home) {
        RecyclerView drawer = home.findViewById(R.id.recyclerView);
        // Drawer row 1 opens Add-ons, as the first test's screen check confirms. Layout runs again
        // because the new page's views are not yet measured.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        layout(home);
    }

    /** Buys with the button; Play's purchase screen answers resultCode with the purchase data. */
    private static void buy(Activity activity, int button, int resultCode, PaidBilling billing, String payload) {
        // The click must come first, so the activity starts the purchase and records its request.
        // onActivityResult is protected, so it is called through reflection. A null payload sends
        // back the app's own payload, which matches the request.
        activity.findViewById(button).performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig")
                .putExtra("INAPP_PURCHASE_DATA", billing.data(payload != null ? payload : billing.payload));
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", from(int.class, request.requestCode),
                from(int.class, resultCode), from(Intent.class, answer));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for any AdView. For a view that is not a group, the loop condition is
     * false at once.
     */
    private static boolean hasBanner(View view) {
        if (view instanceof AdView) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasBanner(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addOnsFromDrawerWithoutBillingServiceEndEveryBuyUnpaid() {
        TestSupport.signedInUser("Shopper");
        HomeActivity home = home();
        openAddOnsFromDrawer(home);
        String screen = TestSupport.describe(home);
        // describe renders the screen as bracketed texts, which shows the Pro row's label right
        // beside its Buy button.
        assertTrue(screen, screen.contains("[Add-ons]") && screen.contains("[Pro user: no ads and wrong answers shown] [Buy]"));
        for (int button : BUY_BUTTONS) {
            home.findViewById(button).performClick();
            assertEquals("Another Process is going on, Please try after some time", TestSupport.alertMessage());
            TestSupport.pressOk();
            // A null last request shows that no purchase screen was launched for this button.
            assertNull(shadowOf(home).getLastIntentSenderRequest());
        }
        assertFalse(SharedPreference.isProUser(home));
        assertTrue(home.findViewById(R.id.first_row_fist_buy_btn).isEnabled());
    }

    @Test
    public void buyingProWithPaidBillingMakesUserProWithNoBannerInNextGame() throws Exception {
        // Created before the home screen so its bind intent resolves once billing starts.
        PaidBilling billing = new PaidBilling();
        TestSupport.signedInUser("ProBuyer");
        HomeActivity home = home();
        openAddOnsFromDrawer(home);
        buy(home, R.id.first_row_fist_buy_btn, Activity.RESULT_OK, billing, null);
        assertEquals("Congratulations, you're a Pro-User now!", awaitAlert());
        TestSupport.pressOk();
        Button pro = home.findViewById(R.id.first_row_fist_buy_btn);
        assertFalse(pro.isEnabled());
        // A bought Pro add-on leaves its button disabled and half transparent.
        assertEquals(0.5f, pro.getAlpha(), 0f);
        assertTrue(SharedPreference.isProUser(home));

        RecyclerView drawer = home.findViewById(R.id.recyclerView);
        // Drawer row 0 leads back to the categories. settle and layout must run again before
        // chooseFirstCategory can click a row.
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        layout(home);
        PlayNowActivity playNow = chooseFirstCategory(home);
        assertFalse(hasBanner(playNow.getWindow().getDecorView()));
    }

    private static PlayNowActivity chooseFirstCategory(HomeActivity home) {
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        // The click goes to the row's sub_root view, not the row itself. The activity home starts
        // next is then built and returned.
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_root).performClick();
        return TestSupport.next(home, PlayNowActivity.class);
    }

    @Test
    public void finisherPackBoughtDuringGameRaisesThatGamesCounters() throws Exception {
        PaidBilling billing = new PaidBilling();
        TestSupport.signedInUser("Finisher");
        PlayNowActivity playNow = chooseFirstCategory(home());
        // The first child of sub_root is the first level's view. Clicking its child 2 must start
        // an activity, as the wait below checks.
        ViewGroup firstLevel = (ViewGroup) ((ViewGroup) playNow.findViewById(R.id.sub_root)).getChildAt(0);
        firstLevel.getChildAt(2).performClick();
        // Each screen starts the next from background work, so the test waits for the started
        // intent before building the screen.
        TestSupport.waitUntil("questions", () -> shadowOf(playNow).peekNextStartedActivity() != null);
        ProgressActivity progress = TestSupport.next(playNow, ProgressActivity.class);
        TestSupport.waitUntil("the game", () -> shadowOf(progress).peekNextStartedActivity() != null);
        QuestionActivity game = TestSupport.next(progress, QuestionActivity.class);
        // The game starts with one 50-50 finisher. A pack of 5 should make 6, and swaps stay at 1.
        assertEquals("1", text(game, R.id.number_of_fifty_fifty_remainings));

        game.findViewById(R.id.get_a_finisher).performClick();
        // The dialog's Buy text opens the shop for a result. The shop is built from that same
        // intent, so its result can be routed back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        ShadowActivity.IntentForResult open = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(25, open.requestCode);
        GetAFinisherActivity shop = Robolectric.buildActivity(GetAFinisherActivity.class, open.intent).setup().get();
        layout(shop);
        assertTrue(TestSupport.describe(shop).contains("[50-50 finishers] [Buy 5] [Buy 10]"));
        buy(shop, R.id.second_row_first_buy_btn, Activity.RESULT_OK, billing, null);
        assertEquals("You've successfully purchased a 50-50 Finisher pack. All the best!", awaitAlert());
        TestSupport.pressOk();
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
        // receiveResult hands the shop's result code and intent to the game the way the platform
        // would. The counters read below reflect the pack.
        shadowOf(game).receiveResult(open.intent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        assertEquals("6", text(game, R.id.number_of_fifty_fifty_remainings));
        assertEquals("1", text(game, R.id.number_of_swappings_remainings));
    }

    @Test
    public void purchaseNotPaidOrNotRecordedByServerGrantsNothing() throws Exception {
        PaidBilling billing = new PaidBilling();
        TestSupport.signedInUser("Refused");
        HomeActivity home = home();
        openAddOnsFromDrawer(home);
        // A cancelled purchase screen and an answer with a foreign payload must both pass with no
        // alert and no Pro grant.
        buy(home, R.id.first_row_fist_buy_btn, Activity.RESULT_CANCELED, billing, null);
        buy(home, R.id.first_row_fist_buy_btn, Activity.RESULT_OK, billing, "another payload");
        idle();
        assertNull(TestSupport.alertMessage());
        assertTrue(home.findViewById(R.id.first_row_fist_buy_btn).isEnabled());

        // Per the alerts asserted, the server answers user id "unknown" with not found and "99"
        // with blocked. Pro stays off after both.
        SharedPreference.setUserId(home, "unknown");
        buy(home, R.id.first_row_fist_buy_btn, Activity.RESULT_OK, billing, null);
        assertEquals("User not found. Please sign in again.", awaitAlert());
        TestSupport.pressOk();
        SharedPreference.setUserId(home, "99");
        buy(home, R.id.fifth_row_buy_btn, Activity.RESULT_OK, billing, null);
        assertEquals("Your account has been blocked. Please contact us.", awaitAlert());
        assertFalse(SharedPreference.isProUser(home));
    }
}
