/*
 * Drives autoplay the way a player does, through the Table helper. Table.started builds the
 * autoplay screen from the intent the game queued, the start button is clicked, and Table.result
 * feeds the screen's result back to the game. The game then plays on its own while the test runs
 * frames until it queues the statistics screen. The second test forces a losing hand on 10
 * credits, so autoplay has to stop and can't start again.
 */
package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoplayTest {

    @Test
    public void autoplayPlaysTheGamesThenShowsTheirStatistics() {
        Table table = new Table();
        // Speed is a static setting read by the game, and "Fastest" lets five games finish within
        // the polling bound below.
        Settings.strSpeed = "Fastest";
        // The bet placed here is what autoplay rebets. The second test's toast shows that amount
        // as 10, the ante plus the play bet.
        table.tap(Table.ANTE);

        table.tap(Table.AUTO);
        AutoplayActivity autoplay = table.started(AutoplayActivity.class);
        // Checks the spinner's default before index 0 is selected.
        assertEquals("10", ((Spinner) autoplay.findViewById(R.id.spn_num_games)).getSelectedItem());
        ((Spinner) autoplay.findViewById(R.id.spn_num_games)).setSelection(0);     // 5 games
        ((Spinner) autoplay.findViewById(R.id.spn_play)).setSelection(7);          // play any hand
        autoplay.findViewById(R.id.btn_start).performClick();
        // The game only learns that autoplay was started through the activity result that result()
        // hands back.
        table.result(autoplay);

        // Polls at most 500 rounds of 20 ms, 10 s of looper time, and stops once an activity is
        // queued. peek leaves the intent for started() to take.
        for (int i = 0; i < 500 && shadowOf(table.game).peekNextStartedActivity() == null; i++)
            Table.frames(20);

        AutoplayStatsActivity stats = table.started(AutoplayStatsActivity.class);
        TextView title2 = (TextView) stats.findViewById(R.id.tv_title2);
        assertEquals("Total Hands  5", title2.getText().toString());
        assertEquals(StatsActivity.TEXT_COLOR_AUTOPLAY, title2.getCurrentTextColor());
        // every game was played, none folded
        assertEquals("5", ((TextView) stats.findViewById(R.id.tv_count2)).getText().toString());
        // The autoplay statistics are static on World, so they can be read after the statistics
        // screen is built.
        assertEquals(5, World.sAutoStats.getTotalHands());
        assertEquals(GameScreen.GameState.Ready, GameScreen.mState);
    }

    @Test
    public void autoplayEndsOnceWhenTheCreditsRunOut() {
        Table table = new Table();
        // 10 credits cover the ante and play bets of 5 each, and losing both leaves 10 - 5 - 5 =
        // 0.
        Settings.credits = 10;
        // The slow speed leaves room for until() to stop in DealDealerCardsDown and give() to
        // replace the cards before the hand is settled.
        Settings.strSpeed = "Slowest";
        table.tap(Table.ANTE);

        table.tap(Table.AUTO);
        AutoplayActivity autoplay = table.started(AutoplayActivity.class);
        ((Spinner) autoplay.findViewById(R.id.spn_play)).setSelection(7);          // play any hand
        autoplay.findViewById(R.id.btn_start).performClick();
        table.result(autoplay);

        // seven high against the dealer's pair of kings: ante and play are lost, no credits are left
        table.until(GameScreen.GameState.DealDealerCardsDown);
        // Rank and suit pairs: the player gets 7, 4 and 2 in three suits, and the dealer gets two
        // kings and a nine.
        table.give(7, 1, 4, 2, 2, 3, 13, 1, 13, 2, 9, 4);
        for (int i = 0; i < 500 && shadowOf(table.game).peekNextStartedActivity() == null; i++)
            Table.frames(20);
        // Extra frames give a second start or toast the chance to show up if autoplay did not
        // stop.
        Table.frames(500);

        assertEquals(0, Settings.credits);
        table.started(AutoplayStatsActivity.class);
        // Nothing is queued after the statistics screen, so autoplay ended once.
        assertNull(shadowOf(table.game).getNextStartedActivity());
        assertEquals("Not enough credits to rebet 10.\nClear the bets or buy more credits.", ShadowToast.getTextOfLatestToast());
        assertEquals(GameScreen.GameState.Ready, GameScreen.mState);

        // autoplay started again without credits does not begin, and the bets to rebet are kept
        table.tap(Table.AUTO);
        autoplay = table.started(AutoplayActivity.class);
        autoplay.findViewById(R.id.btn_start).performClick();
        table.result(autoplay);
        Table.frames(500);

        assertNull(shadowOf(table.game).getNextStartedActivity());
        assertEquals(GameScreen.GameState.Ready, GameScreen.mState);
        assertTrue(table.world().hasLastBet());
    }
}
