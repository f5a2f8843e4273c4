/*
 * Drives the contact screen under Robolectric through four cases: a signed-in user sending
 * feedback on a chosen topic, a blocked account sent from sign-in to the form and then back to
 * sign-in, the form's validation alerts, and a push message shown as a notification. Each test
 * calls TestSupport.server() before building any activity. The signed-in case also calls
 * TestSupport.signedInUser first, and the email field is hidden there but visible without it. The
 * helpers type and tapAndWait fill fields by id, press a button and return the text of the alert
 * that answers it.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtevik.activity.ContactUsActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.activity.SplashActivity;
import com.valtevik.server.GameServer;
import com.valtevik.utils.Constants;
import com.valtevik.utils.SharedPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Application context used to resolve strings and colours, reach the notification and package
     * managers, and read the sign-in flag.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the field's whole text rather than appending, so retyping an id, as the validation
     * test does with the email, overwrites what was there.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the alert that answers it. */
    private static String tapAndWait(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // A progress dialog can be the latest alert while a request runs, so the wait also
        // requires that some other dialog with a message has taken its place before the message is
        // read.
        TestSupport.waitUntil("an alert", () -> !(TestSupport.latestAlert() instanceof ProgressDialog)
                && TestSupport.alertMessage() != null);
        return TestSupport.alertMessage();
    }

    @Test
    public void signedInUserSendsFeedbackOnTheChosenTopic() {
        GameServer server = TestSupport.server();
        String email = TestSupport.signedInUser("Writer").getEmail();
        // Built after signedInUser, which is why the email field is expected to be GONE.
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.email_et).getVisibility());
        View decor = screen.getWindow().getDecorView();
        // An exact 1080×1920 measure and layout makes the RecyclerView create its rows; without it
        // getChildCount would be 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView topics = screen.findViewById(R.id.recycler_view);
        // Five topic rows are expected, and row 2 must be the advertise topic; the feedback sent
        // later carries type "2" for this choice.
        assertEquals(5, topics.getChildCount());
        TextView advertise = topics.getChildAt(2).findViewById(R.id.tv_topic);
        assertEquals(app.getString(R.string.advertise), advertise.getText().toString());
        advertise.performClick();
        // The click's update is posted, so the looper is idled and the list laid out again before
        // the rebound rows' colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        decor.layout(0, 0, 1080, 1920);
        int yellow = app.getColor(R.color.yello);
        assertEquals(yellow, ((TextView) topics.getChildAt(2).findViewById(R.id.tv_topic)).getCurrentTextColor());
        // Row 0 was not picked, so it must not share the yellow of the chosen row.
        assertFalse(yellow == ((TextView) topics.getChildAt(0).findViewById(R.id.tv_topic)).getCurrentTextColor());

        type(screen, R.id.et_message, "Please add a music category");
        assertEquals("Thanks for writing to us. We'll get back to you within 48 hours.", tapAndWait(screen, R.id.btn_send));
        // A successful send clears the message, unlike the refused whitespace message in the
        // validation test.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_message)).getText().toString());
        // The newest entry in the server's feedback list is the one this send produced.
        JSONObject received = server.getFeedback().get(server.getFeedback().size() - 1);
        assertEquals("2", received.optString("type"));
        assertEquals(email, received.optString("email_id"));
        // After OK a signed-in sender stays on the screen and stays signed in, unlike the blocked
        // path below.
        TestSupport.pressOk();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(SharedPreference.isLogin(app));
    }

    @Test
    public void blockedAccountSigningInLandsOnContactUsWhoseFeedbackSignsOut() {
        TestSupport.server();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.et_email, "blocked@example.com");
        type(signIn, R.id.et_password, "blocked1");
        // These credentials get the blocked message instead of a sign-in.
        assertEquals("Your account has been blocked. Please contact us.", tapAndWait(signIn, R.id.btn_sign_in));
        TestSupport.pressOk();
        // OK on the blocked alert leads to the contact screen.
        ContactUsActivity contact = TestSupport.next(signIn, ContactUsActivity.class);

        // On this path the email field is shown, so the address is typed by hand.
        type(contact, R.id.email_et, "blocked@example.com");
        type(contact, R.id.et_message, "Why was I blocked?");
        assertTrue(tapAndWait(contact, R.id.btn_send).startsWith("Thanks for writing to us."));
        TestSupport.pressOk();
        // For this sender, OK on the thanks alert returns to sign-in.
        TestSupport.next(contact, SignInActivity.class);
    }

    @Test
    public void formRefusesMissingMessageOrEmailAndShowsTheServersError() {
        TestSupport.server();
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Without a signed-in user the email field is shown and takes part in validation.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email_et).getVisibility());
        // The checks run in order: the message, then whether an email is present, then its format,
        // then a message of only spaces; each tap returns the alert for the first rule that fails.
        assertEquals(app.getString(R.string.feedback_message), tapAndWait(screen, R.id.btn_send));
        type(screen, R.id.et_message, "Hello");
        assertEquals("Please enter email address", tapAndWait(screen, R.id.btn_send));
        // An address without "@" passes the presence check but fails the format check.
        type(screen, R.id.email_et, "guest.example.com");
        assertEquals("Please enter valid email address", tapAndWait(screen, R.id.btn_send));
        type(screen, R.id.email_et, "guest@example.com");
        type(screen, R.id.et_message, "   ");
        assertEquals("Please write a message.", tapAndWait(screen, R.id.btn_send));
        // A refused send leaves the spaces in the field.
        assertEquals("   ", ((EditText) screen.findViewById(R.id.et_message)).getText().toString());
    }

    @Test
    public void pushMessageShowsNotificationWithPictureThatOpensTheApp() throws Exception {
        TestSupport.server();
        // The intent's action and package let the app's messaging service be found by its filter;
        // the extras carry the title, text and a picture URL on the test server.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("from", "quiz-team").putExtra("title", "Championship")
                .putExtra("message", "The final starts today").putExtra("background_image_url", Constants.SERVER_URL + "/files/flag.png");
        // The service class is looked up through the manifest rather than named, then created and
        // started with the message as its intent.
        String service = app.getPackageManager().resolveService(message, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification may be posted after startCommand returns, so the manager's count is
        // waited on before reading.
        TestSupport.waitUntil("the notification", () -> shadowOf(manager).size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Championship", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The final starts today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A picture 120 pixels wide in the big-picture extra shows the image from the URL was
        // fetched and attached.
        assertEquals(120, ((Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // The tap intent is unwrapped from its PendingIntent to check that it targets the splash
        // screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
