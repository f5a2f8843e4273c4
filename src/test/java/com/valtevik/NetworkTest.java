/*
 * Checks the app's networking against the in-process server in two ways. The first goes through
 * the sign-in screen, where a wrong password, an unreachable host, no connectivity and success
 * each give their own result. The second runs a set of API calls directly and checks the fields
 * that screens read from their parsed data. Constants.BASE_URL is global state: after pointing it
 * at an unreachable port, the test calls TestSupport.server() again to restore it. Categories and
 * levels are stored through AppDatabaseUtils before the question and lifeline calls are made.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.SignInActivity;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.CategoriesModel;
import com.valtevik.models.QuestionModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.*;
import com.valtevik.utils.Constants;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The Robolectric application, used as the context for each call and for the stored
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Types the account into the sign-in screen, taps sign in and waits for what follows. */
    private SignInActivity signIn(String email, String password) {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_sign_in).performClick();
        // && binds tighter than ||. The wait ends when an alert that is not the progress dialog
        // shows a message, or when the screen has started an activity. peekNextStartedActivity
        // leaves the intent queued, so TestSupport.next can still take it.
        TestSupport.waitUntil("an answer", () -> !(TestSupport.latestAlert() instanceof ProgressDialog)
                && TestSupport.alertMessage() != null || shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void signInScreenShowsEachOutcomeOfTheRequest() {
        TestSupport.server();
        String email = TestSupport.signedInUser("Net").getEmail();
        // Clears what signedInUser stored, so the screen starts with no user, while the account
        // stays on the server for the sign-ins below.
        SharedPreference.clearPreference(app);

        signIn(email, "wrong1");
        assertEquals("The password is incorrect.", TestSupport.alertMessage());
        TestSupport.pressOk();

        // Nothing is expected to listen on port 1, so this request fails to connect, and the
        // screen must show its generic failure message.
        Constants.BASE_URL = "http://localhost:1/api";
        signIn(email, "secret1");
        assertEquals("Unable to complete. Please try again", TestSupport.alertMessage());
        TestSupport.pressOk();

        // Calling server() again rewrites all three URLs to the running server, undoing the change
        // to BASE_URL.
        TestSupport.server();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so connectivity can be restored for the final, successful sign-in.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network becomes the active one. The sign-in must then report the
        // no-internet string instead of a server answer.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        signIn(email, "secret1");
        assertEquals(app.getString(R.string.internet_connection_not_found), TestSupport.alertMessage());
        TestSupport.pressOk();

        shadowOf(cm).setActiveNetworkInfo(info);
        // Only the correct password with a working network leads to HomeActivity, and it stores
        // the email in shared preferences.
        TestSupport.next(signIn(email, "secret1"), HomeActivity.class);
        assertEquals(email, SharedPreference.getEmail(app));
    }

    /**
     * The error slot starts with a sentinel exception, so assertNull passes only if the listener
     * ran before executeRequest returned and reported null. The call is returned so its parsed
     * data can be read in a chain.
     */
    private static <T extends ApiCall> T run(T call) {
        Exception[] error = {new Exception("no answer")};
        HttpRequestHandler.getInstance(RuntimeEnvironment.getApplication()).executeRequest(call, e -> error[0] = e, true);
        assertNull(error[0]);
        return call;
    }

    @Test
    public void everyApiCallGetsTheDataItsScreenReads() {
        SignInOrSignUpModel user = TestSupport.signedInUser("Caller");
        assertEquals(user.getUserId(), run(new SignInApiCall(app, user.getEmail(), "secret1")).getData().getUserId());
        // Social sign-in with the same email must resolve to the account created above, so it has
        // the same user id.
        assertEquals(user.getUserId(), run(new SocialSigningApiCall(app, "7", "C", "", user.getEmail(), "", "")).getData().getUserId());
        assertTrue(run(new ForgotPasswordApiCall(app, user.getEmail())).getData().contains(user.getEmail()));

        CategoriesModel categories = run(new CategoriesApiCall(app)).getData();
        assertTrue(categories.isVideoOptionAvailable() && !categories.getBannerAdId().isEmpty());
        CategoriesArrayListModel category = categories.getArrayListCategories().get(0);
        // Stores the category and level lists and selects category 0 and level 1. These match the
        // category id and level id passed to the calls below.
        AppDatabaseUtils.setArrayListCategories(app, categories.getArrayListCategories());
        AppDatabaseUtils.setArrayListLevels(app, category.getArrayListLevel());
        AppDatabaseUtils.setCategoryPosition(0);
        AppDatabaseUtils.setLevelPosition(1);
        String levelId = category.getArrayListLevel().get(1).getLevelId();
        // Level 1 of the first category answers with a per-question time of "15", kept as a
        // string.
        assertEquals("15", category.getArrayListLevel().get(1).getPerQuestionsTime());

        QuestionModel first = run(new QuestionsApiCall(app, category.getCategoryId(), levelId)).getData().getArrayListQuestions().get(0);
        assertEquals(4, first.getArrayListOptions().size());
        assertEquals(2, run(new LifeLineFiftyFiftyApiCall(app, category.getCategoryId(), levelId, "1", first.getQuestionId())).getData().size());
        // The first question's id is passed twice. The swap must return a different question that
        // still has four options.
        QuestionModel swapped = run(new LifeLineSwapItApiCall(app, category.getCategoryId(), levelId, "1", first.getQuestionId(), first.getQuestionId())).getData();
        assertTrue(!swapped.getQuestionId().equals(first.getQuestionId()) && swapped.getArrayListOptions().size() == 4);

        // The scorecard reports a score of "1" for these arguments. The profile then counts one
        // match played.
        assertEquals("1", run(new ScorecardApiCall(app, "1", "20", first.getQuestionId(), "0")).getData().getScoreObtained());
        assertTrue(run(new LeaderboardApiCall(app, category.getCategoryId())).getData().stream()
                .anyMatch(row -> row.getUsername().equals(user.getName())));
        assertEquals("1", run(new ProfileApiCall(app)).getData().getTotalMatchPlayed());
        assertEquals("success", run(new ContactUsApiCall(app, 1, user.getEmail(), "Hello")).getData().getSuccess());
        assertEquals("success", run(new EarnAdOnsApiCall(app, "0", false, "5", "0")).getData().getResponse());
        assertEquals("Ann", run(new EditProfileApiCall(app, "Ann", "31", "1", "")).getData().getName());
    }
}
