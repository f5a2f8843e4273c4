/*
 * Drives the launch flow: a splash with no stored user leads to the sign-in screen, a splash with
 * a stored user leads to the home screen, and pressing back during the splash leaves nothing
 * started. Each splash is built and set up with Robolectric. Time moves on only when the test
 * idles the main looper for five seconds.
 */
package com.valtevik;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void newInstallGoesFromSplashToSignInAndStoredUserToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the tasks the splash queued on the main looper for up to five seconds. The
        // next line relies on the following activity having been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SignInActivity signIn = TestSupport.next(splash, SignInActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(TestSupport.describe(signIn).contains("Sign in"));

        // Signs up and stores a fresh user. The second splash therefore has a user and must go to
        // HomeActivity instead.
        TestSupport.signedInUser("Launcher");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.next(again, HomeActivity.class);
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() {
        // Keeps the controller rather than the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The idle comes after destroy, so a delayed task the splash still had queued runs now.
        // The assertion checks that it started no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
