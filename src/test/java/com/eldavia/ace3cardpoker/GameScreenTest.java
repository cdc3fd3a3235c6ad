package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.eldavia.poker.Card;
import com.eldavia.poker.Poker3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void tapOnTheAnteCirclePlacesAChip() {
        Table table = new Table();
        assertTrue(table.game.getCurrentScreen() instanceof GameScreen);

        table.tap(Table.ANTE);

        // One tap places the default chip, which is worth 5.
        assertEquals(5, table.world().getBet(World.BET_ANTE));
    }

    @Test
    public void onlyTapsInsideThePairPlusDiamondBet() {
        Table table = new Table();

        // Two points a few pixels apart, on either side of the diamond's edge, check that the hit
        // test follows its slope.
        table.tap(504, 328);    // just outside the diamond's upper right edge
        assertEquals(0, table.world().getBet(World.BET_PAIR_PLUS));
        table.tap(500, 334);    // just inside
        assertEquals(5, table.world().getBet(World.BET_PAIR_PLUS));
    }

    @Test
    public void tapUnderABetTakesItsTopChipBack() {
        Table table = new Table();
        table.tap(Table.ANTE);
        // The next chip is worth 25, so the second tap makes the ante 5 + 25 = 30.
        table.tap(Table.NEXT_CHIP);
        table.tap(Table.ANTE);
        assertEquals(30, table.world().getBet(World.BET_ANTE));

        // Tapping under the ante takes back the last chip placed, the 25, which leaves 5.
        table.tap(Table.UNDER_ANTE);

        assertEquals(5, table.world().getBet(World.BET_ANTE));
    }

    /**
     * NATIVE graphics mode makes the frame buffer hold the pixels actually drawn, which is what
     * getPixel reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void presentDrawsTheTableIntoTheFrameBuffer() throws Exception {
        Table table = new Table();

        // the ante circle's border, in the Classic theme's ante colour
        assertEquals(new Theme().color("DarkOrange"), frameBuffer(table).getPixel(642, 250));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDealtCardsShowTheirRankAndSuitInEachCardFront() throws Exception {
        Table table = new Table();
        table.tap(Table.ANTE);
        // the four and the nine of one suit, the four of another
        table.deal(4, 1, 9, 1, 4, 2, 12, 1, 7, 2, 3, 4);
        // These frames let the new cards be drawn before the frame buffer is read.
        Table.frames(100);
        // Cards 0 and 1 differ only in rank, and cards 0 and 2 only in suit, so each comparison
        // checks that one of the two is drawn.
        Bitmap fourOfOne = humanCard(table, 0);

        assertFalse(fourOfOne.sameAs(humanCard(table, 1)));
        assertFalse(fourOfOne.sameAs(humanCard(table, 2)));

        // The same four under another card front must draw differently, so a changed setting
        // reaches the drawing without a restart.
        Settings.strCardfront = MyApp.getContext().getString(R.string.big_face);
        Table.frames(100);
        assertFalse(fourOfOne.sameAs(humanCard(table, 0)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBillionCreditsLeaveThePanelLabelsTheirSize() throws Exception {
        Table table = new Table();
        Bitmap labels = panelLabels(table);

        // Ten digits of credits must not push or shrink the TOTAL BET and WIN labels.
        Settings.credits = 1000000000;
        Table.frames(100);

        assertTrue(labels.sameAs(panelLabels(table)));
    }

    // the TOTAL BET and WIN labels, above their values
    private static Bitmap panelLabels(Table table) throws Exception {
        // The crop holds only the labels, so it stays the same while the values under them change.
        return Bitmap.createBitmap(frameBuffer(table), 168, 712, 324, 42);
    }

    private static Bitmap frameBuffer(Table table) throws Exception {
        // frameBuffer is private to AndroidGame; reflection reads the bitmap the game draws into.
        Field field = AndroidGame.class.getDeclaredField("frameBuffer");
        field.setAccessible(true);
        return (Bitmap) field.get(table.game);
    }

    // the player's card i as the frame buffer shows it
    private static Bitmap humanCard(Table table, int i) throws Exception {
        // The cards sit 105 apart, the first centred on HUMAN_CARD, so card i's left edge is 540 -
        // Card.WIDTH / 2 + 105 i.
        return Bitmap.createBitmap(frameBuffer(table), Table.HUMAN_CARD[0] - Card.WIDTH / 2 + 105 * i,
                Table.HUMAN_CARD[1] - Card.HEIGHT / 2, Card.WIDTH, Card.HEIGHT);
    }

    @Test
    public void foldLosesTheAnteAndKeepsThePairPlusWin() {
        Table table = new Table();

        table.foldPairOfFours();

        // ante 5 lost, pair plus 5 paid 1 to 1
        assertEquals(1000 - 10 + 10, Settings.credits);
        assertTrue(table.world().mHuman.mCards[0].isDimmed());
        // A folded hand still counts in the statistics.
        assertEquals(1, World.sStats.getTotalHands());
    }

    @Test
    public void playPaysTheBetsByThePayTables() {
        Table table = new Table();
        table.tap(Table.ANTE);
        table.tap(Table.PAIR_PLUS);
        table.tap(Table.SIX_CARD);
        // three sevens against a dealer who does not qualify (jack high)
        table.deal(7, 1, 7, 2, 7, 3, 11, 1, 9, 2, 4, 4);

        table.tap(Table.PLAY);
        table.until(GameScreen.GameState.Ready);

        World world = table.world();
        assertEquals(10, world.getWin(World.WIN_ANTE));        // ante 1 to 1
        assertEquals(5, world.getWin(World.WIN_PLAY));         // play pushed
        assertEquals(20, world.getWin(World.WIN_ANTE_BONUS));  // ante bonus 4 to 1
        assertEquals(155, world.getWin(World.WIN_PAIR_PLUS));  // pair plus 30 to 1 and the bet back
        assertEquals(30, world.getWin(World.WIN_SIX_CARD));    // six card three of a kind 5 to 1 and the bet back
        // Bets of 5 each on ante, play, pair plus and six card make 20; the returns are 10 + 5 +
        // 20 + 155 + 30 = 220.
        assertEquals(1000 - 20 + 220, Settings.credits);
        assertEquals("Three of a Kind", Poker3.getPokerRankName3(Poker3.getPokerRank3(world.mHumanHandValue3)));
    }

    @Test
    public void pairPlusWinStackMatchesItsLabel() {
        Table table = new Table();
        table.tap(Table.ANTE);
        table.tap(Table.PAIR_PLUS);
        // a pair of kings beats the dealer's queen high
        table.deal(13, 1, 13, 2, 5, 3, 12, 1, 7, 2, 3, 4);

        table.tap(Table.DEAL);  // the deal button plays
        table.until(GameScreen.GameState.Ready);

        World world = table.world();
        // The net win is the 5 won without the 5 bet, and the win stack must show the same 5.
        assertEquals(5, world.getNetWin(World.WIN_PAIR_PLUS));
        assertEquals(5, world.getChipStackValue(world.mWinStackPairPlus));
    }

    @Test
    public void rebetPlacesTheLastBetsAgainLoweredWhenCreditsAreShort() {
        Table table = new Table();
        table.tap(Table.ANTE);
        table.deal(2, 1, 5, 2, 9, 3, 12, 1, 7, 2, 3, 4);
        table.tap(Table.FOLD);
        table.until(GameScreen.GameState.Ready);

        table.deal(2, 1, 5, 2, 9, 3, 12, 1, 7, 2, 3, 4);  // the deal button now rebets
        assertEquals(5, table.world().getBet(World.BET_ANTE));
        table.tap(Table.PLAY);
        table.until(GameScreen.GameState.Ready);

        // ante and play would need 10: 5 credits rebet 2 on the ante (2 kept for play), the last one on pair plus
        Settings.credits = 5;
        table.tap(Table.DEAL);
        assertEquals(2, table.world().getBet(World.BET_ANTE));
        assertEquals(1, table.world().getBet(World.BET_PAIR_PLUS));
        // 5 less 2 on the ante and 1 on pair plus leaves 2, the amount kept for play.
        assertEquals(2, Settings.credits);
    }
}
