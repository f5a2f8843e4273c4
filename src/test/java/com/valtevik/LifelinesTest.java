/*
 * Plays games against the in-process server and checks the 50-50 and Swap It lifelines. Both must
 * change the shown question and their counters, and a watched reward video adds one of each.
 * Refusals must show the expected alert, and the counts must carry into the next game.
 * shownOptions flattens the visible options into one string. alertSays waits for an alert, checks
 * it and dismisses it. The checks depend on the exact questions the server serves, such as "Paris"
 * and the "Big Apple" question.
 */
package com.valtevik;

import static com.valtevik.GameTest.answer;
import static com.valtevik.GameTest.idle;
import static com.valtevik.GameTest.options;
import static com.valtevik.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtevik.activity.QuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifelinesTest {

    /**
     * Joins the texts of the RecyclerView's attached children, each followed by ';', for example
     * "Chicago;Boston;New York;Los Angeles;". Only children that are currently laid out are
     * counted.
     */
    private static String shownOptions(QuestionActivity game) {
        RecyclerView options = options(game);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < options.getChildCount(); i++) {
            shown.append(((TextView) options.getChildAt(i).findViewById(R.id.option)).getText()).append(';');
        }
        return shown.toString();
    }

    /**
     * Idles first so the alert posted by the click is showing. It then checks the message and
     * presses OK, so the next step starts with no alert open.
     */
    private static void alertSays(String message) {
        idle();
        assertEquals(message, TestSupport.alertMessage());
        TestSupport.pressOk();
    }

    @Test
    public void lifelinesChangeTheQuestionOnScreenSpendingDefaultsBeforeTheAddOnsOfAWatchedVideo() throws Exception {
        TestSupport.signedInUser("Lifelines");
        QuestionActivity game = GameTest.play(0, 0);
        game.findViewById(R.id.get_a_finisher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_free_watch).performClick();
        // The reward shows as both counters reaching 2. The wait keeps idling the looper until the
        // server's answer has been applied.
        TestSupport.waitUntil("the reward", () -> text(game, R.id.number_of_swappings_remainings).equals("2"));
        assertEquals("2", text(game, R.id.number_of_fifty_fifty_remainings));

        game.findViewById(R.id.ll_fifty_fifty).performClick();
        TestSupport.waitUntil("the 50-50", () -> text(game, R.id.number_of_fifty_fifty_remainings).equals("1"));
        String left = shownOptions(game);
        // "Paris;X;".split(";") gives 2 entries, because split drops the trailing empty string. So
        // exactly two options must remain, and Paris must be one of them.
        assertEquals(left, 2, left.split(";").length);
        assertTrue(left, left.contains("Paris;"));
        game.findViewById(R.id.ll_fifty_fifty).performClick();
        // With only two options left, the second 50-50 is refused, and the counter stays at 1.
        alertSays("Sorry, you can only use this finisher when there are more than 2 options.");

        game.findViewById(R.id.ll_swap_it).performClick();
        TestSupport.waitUntil("the swap", () -> text(game, R.id.number_of_swappings_remainings).equals("1"));
        assertEquals("Which city is known as the Big Apple?", text(game, R.id.current_question));
        // The swapped question keeps number 1: a swap replaces the current question rather than
        // advancing.
        assertEquals("1", text(game, R.id.current_question_number));
        assertEquals("Chicago;Boston;New York;Los Angeles;", shownOptions(game));
        answer(game, true);
        idle();
        // The add-on pays on the server, and the question swapped in before is left out.
        game.findViewById(R.id.ll_swap_it).performClick();
        TestSupport.waitUntil("the second swap", () -> text(game, R.id.number_of_swappings_remainings).equals("0"));
        assertEquals("Which is the largest country by area?", text(game, R.id.current_question));
        assertEquals("2", text(game, R.id.current_question_number));
        game.findViewById(R.id.ll_swap_it).performClick();
        alertSays("You have no Swap It finishers left.");
        // Leaving mid-game raises an alert, and the test accepts it with OK so this game ends
        // before the next one is built.
        game.onBackPressed();
        idle();
        TestSupport.pressOk();

        // The 50-50 add-on is still on the server for the next game.
        QuestionActivity again = GameTest.play(0, 0);
        assertEquals("2", text(again, R.id.number_of_fifty_fifty_remainings));
        assertEquals("1", text(again, R.id.number_of_swappings_remainings));
        // Each round spends one 50-50 and then answers, so the expected count goes 1, then 0.
        // count is a fresh final local in each round so the lambda can capture it.
        for (int i = 1; i <= 2; i++) {
            again.findViewById(R.id.ll_fifty_fifty).performClick();
            String count = String.valueOf(2 - i);
            TestSupport.waitUntil("a 50-50", () -> text(again, R.id.number_of_fifty_fifty_remainings).equals(count));
            answer(again, true);
            idle();
        }
        again.findViewById(R.id.ll_fifty_fifty).performClick();
        alertSays("Oops! You are out of 50-50 finishers.");
        again.findViewById(R.id.ll_swap_it).performClick();
        TestSupport.waitUntil("the swap", () -> text(again, R.id.number_of_swappings_remainings).equals("0"));
        assertEquals("Which city is known as the Big Apple?", text(again, R.id.current_question));
        // Nine more answers (3 through 11) make 11 with the two above. That is the 11 out of 11
        // the scorecard must show.
        for (int i = 3; i <= 11; i++) {
            answer(again, true);
            idle();
        }
        // describe lists the visible texts in bracketed layout order. Each contains check
        // therefore matches a run of adjacent labels.
        String shown = TestSupport.describe(GameTest.scorecard(again));
        assertTrue(shown, shown.contains("[QUALIFIER] [Score] [11] [/] [11] [Wrong answers] [0] [Congratulations!]"));
        assertTrue(shown, shown.contains("[WORLD KNOWLEDGE] [CHAMPIONSHIP] [Continue] [Share on Facebook]"));
    }
}
