package com.eldavia.ace3cardpoker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eldavia.poker.Card;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

// Drives the game as a player does: starts MyGame, taps the render view at frame-buffer positions
// and lets the main looper run the game's frames.
class Table {
    // frame-buffer positions of the table's buttons
    static final int[] ANTE = {642, 300}, PLAY = {642, 442}, PAIR_PLUS = {461, 371}, SIX_CARD = {823, 371},
            NEXT_CHIP = {735, 750}, CLEAR = {871, 750}, FOLD = {1034, 750}, DEAL = {1197, 750}, AUTO = {1197, 646},
            OPTIONS = {83, 646}, STATS = {247, 646}, BUY_CREDITS = {143, 424}, FREE_CREDITS = {143, 506},
            DEALER_TRAY = {640, 30}, UNDER_ANTE = {600, 370}, HUMAN_CARD = {540, 590}, DEALER_CARD = {540, 145};

    final MyGame game;

    Table() {
        game = Robolectric.buildActivity(MyGame.class).setup().get();
        // 100 ms of frames lets the game put up its first screen before any tap.
        frames(100);
    }

    static void frames(long millis) {
        // idleFor moves the looper's clock forward, so game time passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void tap(int[] pos) {
        tap(pos[0], pos[1]);
    }

    void tap(int x, int y) {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Positions are in 1280 × 800 frame-buffer units and scale to the view: x 642 on a
        // 640-wide view is 321.
        float viewX = x * view.getWidth() / 1280f, viewY = y * view.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        // 50 ms between down and up gives the game frames to see the press before the release.
        frames(50);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
        frames(20);
    }

    // runs frames until the game reaches the state
    void until(GameScreen.GameState state) {
        // Runs at most 1000 × 20 ms, 20 s of looper time, then fails and names the state reached.
        for (int i = 0; i < 1000 && GameScreen.mState != state; i++)
            frames(20);
        if (GameScreen.mState != state)
            throw new AssertionError("the game did not reach " + state + ", it is in " + GameScreen.mState);
    }

    World world() {
        try {
            // mWorld is private; this works only while the current screen is a GameScreen.
            Field field = GameScreen.class.getDeclaredField("mWorld");
            field.setAccessible(true);
            return (World) field.get(game.getCurrentScreen());
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // deals with the ante bet placed, waits for play or fold, then gives both players the cards
    void deal(int... cards) {
        tap(DEAL);
        until(GameScreen.GameState.PlayOrFold);
        // The cards are replaced after the deal and before play or fold, so the hand played is the
        // one given.
        give(cards);
    }

    // gives both players the cards (rank, suit pairs), the player's three first
    void give(int... cards) {
        // Needs at least 12 numbers: cards[0..5] are the player's three cards and cards[6..11] the
        // dealer's.
        for (int i = 0; i < 3; i++) {
            world().mHuman.setCard(i, new Card(cards[2 * i], cards[2 * i + 1]));
            world().mDealer.setCard(i, new Card(cards[6 + 2 * i], cards[7 + 2 * i]));
        }
    }

    // ante 5 and pair plus 5 on a pair of fours against queen high, folded
    void foldPairOfFours() {
        tap(ANTE);
        tap(PAIR_PLUS);
        deal(4, 1, 4, 2, 9, 3, 12, 1, 7, 2, 2, 3);
        tap(FOLD);
        until(GameScreen.GameState.Ready);
    }

    // the activity the game started last, built and set up as Android would
    <T extends Activity> T started(Class<T> activityClass) {
        // getNextStartedActivity consumes the intent, so each start can be taken only once.
        Intent intent = shadowOf(game).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(activityClass.getName()))
            throw new AssertionError("expected " + activityClass.getSimpleName() + " to start, got " + intent);
        // The activity is built from the game's intent so that its extras reach it.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    // hands the finished activity's result back to the game
    void result(Activity started) {
        // Delivers the activity's result code and data to the game, then runs frames so the game
        // acts on them.
        shadowOf(game).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
        frames(20);
    }
}
