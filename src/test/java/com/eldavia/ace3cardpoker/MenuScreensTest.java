/*
 * Covers the screens around the table: options saved or cancelled, taps on the cards that change
 * the card back and front, the statistics pages with their reset and a double tap that closes
 * them, a splash left before it finishes, and the back button's two dialogs. The helpers act on
 * the latest AlertDialog or send raw touch events, and they run frames after a click so the game
 * can react.
 */
package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void optionsSavedApplyAndCancelledChangeNothing() {
        Table table = new Table();

        table.tap(Table.OPTIONS);
        OptionsActivity options = table.started(OptionsActivity.class);
        // "Normal" is the default speed, checked before it is changed.
        assertEquals("Normal", ((Spinner) options.findViewById(R.id.spn_game_speed)).getSelectedItem());
        ((Spinner) options.findViewById(R.id.spn_game_speed)).setSelection(6);
        ((Spinner) options.findViewById(R.id.spn_cardback)).setSelection(0);
        ((CheckBox) options.findViewById(R.id.cb_sound)).setChecked(false);
        options.findViewById(R.id.btn_save).performClick();
        // The save only takes effect once result() hands the options' result to the game.
        table.result(options);

        assertEquals("Fastest", Settings.strSpeed);
        assertEquals("Aged", Settings.strCardback);
        assertFalse(Settings.soundEnabled);

        table.tap(Table.OPTIONS);
        options = table.started(OptionsActivity.class);
        ((Spinner) options.findViewById(R.id.spn_game_speed)).setSelection(0);
        options.findViewById(R.id.btn_cancel).performClick();
        table.result(options);

        // Cancel returns RESULT_CANCELED, and the earlier "Fastest" stays.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(options).getResultCode());
        assertEquals("Fastest", Settings.strSpeed);
    }

    @Test
    public void tappingCardsSwitchesCardBackAndFront() {
        Table table = new Table();
        table.tap(Table.ANTE);
        table.deal(2, 1, 5, 2, 9, 3, 12, 1, 7, 2, 3, 4);

        // Tapping the dealer's card in a hand moves to the next card back, which the test expects
        // to be "Shady Green".
        table.tap(Table.DEALER_CARD);
        assertEquals("Shady Green", Settings.strCardback);

        table.tap(Table.FOLD);
        table.until(GameScreen.GameState.Ready);
        // The player's card changes the card front only after the hand is over, once the game is
        // Ready.
        table.tap(Table.HUMAN_CARD);
        assertEquals("Big Face", Settings.strCardfront);
    }

    @Test
    public void statisticsAfterAHandTheirPagesAndReset() {
        Table table = new Table();
        // One hand is played: ante 5 and pair plus 5, folded on a pair of fours.
        table.foldPairOfFours();

        table.tap(Table.STATS);
        StatsActivity stats = table.started(StatsActivity.class);
        assertEquals("Total Hands  1", text(stats, R.id.tv_title2));
        assertEquals("1", text(stats, R.id.tv_count1));     // ante
        // Pair plus pays 1 to 1, so 5 won plus the 5 bet back is 10. Against the 10 total bet, the
        // net win is 0.
        assertEquals("10", text(stats, R.id.tv_win4));      // pair plus paid 1 to 1 with the bet back
        assertEquals("10", text(stats, R.id.tv_total_bet));
        assertEquals("0", text(stats, R.id.tv_net_win));

        // A swipe from right to left turns forward to the ante bonus page, and two swipes the
        // other way reach the six card bonus page.
        swipe(stats, 900, 300);
        assertEquals(stats.getString(R.string.stats_title_ante_bonus), text(stats, R.id.tv_title1));
        swipe(stats, 300, 900);
        swipe(stats, 300, 900);
        assertEquals(stats.getString(R.string.stats_title_sixcard_bonus), text(stats, R.id.tv_title1));
        swipe(stats, 900, 300);

        stats.findViewById(R.id.btn_reset).performClick();
        // Reset asks first, and only the positive button clears the statistics.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Total Hands  0", text(stats, R.id.tv_title2));
        assertEquals(0, World.sStats.getTotalHands());
        assertEquals("0.00", text(stats, R.id.tv_percent1));

        // Two taps on the same spot 100 ms apart are expected to close the statistics.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            stats.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 500, 300, 0));
            stats.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 20, MotionEvent.ACTION_UP, 500, 300, 0));
        }
        assertTrue(stats.isFinishing());
    }

    @Test
    public void splashLeftBeforeItEndsStartsTheGameOnlyOnReturn() throws Exception {
        // One splash is paused and stopped, and a second is finished. Neither may start the game
        // while the first stays stopped.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.pause().stop();
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish();

        assertNull(startedAfter(2500));
        // Once the stopped splash comes back, the game must start within 4 s, and startedAfter(0)
        // finding nothing shows that it started only once.
        left.restart().resume();
        assertEquals(MyGame.class.getName(), startedAfter(4000).getComponent().getClassName());
        assertNull(startedAfter(0));
    }

    /**
     * Sleeps in real time because the splash counts on its own thread, then idles the looper to
     * run what it posted.
     */
    private static Intent startedAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backButtonAsksThenCloses() {
        Table table = new Table();
        table.tap(Table.ANTE);
        table.tap(Table.DEAL);
        // During a hand, back warns that the bets will be lost, and the negative button keeps the
        // game open.
        table.game.onBackPressed();
        assertEquals(table.game.getString(R.string.are_you_sure_lose_all_bets), message());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(table.game.isFinishing());

        // The hand must reach PlayOrFold before FOLD is tapped.
        table.until(GameScreen.GameState.PlayOrFold);
        table.tap(Table.FOLD);
        table.until(GameScreen.GameState.Ready);
        // In Ready, back asks to close, and the positive button finishes the game.
        table.game.onBackPressed();
        assertEquals(table.game.getString(R.string.are_you_sure_close), message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(table.game.isFinishing());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Frames run after the click so the game can act on the dialog's choice.
        Table.frames(20);
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // a fling from one x to another across the statistics
    private static void swipe(Activity activity, float fromX, float toX) {
        // Down, a move at the midpoint and up within 100 ms make a fling across the screen at y
        // 300.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
