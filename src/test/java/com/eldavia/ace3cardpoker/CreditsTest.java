/*
 * Tests each way credits arrive: free bonus credits with and without a rewarded video, the
 * no-credits screen's countdown and its buy button, and unpaid and paid purchases. RewardedVideoAd
 * and IabHelper are prepared through their test hooks, and @After resets both so each test starts
 * without an ad or a paid purchase. The game starts with 1000 credits, so 1000 free credits give
 * 2000 and the 60,000-credit pack gives 61000.
 */
package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @After
    public void takeBackTheTestsAdAndPayment() {
        // Resets both test hooks after every test, because the tests that set neither expect no ad
        // and no payment.
        RewardedVideoAd.provideAdForTest(null, 0);
        IabHelper.payNextPurchaseForTest(null);
    }

    @Test
    public void freeCreditsWithNoAdComeAtOnceThenCountDown() throws Exception {
        Table table = new Table();

        table.tap(Table.FREE_CREDITS);
        assertEquals(2000, Settings.credits);
        assertEquals("You got 1000 free bonus credits.", ShadowToast.getTextOfLatestToast());

        // A second tap before the wait has passed adds nothing.
        table.tap(Table.FREE_CREDITS);
        assertEquals(2000, Settings.credits);

        // Moving the last claim back 61 s makes the label count down. 4:00:00 - 0:01:01 = 3:58:59,
        // and \d allows for seconds that pass while the frames run.
        Settings.lastFreeCreditTimeMillis -= 61 * 1000;
        Table.frames(20);
        assertTrue(freeCreditsLabel(table).matches("Free credits in 3:58:5\\d"));
    }

    @Test
    public void freeCreditsWithAnAdOfferTheVideoForMore() {
        // The test ad offers 1000 credits, which is what lifts 2000 to 3000 below.
        RewardedVideoAd.provideAdForTest("credits", 1000);
        Table table = new Table();

        table.tap(Table.FREE_CREDITS);
        assertEquals(2000, Settings.credits);

        // The offer is an androidx AlertDialog, so it is read through ShadowDialog and not through
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Table.frames(20);

        assertEquals(3000, Settings.credits);
    }

    @Test
    public void noCreditsOffersTheTimeLeftAndBuyNow() {
        Table table = new Table();
        Settings.credits = 0;
        // A claim an hour ago leaves 4:00:00 - 1:00:00 = 3:00:00, or 2:59:5x if a second has
        // passed.
        Settings.lastFreeCreditTimeMillis = System.currentTimeMillis() - 3600 * 1000;

        // With no credits, the ante tap opens the no-credits screen instead of placing a chip.
        table.tap(Table.ANTE);

        NoCreditsActivity noCredits = table.started(NoCreditsActivity.class);
        String timeLeft = ((TextView) noCredits.findViewById(R.id.tv_hours_for_bonus)).getText().toString();
        assertTrue(timeLeft, timeLeft.matches("(3:00:00|2:59:5\\d) until your free bonus"));
        noCredits.findViewById(R.id.btn_buy).performClick();
        assertTrue(noCredits.isFinishing());
        table.started(BuyCreditsActivity.class);
    }

    @Test
    public void unpaidPurchaseLeavesTheCreditsAlone() {
        Table table = new Table();
        // The dealer's tray opens the same buy screen that BUY_CREDITS opens in the next test.
        table.tap(Table.DEALER_TRAY);
        BuyCreditsActivity buy = table.started(BuyCreditsActivity.class);
        Button rookie = (Button) buy.findViewById(R.id.btn_rookie_pack);
        assertEquals("Rookie Pack\n10,000 Credits\n$0.99", rookie.getText().toString());

        // With no paid purchase hooked, the click leaves the starting 1000 credits untouched.
        rookie.performClick();

        assertEquals(1000, Settings.credits);
    }

    @Test
    public void paidPurchaseAddsThePack() {
        Table table = new Table();
        table.tap(Table.BUY_CREDITS);
        BuyCreditsActivity buy = table.started(BuyCreditsActivity.class);
        // Must be set before the click, so that the grinder_pack purchase comes back paid.
        IabHelper.payNextPurchaseForTest("grinder_pack");

        buy.findViewById(R.id.btn_grinder_pack).performClick();
        Table.frames(20);

        assertEquals(61000, Settings.credits);
        assertTrue(buy.isFinishing());
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thank you for purchasing the Grinder Pack. You got 60,000 Credits.",
                shadowOf(thanks).getMessage().toString());
        // Zeroing the credits and then loading proves that the purchase was saved, not only added
        // in memory.
        Settings.credits = 0;
        Settings.load();
        assertEquals(61000, Settings.credits);
    }

    /**
     * Reads the current GameScreen's private button array by reflection. Index 13 is the button
     * whose free-credits label the first test checks.
     */
    private static String freeCreditsLabel(Table table) throws Exception {
        Field field = GameScreen.class.getDeclaredField("mButtons");
        field.setAccessible(true);
        return ((TextButton[]) field.get(table.game.getCurrentScreen()))[13].getLabel();
    }
}
