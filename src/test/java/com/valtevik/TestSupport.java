/*
 * Helpers shared by the tests. server() starts GameServer in-process once and points the app's
 * URLs at it, while signedInUser signs a new user up and stores it as the app does. waitUntil
 * polls the main looper until a condition holds. The remaining helpers follow the activity a
 * screen started, read and dismiss the latest alert, and flatten a screen's visible texts into a
 * string. The server is kept in a static field across tests. The URLs in Constants are rewritten
 * on every server() call, so a test that changed them can restore them.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.SignUpApiCall;
import com.valtevik.server.GameServer;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the server stand-in in-process, waiting for answers, screens and alerts. */
public final class TestSupport {

    /**
     * Created on the first server() call and reused by every later test in the same JVM.
     */
    private static GameServer server;
    /**
     * Added to each email so two sign-ups in the same nanosecond still differ.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    private TestSupport() {
    }

    /** Starts the server stand-in once and points the app at it. */
    public static synchronized GameServer server() {
        if (server == null) {
            // Asks for port 0, and the port in use is read back through getPort when the URLs are
            // built.
            server = GameServer.start(0);
        }
        Constants.SERVER_URL = "http://localhost:" + server.getPort();
        Constants.BASE_URL = Constants.SERVER_URL + "/api";
        Constants.BASE_URL_IMAGE = Constants.SERVER_URL + "/upload";
        return server;
    }

    /** Runs the main looper until the condition holds (answers come from a background thread). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Fifteen seconds from now. After that the wait fails, naming what it waited for.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs everything queued on the main looper, including results posted from another
            // thread. The short sleep lets that thread make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle, so work posted just as the condition became true also runs before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String uniqueEmail(String name) {
        // For example, "net" becomes "net" followed by nanoTime, the counter and "@example.com".
        return name + System.nanoTime() + counter.incrementAndGet() + "@example.com";
    }

    /** Signs a new user up on the server and stores it as the app does. */
    public static SignInOrSignUpModel signedInUser(String name) {
        server();
        final SignUpApiCall call = new SignUpApiCall(RuntimeEnvironment.getApplication(), name, "30", "1",
                uniqueEmail(name.toLowerCase()), "secret1");
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. It stays null unless the listener reports an exception.
        final Exception[] error = new Exception[1];
        HttpRequestHandler.getInstance(RuntimeEnvironment.getApplication()).executeRequest(call,
                new ApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onComplete(Exception e) {
                        error[0] = e;
                    }
                }, true);
        assertEquals(null, error[0]);
        // Stores the signed-up user through AppUtils.setAppData, so screens built afterwards see a
        // signed-in user.
        AppUtils.setAppData(RuntimeEnvironment.getApplication(), call.getData());
        return call.getData();
    }

    /** The activity that from started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue. A second next() for the same
        // start therefore fails on assertNotNull.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the expected activity with the very intent that was started, so its extras reach
        // the new screen. setup creates, starts and resumes it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String alertMessage() {
        AlertDialog dialog = latestAlert();
        // Returns null when no alert was ever shown or the latest one has been dismissed. Callers
        // use this to tell whether an alert is open.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Presses OK on the alert that shows. */
    public static void pressOk() {
        // Clicks the positive button, then idles so the work the click posted runs. At least one
        // alert must have been shown before this is called.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's name and the texts that a user sees on it. */
    public static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + ":" + texts;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The text is preferred, and the hint is used only when the text is empty. An empty
            // field with hint "Email" adds " [Email (hint)]".
            if (text != null && text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null && hint.length() > 0) {
                texts.append(" [").append(hint).append(" (hint)]");
            }
        }
        // Depth-first in child index order, so the resulting string follows the view tree's order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
