/*
 * Plays whole quiz rounds under Robolectric. play() goes from home through a category and a
 * level's PLAY NOW, past the progress screen, and builds QuestionActivity from the intent the
 * progress screen started, keeping its controller in a static field for lifecycle calls. answer()
 * finds each on-screen question in the server's data file, taps the right or a wrong option and
 * then Next. It leaves posted work unrun, so tests call idle() themselves and can assert
 * in-between states such as an ad shown before the next question. Tests cover daily battle ads and
 * sharing, a pro user's failed qualifier with a retried upload, the championship clock, the
 * finisher dialog, and recreation of the progress screen.
 */
package com.valtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valtevik.activity.GetAFinisherActivity;
import com.valtevik.activity.HomeActivity;
import com.valtevik.activity.PlayNowActivity;
import com.valtevik.activity.ProgressActivity;
import com.valtevik.activity.QuestionActivity;
import com.valtevik.activity.ScorecardActivity;
import com.valtevik.models.QuestionsAndLifeLinesModel;
import com.valtevik.utils.Constants;
import com.valtevik.utils.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Overwritten by each play() call with the latest question screen's controller; the finisher
     * test reads it to pause and resume that screen.
     */
    static ActivityController<QuestionActivity> controller;

    @Test
    public void dailyBattleFromPlayNowScoresRightAnswersWithAdsBetweenAndSharesTheScore() throws Exception {
        TestSupport.signedInUser("Daily");
        // Category 1, level 0 is the daily battle, played here by a user without pro.
        QuestionActivity game = play(1, 0);
        assertTrue(TestSupport.describe(game).contains("[Ad]"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.time_remaining).getVisibility());
        // Waits for the clock to leave 00:00, which shows that the question's timer is running.
        TestSupport.waitUntil("the clock", () -> !text(game, R.id.time_remaining).equals("00:00"));
        answer(game, true);
        idle();
        ImageView gif = game.findViewById(R.id.iv_question_image);
        // The second question's image is awaited before it is answered wrongly.
        TestSupport.waitUntil("the gif", () -> gif.getDrawable() != null);
        answer(game, false);
        idle();
        game.findViewById(R.id.next).performClick();
        idle();
        assertEquals("You have not chosen any option. Skip this question?", TestSupport.alertMessage());
        // The negative button cancels the skip and leaves the player on question 3, which skip()
        // then skips.
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("3", text(game, R.id.current_question_number));
        skip(game);
        // Right answers are questions 1, 4 to 9 and 10, eight in all; questions 2 and 11 are wrong
        // and 3 is skipped, which makes the 3 wrong answers the scorecard shows.
        for (int i = 4; i <= 9; i++) {
            answer(game, true);
            idle();
        }
        answer(game, true);
        assertEquals("10", text(game, R.id.current_question_number)); // the interstitial shows first
        // Idling lets the interstitial step finish, after which question 11 shows.
        idle();
        assertEquals("11", text(game, R.id.current_question_number));
        answer(game, false);
        assertNull(shadowOf(game).peekNextStartedActivity()); // the video plays first
        idle();
        ScorecardActivity card = scorecard(game);
        String shown = TestSupport.describe(card);
        // Daily battle shows the result-date line and Play again, and never the total time or the
        // finisher offer.
        assertTrue(shown, shown.contains("[DAILY BATTLE] [Score] [8] [/] [11] [Wrong answers] [3]"));
        assertTrue(shown, shown.contains("[The result of this match will be announced on]") && shown.contains("[Play again]"));
        assertFalse(shown, shown.contains("Total time") || shown.contains("Get a finisher"));

        // The opening of the share text, which both the WhatsApp intent and the share dialog's
        // content must start with.
        String text = "Hey, I scored 8/11 in this week's Everyday Science DAILY BATTLE!";
        card.findViewById(R.id.ll_whatsapp_share).performClick();
        Intent whatsApp = shadowOf(card).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        // From here an intent no installed activity resolves cannot start, so the second WhatsApp
        // tap ends in the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.findViewById(R.id.ll_whatsapp_share).performClick();
        assertEquals("Please install WhatsApp first!", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.ll_fb_share).performClick();
        assertTrue(ShareDialog.getLastShownContent().getContentDescription().startsWith(text));
    }

    @Test
    public void qualifierBelowPassingMarksFailsAndTheScorecardRetriesAfterANetworkFailure() throws Exception {
        TestSupport.signedInUser("Qualifier");
        // Pro is set after sign-in and before the game starts, so the question screen has neither
        // ad nor clock.
        SharedPreference.setIsProUser(RuntimeEnvironment.getApplication(), true);
        QuestionActivity game = play(0, 0);
        assertFalse(TestSupport.describe(game).contains("[Ad]"));
        assertEquals(View.GONE, game.findViewById(R.id.time_remaining).getVisibility());
        answer(game, false);
        assertEquals("1", text(game, R.id.current_question_number)); // a pro user sees the wrong option
        View next = game.findViewById(R.id.next);
        // Whether Next is still enabled at this point is not asserted; a tap is sent only if it
        // could be taken, and 500 ms of looper time then moves to question 2.
        if (next.isEnabled()) { // a second tap meanwhile; a disabled button takes none
            next.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("2", text(game, R.id.current_question_number));
        ImageView picture = game.findViewById(R.id.iv_question_image);
        TestSupport.waitUntil("the picture", () -> picture.getDrawable() != null);
        // Questions 2 to 7 are right and 8 to 10 skipped, so with question 1 and 11 wrong the
        // score is 6 right and 5 wrong.
        for (int i = 2; i <= 10; i++) {
            if (i <= 7) {
                answer(game, true);
            } else {
                skip(game);
            }
        }
        assertEquals("11", text(game, R.id.current_question_number)); // no interstitial for a pro user
        String server = Constants.BASE_URL;
        // With BASE_URL pointed at port 1 on localhost, the score upload cannot connect; the
        // finally restores the real value so the retry and later tests reach the server.
        Constants.BASE_URL = "http://localhost:1/api";
        ScorecardActivity card;
        try {
            answer(game, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            card = TestSupport.next(game, ScorecardActivity.class); // no video for a pro user
            TestSupport.waitUntil("the failure", () -> card.findViewById(R.id.tv_try_again).getVisibility() == View.VISIBLE);
        } finally {
            Constants.BASE_URL = server;
        }
        assertEquals("Unable to complete. Please try again", TestSupport.alertMessage());
        TestSupport.pressOk();
        // Try again uploads again, now to the restored URL, and the link hides once the scorecard
        // shows.
        card.findViewById(R.id.tv_try_again).performClick();
        TestSupport.waitUntil("the scorecard", () -> card.findViewById(R.id.sub_root).getVisibility() == View.VISIBLE);
        String shown = TestSupport.describe(card);
        // 6 is below the 7 needed, so the qualifier is marked failed.
        assertTrue(shown, shown.contains("[QUALIFIER] [Score] [6] [/] [11] [Wrong answers] [5] [Failed] [Score at least 7 to qualify for the Championship]"));
        assertTrue(shown, shown.contains("[Get a finisher]") && !shown.contains("Share on"));
        assertEquals(View.GONE, card.findViewById(R.id.tv_try_again).getVisibility());
    }

    @Test
    public void timedChampionshipMovesOnAtZeroAndTotalsTheTimeTaken() throws Exception {
        TestSupport.signedInUser("Champion");
        QuestionActivity game = play(0, 1);
        // The championship level gives 15 seconds per question.
        assertEquals("00:15", text(game, R.id.time_remaining));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // At 00:00 the screen stays on question 1 until another 2 seconds pass, and question 1
        // then counts as wrong.
        assertEquals("00:00", text(game, R.id.time_remaining));
        assertEquals("1", text(game, R.id.current_question_number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", text(game, R.id.current_question_number));
        assertEquals("00:15", text(game, R.id.time_remaining));
        // Each of questions 2 to 11 is answered after 2 seconds, so total time is 15 + 10 × 2 = 35
        // seconds, shown as 00:35 with 10 right and 1 wrong.
        for (int i = 2; i <= 11; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            answer(game, true);
            idle();
        }
        String shown = TestSupport.describe(scorecard(game));
        assertTrue(shown, shown.contains("[CHAMPIONSHIP] [Score] [10] [/] [11] [Wrong answers] [1] [Total time] [00:35]"));
        assertTrue(shown, shown.contains("[Continue]"));
    }

    @Test
    public void finisherDialogBuyHoldsTheChampionshipClockUntilTheGameIsBackAndBackAsksFirst() throws Exception {
        TestSupport.signedInUser("Buyer");
        QuestionActivity game = play(0, 1);
        // With the rewarded video reset, the free-watch button finds no video and shows the
        // no-video alert.
        game.resetRewardedVideoAd();
        game.findViewById(R.id.get_a_finisher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_watch).performClick();
        idle();
        assertEquals("No Video Available.", TestSupport.alertMessage());
        TestSupport.pressOk();

        // With the watch-video option off, the next finisher dialog hides its free-watch button.
        SharedPreference.setIsWatchVideoOptionAvailable(game, false);
        // 5 of the 15 seconds pass before buying, leaving about 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        game.findViewById(R.id.get_a_finisher).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_watch).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GetAFinisherActivity.class.getName(), buy.getComponent().getClassName());
        String left = text(game, R.id.time_remaining);
        // While the buy screen is out, 60 seconds pass without the question or the remaining time
        // changing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("1", text(game, R.id.current_question_number));
        assertEquals(left, text(game, R.id.time_remaining));
        // Pausing and resuming the kept controller acts as the return from the buy screen and
        // restarts the clock; about 10 seconds left plus the 2-second move on fit within the 12
        // idled.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("2", text(game, R.id.current_question_number));

        game.onBackPressed();
        idle();
        assertEquals("Are you sure you want to stop playing?", TestSupport.alertMessage());
        // The negative button keeps the game running; the back arrow below asks the same question,
        // and OK finishes the screen.
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(game.isFinishing());
        game.findViewById(R.id.ll_back).performClick();
        idle();
        TestSupport.pressOk();
        assertTrue(game.isFinishing());
    }

    @Test
    public void finisherVideoClosedBeforeItsRewardLetsTheChampionshipClockRunOn() throws Exception {
        TestSupport.signedInUser("Closer");
        QuestionActivity game = play(0, 1);
        RewardedVideoAd ad = game.getRewardedVideoAd();
        // The ad's listener is read by reflection before the ad is detached from it, so only the
        // test delivers these events.
        RewardedVideoAdListener video = ReflectionHelpers.getField(ad, "listener");
        ad.setRewardedVideoAdListener(null); // the events below stand for this video
        game.findViewById(R.id.get_a_finisher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_watch).performClick();
        video.onRewardedVideoStarted();
        video.onRewardedVideoAdClosed();
        // 17 seconds cover the 15-second clock and the 2-second move on, so question 2 shows only
        // if closing the video early left the clock running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertEquals("2", text(game, R.id.current_question_number));
    }

    @Test
    public void progressScreenRecreatedDuringItsWaitOpensTheQuestionsOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class)
                .putExtra("SERIALIZED_OBJECT", new QuestionsAndLifeLinesModel());
        ActivityController<ProgressActivity> progress = Robolectric.buildActivity(ProgressActivity.class, intent).setup();
        progress.recreate();
        TestSupport.waitUntil("the questions", progress.get()::isFinishing);
        assertEquals(QuestionActivity.class.getName(), shadowOf(progress.get()).getNextStartedActivity().getComponent().getClassName());
        // Recreating during the wait must start the questions once: one started activity is
        // recorded and the next lookup returns null.
        assertNull(shadowOf(progress.get()).getNextStartedActivity());
    }

    /**
     * Runs main-looper work due now without moving the clock, so timed steps such as the question
     * timer do not fire.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An exact 1080×1920 measure and layout makes RecyclerViews create and bind their rows, which
     * options() and findViewHolderForAdapterPosition need.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The question as the server's data holds it, found by its text. */
    static JSONObject question(String text) throws Exception {
        // The resource is read and parsed again on each call; categories hold levels, levels hold
        // questions, and the first question with exactly this text is returned.
        try (InputStream in = GameTest.class.getResourceAsStream("/game_data.json")) {
            JSONArray categories = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("categories");
            for (int c = 0; c < categories.length(); c++) {
                JSONArray levels = categories.getJSONObject(c).getJSONArray("levels");
                for (int l = 0; l < levels.length(); l++) {
                    JSONArray questions = levels.getJSONObject(l).getJSONArray("questions");
                    for (int q = 0; q < questions.length(); q++) {
                        if (questions.getJSONObject(q).getString("question").equals(text)) {
                            return questions.getJSONObject(q);
                        }
                    }
                }
            }
        }
        throw new AssertionError("no question " + text);
    }

    /** The options on screen, laid out. */
    static RecyclerView options(QuestionActivity game) {
        layout(game);
        return game.findViewById(R.id.recycler_view);
    }

    /** Taps the right option (or a wrong one) and Next, without running what that posts. */
    static void answer(QuestionActivity game, boolean right) throws Exception {
        JSONObject q = question(text(game, R.id.current_question));
        // correct_choice counts from 1, so "2" selects options[1].
        String correct = q.getJSONArray("options").getString(Integer.parseInt(q.getString("correct_choice")) - 1);
        RecyclerView options = options(game);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.option);
            // With right false the first option whose text differs from the correct one is tapped;
            // if no option meets the test, Next is pressed with nothing chosen.
            if (option.getText().toString().equals(correct) == right) {
                option.performClick();
                break;
            }
        }
        game.findViewById(R.id.next).performClick();
    }

    /** Next with no option chosen, and OK to skip. */
    static void skip(QuestionActivity game) {
        game.findViewById(R.id.next).performClick();
        // Idling lets the skip prompt appear before OK confirms it.
        idle();
        TestSupport.pressOk();
    }

    static ScorecardActivity scorecard(QuestionActivity game) {
        ScorecardActivity card = TestSupport.next(game, ScorecardActivity.class);
        // The scorecard is returned only after its sub_root has become visible.
        TestSupport.waitUntil("the scorecard", () -> card.findViewById(R.id.sub_root).getVisibility() == View.VISIBLE);
        return card;
    }

    /** From Home (signed in): picks the category, presses the level's PLAY NOW and waits for the questions. */
    static QuestionActivity play(int category, int level) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        // The category adapter is set after the activity is built, so it is awaited before layout
        // and lookup.
        TestSupport.waitUntil("the categories", () -> categories.getAdapter() != null);
        layout(home);
        categories.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.sub_root).performClick();
        PlayNowActivity playNow = TestSupport.next(home, PlayNowActivity.class);
        // Each level panel is a child of sub_root in level order; the panel's child 2 is the
        // button tapped to start the level.
        ViewGroup panel = (ViewGroup) ((ViewGroup) playNow.findViewById(R.id.sub_root)).getChildAt(level);
        panel.getChildAt(2).performClick();
        // Robolectric records started activities without launching them, so each step is built
        // from the intent the previous screen started.
        TestSupport.waitUntil("the questions", () -> shadowOf(playNow).peekNextStartedActivity() != null);
        ProgressActivity progress = TestSupport.next(playNow, ProgressActivity.class);
        TestSupport.waitUntil("the progress screen", progress::isFinishing);
        Intent intent = shadowOf(progress).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        // Kept so tests can drive this screen's lifecycle later.
        controller = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        return controller.get();
    }
}
