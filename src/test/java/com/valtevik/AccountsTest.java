/*
 * Robolectric tests that drive the account screens through their real buttons against a test
 * server from TestSupport. They cover sign-up, sign-in, Facebook sign-in, forgot password, offline
 * sign-in and sign-out. Each flow checks the screen's field checks in order, one alert per failed
 * check, then the server's own messages, then which screen the app goes to. Helpers run the main
 * looper after clicks, wait for server answers, and confirm that a sign-in lands on home with the
 * user stored.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valtevik.activity.ForgotPassword;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.activity.SignUpActivity;
import com.valtevik.activity.SplashActivity;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The Facebook test sets these system properties so the next Facebook login succeeds. Clearing
     * them after each test leaves later tests with the default, where the login does nothing.
     */
    @After
    public void forgetFacebookAccount() {
        for (String key : new String[]{"id", "name", "email", "picture"}) {
            System.clearProperty("facebook." + key);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper lets work posted by the click, such as alerts and screen starts,
        // happen before the test checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A local check: the click shows exactly one alert, with this message. */
    private static void expectAlert(Activity activity, int button, String message) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(activity, button);
        assertEquals(message, TestSupport.alertMessage());
        // Counting dialogs proves this click showed a new alert, so an alert left over from an
        // earlier step cannot pass the check.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        TestSupport.pressOk();
    }

    /** The server's answer shows as an alert (after the progress dialog), which is dismissed. */
    private static void awaitAlert(String message) {
        // The progress dialog from DialogUtil shows "Please wait..." first, so the wait goes on
        // until a different message, the server's answer, is on top.
        TestSupport.waitUntil("an alert", () -> TestSupport.alertMessage() != null
                && !TestSupport.alertMessage().equals("Please wait..."));
        assertEquals(message, TestSupport.alertMessage());
        TestSupport.pressOk();
    }

    private static SignInActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen moves on after a delay. Five seconds of looper time lets it start the
        // next screen, which must be sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return TestSupport.next(splash, SignInActivity.class);
    }

    /** Home opens in place of the screen, the drawer shows the name, the server got this install's token. */
    private HomeActivity landsHome(Activity from, String name) {
        TestSupport.waitUntil("home", () -> shadowOf(from).peekNextStartedActivity() != null);
        HomeActivity home = TestSupport.next(from, HomeActivity.class);
        // The caller must be finishing, since home opens as a new task that replaces it.
        assertTrue(from.isFinishing());
        assertEquals(name.toUpperCase(), ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token the server stored for the signed-in user must be this install's Firebase
        // token, so sign-in and sign-up must both send it.
        assertEquals(token, TestSupport.server().getDeviceToken(SharedPreference.getUserId(app)));
        return home;
    }

    @Test
    public void newUserSignsUpFromLauncherAfterEachCheckAndLandsHome() {
        TestSupport.server();
        SignInActivity signIn = launch();
        click(signIn, R.id.tv_sign_up);
        SignUpActivity signUp = TestSupport.next(signIn, SignUpActivity.class);
        expectAlert(signUp, R.id.sign_up_btn, "Please enter username");
        type(signUp, R.id.username, "1ab");
        expectAlert(signUp, R.id.sign_up_btn, "Invalid username");
        type(signUp, R.id.username, "Nora Lind");
        expectAlert(signUp, R.id.sign_up_btn, "Please enter email address");
        type(signUp, R.id.email, "nora@");
        expectAlert(signUp, R.id.sign_up_btn, "Please enter valid email address");
        type(signUp, R.id.email, TestSupport.uniqueEmail("nora"));
        expectAlert(signUp, R.id.sign_up_btn, "Please enter your password");
        type(signUp, R.id.password, "abc12");
        expectAlert(signUp, R.id.sign_up_btn, "Password must be of atleast 6 characters");
        type(signUp, R.id.password, "abc123");
        click(signUp, R.id.sign_up_btn);
        landsHome(signUp, "Nora Lind");
        assertTrue(SharedPreference.isLogin(app));
    }

    @Test
    public void signInChecksFieldsShowsServerMessageForWrongPasswordThenLandsHome() {
        // signedInUser registers the account, which is signed in with "secret1" further down.
        // Clearing preferences signs the app out, so launch reaches sign-in.
        SignInOrSignUpModel user = TestSupport.signedInUser("Sigrid");
        SharedPreference.clearPreference(app);
        SignInActivity signIn = launch();
        expectAlert(signIn, R.id.btn_sign_in, "Please enter email address");
        type(signIn, R.id.et_email, "sigrid.example.com");
        expectAlert(signIn, R.id.btn_sign_in, "Please enter valid email address");
        type(signIn, R.id.et_email, user.getEmail());
        expectAlert(signIn, R.id.btn_sign_in, "Please enter your password");
        type(signIn, R.id.et_password, "wrong1");
        click(signIn, R.id.btn_sign_in);
        // A wrong password reaches the server, whose message is shown while the screen stays open.
        awaitAlert("The password is incorrect.");
        assertFalse(signIn.isFinishing());
        type(signIn, R.id.et_password, "secret1");
        click(signIn, R.id.btn_sign_in);
        landsHome(signIn, "Sigrid");
        assertEquals(user.getUserId(), SharedPreference.getUserId(app));
        assertEquals(user.getEmail(), SharedPreference.getEmail(app));
    }

    @Test
    public void offlineSignInShowsConnectionAlert() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getConnectivityStatus reports not connected, so the alert comes
        // before any request. The screen is built directly, skipping the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.et_email, "olga@example.com");
        type(signIn, R.id.et_password, "secret1");
        expectAlert(signIn, R.id.btn_sign_in, app.getString(R.string.internet_connection_not_found));
    }

    @Test
    public void facebookSignInLandsHomeAndCancelledLoginStays() {
        TestSupport.server();
        SignInActivity signIn = launch();
        // Without the facebook properties the login gives nothing back, so no screen starts and no
        // alert shows.
        click(signIn, R.id.btn_facebook_sign_in);
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertNull(TestSupport.alertMessage());

        System.setProperty("facebook.id", "fb" + System.nanoTime());
        System.setProperty("facebook.name", "Frida Berg");
        System.setProperty("facebook.email", TestSupport.uniqueEmail("frida"));
        System.setProperty("facebook.picture", "http://localhost/frida.png");
        click(signIn, R.id.btn_facebook_sign_in);
        landsHome(signIn, "Frida Berg");
        assertEquals(System.getProperty("facebook.email"), SharedPreference.getEmail(app));
        assertEquals("http://localhost/frida.png", SharedPreference.getProfilePic(app));
    }

    @Test
    public void forgotPasswordShowsServerErrorForUnknownEmailAndClosesAfterSuccess() {
        SignInOrSignUpModel user = TestSupport.signedInUser("Petra");
        SharedPreference.clearPreference(app);
        SignInActivity signIn = launch();
        click(signIn, R.id.tv_forgot_password);
        ForgotPassword forgot = TestSupport.next(signIn, ForgotPassword.class);
        expectAlert(forgot, R.id.btn_submit, "Please enter email address");
        type(forgot, R.id.et_email, "petra@");
        expectAlert(forgot, R.id.btn_submit, "Please enter valid email address");
        // Prefixing "x" gives an address with no account, which the server rejects with its own
        // message.
        type(forgot, R.id.et_email, "x" + user.getEmail());
        click(forgot, R.id.btn_submit);
        awaitAlert("No account is registered with this email.");
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.et_email, user.getEmail());
        click(forgot, R.id.btn_submit);
        awaitAlert("A link to reset your password has been sent to " + user.getEmail() + ".");
        // After a successful reset request only the forgot-password screen closes; sign-in remains
        // beneath it.
        assertTrue(forgot.isFinishing());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void signOutAsksFirstThenClearsUserAndNextLaunchGoesToSignIn() {
        TestSupport.signedInUser("Oskar");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        // Measuring and laying out the window makes the RecyclerView create its rows; without this
        // the list has no children to search.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TextView signOut = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.category_name);
            if (row.getText().toString().equals(app.getString(R.string.sign_out_drawer))) {
                signOut = row;
            }
        }
        signOut.performClick();
        assertEquals(app.getString(R.string.sign_out_message), TestSupport.alertMessage());
        // Cancel must leave the user signed in and open no screen.
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(SharedPreference.isLogin(app));
        assertNull(shadowOf(home).peekNextStartedActivity());

        signOut.performClick();
        // OK signs the user out: preferences are cleared, so the name reads as an empty string,
        // and a new launch goes from the splash to sign-in again.
        TestSupport.pressOk();
        TestSupport.next(home, SignInActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(SharedPreference.isLogin(app));
        assertEquals("", SharedPreference.getName(app));
        launch();
    }
}
