/*
 * Runs one table screen of a three-card poker game with ante, play, pair plus and six card bets.
 * It lays out the pay tables, buttons, cards and chip stacks, draws them each frame in present(),
 * and moves a hand forward in update() through the GameState machine held in the static mState.
 * The constructor loads the theme, and the updateUi call that follows must run its init steps in
 * order, because each step reads rectangles or animators built by the one before. Bets, cards,
 * hand values and wins live in mWorld, while credits and player preferences live in static
 * Settings fields that are saved on pause and at several steps such as the end of a hand. Timed
 * steps share mTickTime, and chip and card movement is driven by Animator and ChipStackAnimator
 * objects that are looked up by the bet or win index they carry as their id.
 */
package com.eldavia.ace3cardpoker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.appcompat.app.AlertDialog;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Pixmap;
import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldavia.poker.Card;
import com.eldavia.poker.Poker;
import com.eldavia.poker.Poker3;
import com.eldavia.util.Polygon;
import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Overrides update(), present(), pause(), resume() and dispose() from the framework Screen, and
 * receives the elapsed frame time in seconds as deltaTime.
 */
public class GameScreen extends Screen {

    /**
     * Minutes without a touch-down after which update() lets the screen turn off. Touch handlers
     * restart the wait by storing mLastTouchTimeMillis and turning keep-screen-on back on.
     */
    public static long SLEEP_AFTER_MINS = 10;
    /**
     * Being static, it is shared by every instance, and the constructor resets it to Ready. Every
     * update handler and several drawing helpers branch on it.
     */
    public static GameState mState;

    // smaller tick = faster game
    public static final float SPEED_FASTEST = 0.001f;
    /**
     * Values are seconds per tick. Dealing and flipping a card wait 2 * mTick, and showdown moves
     * the chips one step per mTick, so normal (0.075) deals a card every 0.15 s and slowest (0.25)
     * every 0.5 s. updateGameSpeed picks one of these from the speed setting, and Stop during
     * autoplay switches to SPEED_FASTEST so the current hand ends quickly.
     */
    public static final float SPEED_FASTER = 0.025f;
    public static final float SPEED_FAST = 0.05f;
    public static final float SPEED_NORMAL = 0.075f;
    public static final float SPEED_SLOW = 0.125f;
    public static final float SPEED_SLOWER = 0.175f;
    public static final float SPEED_SLOWEST = 0.25f;

    /**
     * Length of mButtons. Every enable, disable and hit-test loop runs over indexes 0 to 14, so an
     * on-screen button needs a constant below this count.
     */
    private static final int NUM_BUTTONS = 15;
    /**
     * Length of mItemViews, one slot for each ITEMVIEW_ index from 0 to 17.
     */
    private static final int NUM_ITEM_VIEWS = 18;

    private static final int BTN_BET_ANTE = 0;
    private static final int BTN_BET_PLAY = 1;
    private static final int BTN_BET_PAIR_PLUS = 2;
    private static final int BTN_BET_SIX_CARD = 3;
    private static final int BTN_PREV_CHIP = 4;
    private static final int BTN_NEXT_CHIP = 5;
    private static final int BTN_CLEAR = 6;
    private static final int BTN_FOLD = 7;
    /**
     * Deal, play and rebet are one on-screen button at index 8 whose label follows the state:
     * rebet or deal in Ready, and play once cards are being dealt.
     */
    private static final int BTN_DEAL_PLAY_REBET = 8;
    private static final int BTN_DEAL = 8;
    private static final int BTN_PLAY = 8;
    private static final int BTN_REBET = 8;
    /**
     * Stop and Auto share index 9. drawOffPanelButtons relabels it every frame from
     * mWorld.mIsAutoplay.
     */
    private static final int BTN_STOP = 9;
    private static final int BTN_AUTO = 9;
    private static final int BTN_OPTIONS = 10;
    private static final int BTN_STATS = 11;
    private static final int BTN_BUY_CREDITS = 12;
    private static final int BTN_FREE_CREDITS = 13;
    private static final int BTN_DEALER_TRAY = 14;
    /**
     * None of these values indexes mButtons in the shown code. 15, 17 and 18 are passed to
     * trackButtonEvent, where getButtonResId maps them to the deal, rebet and stop names, so those
     * presses are reported apart from the shared buttons at 8 and 9.
     */
    private static final int BTN_DEAL_ALT = 15;
    private static final int BTN_NONE = 15;
    private static final int BTN_PLAY_ALT = 16;
    private static final int BTN_REBET_ALT = 17;
    private static final int BTN_STOP_ALT = 18;

    /**
     * Panel boxes come in triples: a BOUND rectangle for the rounded box, a LABEL centred in its
     * upper half and a VALUE centred in its lower half. drawPanel reads them by these indexes.
     */
    private static final int ITEMVIEW_CREDITS_BOUND = 0;
    private static final int ITEMVIEW_CREDITS_LABEL = 1;
    private static final int ITEMVIEW_CREDITS_VALUE = 2;
    private static final int ITEMVIEW_TOTAL_BET_BOUND = 3;
    private static final int ITEMVIEW_TOTAL_BET_LABEL = 4;
    private static final int ITEMVIEW_TOTAL_BET_VALUE = 5;
    private static final int ITEMVIEW_WIN_BOUND = 6;
    private static final int ITEMVIEW_WIN_LABEL = 7;
    private static final int ITEMVIEW_WIN_VALUE = 8;
    private static final int ITEMVIEW_CHIP_BOUND = 9;
    /**
     * Slots 10 to 14 hold the win-stack hand labels placed by initHandTypes. drawHandType tests
     * the range 10 to 14 to show them only in Ready, so these indexes must stay contiguous.
     */
    private static final int ITEMVIEW_ANTE_HAND = 10;
    private static final int ITEMVIEW_ANTE_BONUS_HAND = 11;
    private static final int ITEMVIEW_PLAY_HAND = 12;
    private static final int ITEMVIEW_PAIR_PLUS_HAND = 13;
    private static final int ITEMVIEW_SIX_CARD_HAND = 14;

    /**
     * Slots 15 and 16 hold the dealer and player hand names beside the third card, which also show
     * in Showdown. Slot 17 is the centre point of the autoplay banner.
     */
    private static final int ITEMVIEW_DEALER_HAND = 15;
    private static final int ITEMVIEW_HUMAN_HAND = 16;
    private static final int ITEMVIEW_INFO = 17;


    /**
     * Compared with mWorld.mHuman.getAction() to tell whether the hand was played or folded. That
     * decides how the chip stacks animate and whether the ante goes to the tray early.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_FOLD = 1;
    private static final int ACTION_PLAY = 2;

    private static final int NUM_ACTIONS = 3;

    private static final float MIN_AUTO_TICK = 0.1f;
    private static final float MAX_AUTO_TICK = 1.0f;
    private static final float MAX_TICK = 1.000f;

    private MyGame myGame;
    /**
     * Model of the hand: bet and win stacks, dealer and player cards, pay tables, hand values, and
     * the autoplay flag and counter.
     */
    private final World mWorld;
    private final Theme mTheme;
    /**
     * Analytics tracker taken from the application object. trackButtonEvent sends one click event
     * through it for each tracked button press.
     */
    private final Tracker mTracker;

    /**
     * Indexed by the BTN_ constants 0 to 14. Each TextButton carries its own rect, highlight flag
     * and enabled flag; the update handlers set the flags and drawButton reads them.
     */
    private TextButton[] mButtons;
    private ItemView[] mItemViews;

    private int mButtonDown = BTN_NONE;
    private int mButtonUp = BTN_NONE;

    /**
     * Bet arrays are sized by World.NUM_BET_TYPES and use indexes 0 to 3 (ante, play, pair plus,
     * six card). Win arrays are sized by World.NUM_WIN_TYPES and use 0 to 4 (ante, ante bonus,
     * play, pair plus, six card). Start positions are chip top-left corners, and text positions
     * are where a stack's value is drawn.
     */
    private Point[] mChipBetStartPos;
    private Point[] mChipBetTextPos;
    private Point[] mChipWinStartPos;
    private Point[] mChipWinTextPos;

    /**
     * Each animator's id equals its bet or win index, and lookups go through getId(). The init
     * methods add the animators from id 0 upwards, so list order matches the ids. mAnimHumanCards
     * holds one fold animator per player card, ids 0 to 2.
     */
    private List<ChipStackAnimator> mAnimBetStack;
    private List<ChipStackAnimator> mAnimWinStack;
    private List<Animator> mAnimHumanCards;

    /**
     * Seconds gathered since the last timed step. Dealing, dealer flipping and showdown each add
     * deltaTime to it and reset it to zero after acting, so this one counter paces whichever of
     * those states is current.
     */
    private float mTickTime = 0f;
    /**
     * Current tick length in seconds. updateGameSpeed sets it from the speed setting, and Stop
     * during autoplay sets it to SPEED_FASTEST.
     */
    private float mTick = SPEED_NORMAL;

    private boolean mHasUpdateWin = false;

    private float mAutoTickTime = 0f;
    private float mAutoTick = MIN_AUTO_TICK;
    /**
     * Number of autoplay hands to run. updateState ends autoplay once mWorld.mAutoplayCount
     * reaches it, and Stop sets it to the current count so the hand now running is the last one.
     */
    private int mNumGamesAutoplay = 0;

    /**
     * Wall-clock milliseconds of the last touch-down. update() measures the minutes since then to
     * let the screen sleep.
     */
    public long mLastTouchTimeMillis = 0;

    /**
     * Polygons under the ante, pair plus and six card areas. A touch-down inside one while in
     * Ready calls removeBetStackChip for that bet. They are built by initUnbetArea.
     */
    private Polygon anteUnbetArea;
    private Polygon pairPlusUnbetArea;
    private Polygon sixCardUnbetArea;

    /**
     * The arrays and lists are created before updateTheme, because updateTheme runs updateUi,
     * which fills mItemViews, mButtons and the chip position arrays and adds to the animator
     * lists.
     */
    public GameScreen(Game game) {
        super(game);

        myGame = (MyGame) game;
        mWorld = new World();

        mTheme = new Theme();
        mButtons = new TextButton[NUM_BUTTONS];
        mItemViews = new ItemView[NUM_ITEM_VIEWS];

        mChipBetStartPos = new Point[World.NUM_BET_TYPES];
        mChipBetTextPos = new Point[World.NUM_BET_TYPES];

        mChipWinStartPos = new Point[World.NUM_WIN_TYPES];
        mChipWinTextPos = new Point[World.NUM_WIN_TYPES];

        mAnimBetStack = new ArrayList<>();
        mAnimWinStack = new ArrayList<>();
        mAnimHumanCards = new ArrayList<>();

        // Resets the shared static state, so a new screen starts at the betting stage.
        mState = GameState.Ready;

        updateTheme();

        // Casts the activity's application to MyApp to reach the app-level tracker.
        mTracker = ((MyApp) AndroidGame.getActivity().getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
    }


    /**
     * Hand flow: Ready (betting) goes to DealHumanCardsUp, then DealDealerCardsDown, then
     * PlayOrFold. Playing leads to DealDealerCardsUp, while folding leads to FoldHumanCards and
     * then DealDealerCardsUp. Showdown animates the chips and returns to Ready. In autoplay,
     * ReadyAutoplay replaces Ready and PlayOrFold is skipped, because the action is chosen from
     * the settings.
     */
    enum GameState {
        Ready, ReadyAutoplay, DealHumanCardsUp, DealDealerCardsDown, PlayOrFold, FoldHumanCards, DealDealerCardsUp, Showdown
    }

    /**
     * Call order matters. initButtons places buttons from item view and pay table rects,
     * initChipsBet centres chips on the bet buttons, initChipsWin offsets from the bet chip
     * positions, and initHandTypes places labels from the win animators and card positions.
     * Reordering these calls would read unset array slots or out-of-date positions.
     */
    public void updateUi() {
        initPayTables();
        initCards();
        initItemViews();
        initButtons();
        initChipsBet();
        initChipsWin();
        initHandTypes();
        initUnbetArea();
    }

    /**
     * Sets the shared pay table colours, then fills five tables. Pair plus and ante bonus go down
     * the left edge; six card, dealer-does-not-play and dealer-plays go down the right. Each lower
     * table's top is read from the table above it (its rect bottom plus sTableGap) after that
     * table's items have been added.
     */
    private void initPayTables() {
        PayTable.sColorBorder = mTheme.color(Theme.PAYTABLE_BORDER);
        PayTable.sColorTableBack = mTheme.color(Theme.PAYTABLE_BACK);
        PayTable.sColorTableText = mTheme.color(Theme.PAYTABLE_TEXT);

        PayTable pt;

        // pair plus payout
        pt = mWorld.mPayTable[PayTable.PAIRPLUS_BONUS];
        pt.setTitle(R.string.pair_plus_bonus);
        pt.setPos(PayTable.sScreenBorder, PayTable.sScreenBorder);
        pt.setTitleColor(mTheme.color(Theme.PAIRPLUS_COLOR), mTheme.color(Theme.BONUS_TITLE_TEXT));
        // Clearing the item map before adding lets updateUi run again without an earlier call's
        // entries staying in the map.
        pt.mItemMap.clear();
        // The third argument is the payout figure shown by getPayoutStr in the table's right
        // column, for example 50 for mini royal and 1 for a pair.
        pt.addItem(PayTable.MINI_ROYAL, R.string.mini_royal, 50);
        pt.addItem(PayTable.STRAIGHT_FLUSH, R.string.straight_flush, 40);
        pt.addItem(PayTable.TRIPS, R.string.three_of_a_kind, 30);
        pt.addItem(PayTable.STRAIGHT, R.string.straight, 6);
        pt.addItem(PayTable.FLUSH, R.string.flush, 4);
        pt.addItem(PayTable.PAIR, R.string.pair, 1);

        int pos_y;

        // ante payout
        pos_y = pt.getRect().bottom + PayTable.sTableGap;
        pt = mWorld.mPayTable[PayTable.ANTE_BONUS];
        pt.setTitle(R.string.ante_bonus);
        pt.setPos(PayTable.sScreenBorder, pos_y);
        pt.setTitleColor(mTheme.color(Theme.ANTE_COLOR), mTheme.color(Theme.BONUS_TITLE_TEXT));
        pt.mItemMap.clear();
        pt.addItem(PayTable.STRAIGHT_FLUSH, R.string.straight_flush, 5);
        pt.addItem(PayTable.TRIPS, R.string.three_of_a_kind, 4);
        pt.addItem(PayTable.STRAIGHT, R.string.straight, 1);

        // six card payout
        pt = mWorld.mPayTable[PayTable.SIXCARD_BONUS];
        pt.setTitle(R.string.six_card_bonus);
        // One x is used for all three right-hand tables. It comes from a fixed 1000 and
        // sScreenBorder, not from the screen width.
        int pos_x = 1000 - PayTable.sScreenBorder + 1;

        pt.setPos(pos_x, PayTable.sScreenBorder);
        pt.setTitleColor(mTheme.color(Theme.SIXCARD_COLOR), mTheme.color(Theme.BONUS_TITLE_TEXT));
        pt.mItemMap.clear();
        pt.addItem(PayTable.ROYAL_FLUSH, R.string.royal_flush, 1000);
        pt.addItem(PayTable.STRAIGHT_FLUSH, R.string.straight_flush, 200);
        pt.addItem(PayTable.QUADS, R.string.four_of_a_kind, 100);
        pt.addItem(PayTable.FULL_HOUSE, R.string.full_house, 25);
        pt.addItem(PayTable.FLUSH, R.string.flush, 15);
        pt.addItem(PayTable.STRAIGHT, R.string.straight, 10);
        pt.addItem(PayTable.TRIPS, R.string.three_of_a_kind, 5);


        // dealer doesn't play table
        pos_y = pt.getRect().bottom + PayTable.sTableGap;
        pt = mWorld.mPayTable[PayTable.DEALER_NOT_PLAY];
        pt.setTitle(R.string.dealer_does_not_play);
        // Both dealer tables use a title 4 sizes smaller than the default.
        pt.setTitleTextSize(PayTable.sDefaultTitleTextSize - 4);
        pt.setPos(pos_x, pos_y);
        pt.setTitleColor(mTheme.color(Theme.PAYINFO_COLOR), mTheme.color(Theme.BONUS_TITLE_TEXT));
        pt.mItemMap.clear();
        // Dealer-does-not-play lists ante 1 and play 0, while dealer-plays lists 1 and 1. These
        // rows are what the table displays.
        pt.addItem(PayTable.ANTE, R.string.ante, 1);
        pt.addItem(PayTable.PLAY, R.string.play, 0);


        // dealer plays table
        pos_y = pt.getRect().bottom + PayTable.sTableGap;
        pt = mWorld.mPayTable[PayTable.DEALER_PLAYS];
        pt.setTitle(R.string.dealer_plays);
        pt.setTitleTextSize(PayTable.sDefaultTitleTextSize - 4);
        pt.setPos(pos_x, pos_y);
        pt.setTitleColor(mTheme.color(Theme.PAYINFO_COLOR), mTheme.color(Theme.BONUS_TITLE_TEXT));
        pt.mItemMap.clear();
        pt.addItem(PayTable.ANTE, R.string.ante, 1);
        pt.addItem(PayTable.PLAY, R.string.play, 1);

    }


    /**
     * Places both hands at fixed coordinates 105 px apart (x 490, 595, 700), the dealer at y 75
     * and the player at y 520. It then rebuilds the fold animators from these positions.
     */
    public void initCards() {
        // dealer and player card positions
        mWorld.mDealer.mCards[0].setPos(490, 75);
        mWorld.mDealer.mCards[1].setPos(595, 75);
        mWorld.mDealer.mCards[2].setPos(700, 75);

        mWorld.mHuman.mCards[0].setPos(490, 520);
        mWorld.mHuman.mCards[1].setPos(595, 520);
        mWorld.mHuman.mCards[2].setPos(700, 520);

        mAnimHumanCards.clear();
        for (int i = 0; i < 3; i++) {
            Point startPos = mWorld.mHuman.mCards[i].getPos();
            // Each folded card slides to the middle card's x and to y -165, above the top edge, so
            // all three gather and leave the screen upward. The animator id i ties each animator
            // back to mHuman.mCards[i].
            Point endPos = new Point(mWorld.mHuman.mCards[1].getPos().x, -165);
            Animator anim = new Animator(i, startPos, endPos);
            mAnimHumanCards.add(anim);
        }

    }


    /**
     * Panel boxes are 160 by 80 at x 4, 168 and 332, 164 px apart. Each label and value sits at
     * the box centre x (4 + 80 = 84), with y 742 for the label and 782 for the value; drawPanel
     * reads these points through getCenter(). The info banner is centred horizontally and 26 px
     * above the vertical centre of the actual screen size.
     */
    private void initItemViews() {

        mItemViews[ITEMVIEW_CREDITS_BOUND] = new ItemView("", 4, 710, 160, 80);

        String str = Utils.getResString(R.string.credits).toUpperCase(Locale.ENGLISH);
        mItemViews[ITEMVIEW_CREDITS_LABEL] = new ItemView(str, 84, 742);
        mItemViews[ITEMVIEW_CREDITS_VALUE] = new ItemView("", 84, 782);

        mItemViews[ITEMVIEW_TOTAL_BET_BOUND] = new ItemView("", 168, 710, 160, 80);
        str = Utils.getResString(R.string.total_bet).toUpperCase(Locale.ENGLISH);
        mItemViews[ITEMVIEW_TOTAL_BET_LABEL] = new ItemView(str, 248, 742);
        mItemViews[ITEMVIEW_TOTAL_BET_VALUE] = new ItemView("", 248, 782);

        mItemViews[ITEMVIEW_WIN_BOUND] = new ItemView("", 332, 710, 160, 80);
        str = Utils.getResString(R.string.win).toUpperCase(Locale.ENGLISH);
        mItemViews[ITEMVIEW_WIN_LABEL] = new ItemView(str, 412, 742);
        mItemViews[ITEMVIEW_WIN_VALUE] = new ItemView("", 412, 782);

        Graphics gfx = game.getGraphics();
        int x = gfx.getWidth() / 2;
        int y = gfx.getHeight() / 2 - 26;
        mItemViews[ITEMVIEW_INFO] = new ItemView("", x, y);

    }

    /**
     * Lays out the bottom bar from left to right, starting after the win box, so initItemViews
     * must run first. If the win box spans x 332 to 492, the minus button starts at 504, the chip
     * box at 598, plus at 690, clear at 792, fold at 955 and deal at 1118. The wide buttons are 90
     * * 2 - 21 = 159 px, each followed by a 4 px gap.
     */
    private void initButtons() {
        final int sButtonWidth = 90;
        final int sButtonHeight = 80;
        final int sButtonGap = 12;
        final int sButtonGapX = 102;
        int x1, x2;
        int left, top;

        x1 = mItemViews[ITEMVIEW_WIN_BOUND].getRect().right + sButtonGap;
        mButtons[BTN_PREV_CHIP] = new TextButton("-", x1, 710, sButtonWidth, sButtonHeight);
        x2 = x1 + sButtonWidth + 4;

        mItemViews[ITEMVIEW_CHIP_BOUND] = new ItemView("", x2, 705, 88, 88);
        x2 += 88 + 4;

        mButtons[BTN_NEXT_CHIP] = new TextButton("+", x2, 710, sButtonWidth, sButtonHeight);
        // sButtonGapX of 102 is one button width (90) plus the 12 px gap.
        x2 += sButtonGapX;

        mButtons[BTN_CLEAR] = new TextButton(Utils.getResString(R.string.clear), x2, 710, sButtonWidth * 2 - 21, sButtonHeight);
        x2 += sButtonWidth * 2 - 21 + 4;

        mButtons[BTN_FOLD] = new TextButton(Utils.getResString(R.string.fold), x2, 710, sButtonWidth * 2 - 21, sButtonHeight);
        x2 += sButtonWidth * 2 - 21 + 4;

        mButtons[BTN_DEAL] = new TextButton(Utils.getResString(R.string.deal), x2, 710, sButtonWidth * 2 - 21, sButtonHeight);

        // menu buttons
        left = mButtons[BTN_DEAL].getRect().left;
        top = 606;
        int width = mButtons[BTN_DEAL].getRect().width();
        int height = mButtons[BTN_DEAL].getRect().height();
        mButtons[BTN_AUTO] = new TextButton(Utils.getResString(R.string.auto), left, top, width, height);

        left = mItemViews[ITEMVIEW_CREDITS_BOUND].getRect().left;
        mButtons[BTN_OPTIONS] = new TextButton(Utils.getResString(R.string.options), left, top, width, height);

        left = mItemViews[ITEMVIEW_TOTAL_BET_BOUND].getRect().left;
        mButtons[BTN_STATS] = new TextButton(Utils.getResString(R.string.stats), left, top, width, height);

        // buy credits button
        int posX = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect().left + 6;
        int posY = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect().bottom + PayTable.sTableGap + 6;
        width = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect().width() - 12;
        mButtons[BTN_BUY_CREDITS] = new TextButton(Utils.getResString(R.string.buy_credits), posX, posY, width, height);

        // free credits button
        posX = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect().left + 6;
        posY += mButtons[BTN_BUY_CREDITS].getRect().height() + 3;
        width = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect().width() - 12;
        mButtons[BTN_FREE_CREDITS] = new TextButton(Utils.getResString(R.string.get_free_credits), posX, posY, width, height);


        // Radii of the ante oval, half of its 170 by 110 box. The play oval gets 100 by 60, half
        // of 200 by 120.
        int rx = 85;
        int ry = 55;

        // Ante button
        x1 = 642;
        int y1 = 300;
        mButtons[BTN_BET_ANTE] = new TextButton(Utils.getResString(R.string.ante), new Point(x1, y1), 170, 110);
        mButtons[BTN_BET_ANTE].setOval(x1, y1, rx, ry);

        // Play button
        x1 = 642;
        // Play sits 142 px below the ante centre. With the ante centred at y 300, that is y 442.
        y1 = mButtons[BTN_BET_ANTE].getRect().centerY() + 110 + 32;
        mButtons[BTN_BET_PLAY] = new TextButton(Utils.getResString(R.string.play), new Point(x1, y1), 200, 120);
        mButtons[BTN_BET_PLAY].setOval(x1, y1, rx + 15, ry + 5);

        // Pair Plus button
        x1 = 642 - 85 - 80 - 16;
        y1 = 300 + 55 + 16;
        mButtons[BTN_BET_PAIR_PLUS] = new TextButton(Utils.getResString(R.string.pair_plus), new Point(x1, y1), 160, 160);

        // Diamond outline with tips 80 px from the centre, matching the half width that
        // drawBetArea passes to drawDiamond.
        ArrayList<Point> list = new ArrayList<Point>();
        list.add(new Point(x1, y1 - 80));
        list.add(new Point(x1 + 80, y1));
        list.add(new Point(x1, y1 + 80));
        list.add(new Point(x1 - 80, y1));
        mButtons[BTN_BET_PAIR_PLUS].setPolygon(list);

        // 6 card button
        x1 = 642 + 85 + 80 + 16;
        y1 = 300 + 55 + 16;
        mButtons[BTN_BET_SIX_CARD] = new TextButton(Utils.getResString(R.string.six_card), new Point(x1, y1), 160, 160);
        list.clear();
        list.add(new Point(x1, y1 - 80));
        list.add(new Point(x1 + 80, y1));
        list.add(new Point(x1, y1 + 80));
        list.add(new Point(x1 - 80, y1));
        mButtons[BTN_BET_SIX_CARD].setPolygon(list);


        // The button in the dealer's tray opens the BuyCreditsActivity.
        mButtons[BTN_DEALER_TRAY] = new TextButton(Utils.getResString(R.string.dealer_tray), 360, 0, 565, 60);
        list.clear();
        list.add(new Point(360, 0));
        list.add(new Point(925, 0));
        list.add(new Point(925, 60));
        list.add(new Point(360, 60));
        mButtons[BTN_DEALER_TRAY].setPolygon(list);

    }


    /**
     * Builds one ChipStackAnimator per bet index 0 to 3, which moves that stack from its table
     * spot to ChipStackAnimator.DEALER_TRAY_POS. Chips are centred on their bet button, and the
     * text point passed in is relative to the stack start so the value can move with the stack.
     */
    private void initChipsBet() {

        Point startPos;
        Point textPos;
        Point winPos;

        mAnimBetStack.clear();

        // ante stack
        int x = mButtons[BTN_BET_ANTE].getRect().centerX() - Chip.SIZE_FACEUP / 2 + 2;
        // The ante stack is nudged 2 px right of true centre. Its value point is at the chip's
        // lower right (half a chip each way, plus 5 px down) for left-aligned text, whereas the
        // other three stacks put a centred value below the chip.
        int y = mButtons[BTN_BET_ANTE].getRect().centerY() - Chip.SIZE_FACEUP / 2;
        mChipBetStartPos[0] = new Point(x, y);

        x = mButtons[BTN_BET_ANTE].getRect().centerX() + Chip.SIZE_FACEUP / 2;
        y = mButtons[BTN_BET_ANTE].getRect().centerY() + Chip.SIZE_FACEUP / 2 + 5;
        mChipBetTextPos[0] = new Point(x, y);

        startPos = new Point(mChipBetStartPos[0].x, mChipBetStartPos[0].y);
        winPos = new Point(ChipStackAnimator.DEALER_TRAY_POS);
        textPos = new Point(mChipBetTextPos[0].x - mChipBetStartPos[0].x, mChipBetTextPos[0].y - mChipBetStartPos[0].y);
        ChipStackAnimator anim = new ChipStackAnimator(0, startPos, winPos, textPos);
        mAnimBetStack.add(anim);

        // play stack
        x = mButtons[BTN_BET_PLAY].getRect().centerX() - Chip.SIZE_FACEUP / 2;
        y = mButtons[BTN_BET_PLAY].getRect().centerY() - Chip.SIZE_FACEUP / 2;
        mChipBetStartPos[1] = new Point(x, y);

        x = mButtons[BTN_BET_PLAY].getRect().centerX();
        // The value baseline sits half a chip, plus half the text size, plus 10 px below the
        // button centre.
        y = mButtons[BTN_BET_PLAY].getRect().centerY() + Chip.SIZE_FACEUP / 2 + Chip.TEXT_SIZE / 2 + 10;
        mChipBetTextPos[1] = new Point(x, y);

        // The same three Point objects are reset with set() for each later stack.
        startPos.set(mChipBetStartPos[1].x, mChipBetStartPos[1].y);
        winPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        textPos.set(mChipBetTextPos[1].x - mChipBetStartPos[1].x, mChipBetTextPos[1].y - mChipBetStartPos[1].y);
        ChipStackAnimator anim2 = new ChipStackAnimator(1, startPos, winPos, textPos);
        mAnimBetStack.add(anim2);

        // pair plus stack
        x = mButtons[BTN_BET_PAIR_PLUS].getRect().centerX() - Chip.SIZE_FACEUP / 2;
        y = mButtons[BTN_BET_PAIR_PLUS].getRect().centerY() - Chip.SIZE_FACEUP / 2;
        mChipBetStartPos[2] = new Point(x, y);

        x = mButtons[BTN_BET_PAIR_PLUS].getRect().centerX();
        y = mButtons[BTN_BET_PAIR_PLUS].getRect().centerY() + Chip.SIZE_FACEUP / 2 + Chip.TEXT_SIZE / 2 + 10;
        mChipBetTextPos[2] = new Point(x, y);

        startPos.set(mChipBetStartPos[2].x, mChipBetStartPos[2].y);
        winPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        textPos.set(mChipBetTextPos[2].x - mChipBetStartPos[2].x, mChipBetTextPos[2].y - mChipBetStartPos[2].y);
        ChipStackAnimator anim3 = new ChipStackAnimator(2, startPos, winPos, textPos);
        mAnimBetStack.add(anim3);

        // six card stack
        x = mButtons[BTN_BET_SIX_CARD].getRect().centerX() - Chip.SIZE_FACEUP / 2;
        y = mButtons[BTN_BET_SIX_CARD].getRect().centerY() - Chip.SIZE_FACEUP / 2;
        mChipBetStartPos[3] = new Point(x, y);

        x = mButtons[BTN_BET_SIX_CARD].getRect().centerX();
        y = mButtons[BTN_BET_SIX_CARD].getRect().centerY() + Chip.SIZE_FACEUP / 2 + Chip.TEXT_SIZE / 2 + 10;
        mChipBetTextPos[3] = new Point(x, y);

        startPos.set(mChipBetStartPos[3].x, mChipBetStartPos[3].y);
        winPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        textPos.set(mChipBetTextPos[3].x - mChipBetStartPos[3].x, mChipBetTextPos[3].y - mChipBetStartPos[3].y);
        ChipStackAnimator anim4 = new ChipStackAnimator(3, startPos, winPos, textPos);
        mAnimBetStack.add(anim4);
    }


    /**
     * Builds one animator per win index 0 to 4, which moves paid chips from the dealer tray to a
     * spot next to the matching bet stack, so it must run after initChipsBet. After each animator
     * is built, that slot of mChipWinStartPos and mChipWinTextPos is set again to the tray point
     * and the tray-relative text point. The resting spots stay in the animators and are read back
     * through getEndPos and getTextEndPos.
     */
    private void initChipsWin() { // win payout positions

        Point startPos;
        Point textPos;
        Point winPos;
        int x, y;

        mAnimWinStack.clear();

        // ante win
        x = mChipBetStartPos[0].x + Chip.SIZE_FACEUP + 4;
        // Ante winnings sit one chip plus 4 px right of the ante stack and half a chip plus 4 px
        // higher. Ante bonus mirrors this on the left.
        y = mChipBetStartPos[0].y - Chip.SIZE_FACEUP / 2 - 4;
        mChipWinStartPos[0] = new Point(x, y);

        x = mChipWinStartPos[0].x + Chip.SIZE_FACEUP / 2;
        y = mChipWinStartPos[0].y + Chip.SIZE_FACEUP + Chip.TEXT_SIZE / 2 + 10;
        mChipWinTextPos[0] = new Point(x, y);

        startPos = new Point(ChipStackAnimator.DEALER_TRAY_POS);
        winPos = new Point(mChipWinStartPos[0].x, mChipWinStartPos[0].y);
        textPos = new Point(mChipWinTextPos[0].x - mChipWinStartPos[0].x, mChipWinTextPos[0].y - mChipWinStartPos[0].y);
        ChipStackAnimator anim = new ChipStackAnimator(0, startPos, winPos, textPos);
        mAnimWinStack.add(anim);

        // ante bonus win
        mChipWinStartPos[0] = new Point(startPos.x, startPos.y);
        mChipWinTextPos[0] = new Point(startPos.x + textPos.x, startPos.y + textPos.y);

        x = mChipBetStartPos[0].x - Chip.SIZE_FACEUP - 4;
        y = mChipBetStartPos[0].y - Chip.SIZE_FACEUP / 2 - 4;
        mChipWinStartPos[1] = new Point(x, y);

        x = mChipWinStartPos[1].x + Chip.SIZE_FACEUP / 2;
        y = mChipWinStartPos[1].y + Chip.SIZE_FACEUP + Chip.TEXT_SIZE / 2 + 10;
        mChipWinTextPos[1] = new Point(x, y);

        startPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        winPos.set(mChipWinStartPos[1].x, mChipWinStartPos[1].y);
        textPos.set(mChipWinTextPos[1].x - mChipWinStartPos[1].x, mChipWinTextPos[1].y - mChipWinStartPos[1].y);
        ChipStackAnimator anim2 = new ChipStackAnimator(1, startPos, winPos, textPos);
        mAnimWinStack.add(anim2);

        // play win
        mChipWinStartPos[1] = new Point(startPos.x, startPos.y);
        mChipWinTextPos[1] = new Point(startPos.x + textPos.x, startPos.y + textPos.y);

        // Play winnings sit left of the play stack and half a chip lower. The value point is 5 px
        // left of the chip near its bottom, which is why drawWinChips right-aligns this value.
        x = mChipBetStartPos[1].x - Chip.SIZE_FACEUP - 4;
        y = mChipBetStartPos[1].y + Chip.SIZE_FACEUP / 2 - 4;
        mChipWinStartPos[2] = new Point(x, y);

        x = mChipWinStartPos[2].x - 5;
        y = mChipWinStartPos[2].y + Chip.SIZE_FACEUP - 5;
        mChipWinTextPos[2] = new Point(x, y);

        startPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        winPos.set(mChipWinStartPos[2].x, mChipWinStartPos[2].y);
        textPos.set(mChipWinTextPos[2].x - mChipWinStartPos[2].x, mChipWinTextPos[2].y - mChipWinStartPos[2].y);
        ChipStackAnimator anim3 = new ChipStackAnimator(2, startPos, winPos, textPos);
        mAnimWinStack.add(anim3);

        // pair plus win
        mChipWinStartPos[2] = new Point(startPos.x, startPos.y);
        mChipWinTextPos[2] = new Point(startPos.x + textPos.x, startPos.y + textPos.y);

        // Pair plus winnings go left of the pair plus stack, and six card winnings go right of the
        // six card stack. Each sits half a chip higher, with a centred value below it.
        x = mChipBetStartPos[2].x - Chip.SIZE_FACEUP - 4;
        y = mChipBetStartPos[2].y - Chip.SIZE_FACEUP / 2;
        mChipWinStartPos[3] = new Point(x, y);

        x = mChipWinStartPos[3].x + Chip.SIZE_FACEUP / 2;
        y = mChipWinStartPos[3].y + Chip.SIZE_FACEUP + Chip.TEXT_SIZE / 2 + 10;
        mChipWinTextPos[3] = new Point(x, y);

        startPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        winPos.set(mChipWinStartPos[3].x, mChipWinStartPos[3].y);
        textPos.set(mChipWinTextPos[3].x - mChipWinStartPos[3].x, mChipWinTextPos[3].y - mChipWinStartPos[3].y);
        ChipStackAnimator anim4 = new ChipStackAnimator(3, startPos, winPos, textPos);
        mAnimWinStack.add(anim4);

        // six card win
        mChipWinStartPos[3] = new Point(startPos.x, startPos.y);
        mChipWinTextPos[3] = new Point(startPos.x + textPos.x, startPos.y + textPos.y);

        x = mChipBetStartPos[3].x + Chip.SIZE_FACEUP + 4;
        y = mChipBetStartPos[3].y - Chip.SIZE_FACEUP / 2;
        mChipWinStartPos[4] = new Point(x, y);

        x = mChipWinStartPos[4].x + Chip.SIZE_FACEUP / 2;
        y = mChipWinStartPos[4].y + Chip.SIZE_FACEUP + Chip.TEXT_SIZE / 2 + 10;
        mChipWinTextPos[4] = new Point(x, y);

        startPos.set(ChipStackAnimator.DEALER_TRAY_POS.x, ChipStackAnimator.DEALER_TRAY_POS.y);
        winPos.set(mChipWinStartPos[4].x, mChipWinStartPos[4].y);
        textPos.set(mChipWinTextPos[4].x - mChipWinStartPos[4].x, mChipWinTextPos[4].y - mChipWinStartPos[4].y);
        ChipStackAnimator anim5 = new ChipStackAnimator(4, startPos, winPos, textPos);
        mAnimWinStack.add(anim5);

        // Same tray reset for slot 4 as for the earlier slots.
        mChipWinStartPos[4] = new Point(startPos.x, startPos.y);
        mChipWinTextPos[4] = new Point(startPos.x + textPos.x, startPos.y + textPos.y);
    }

    /**
     * Places the hand-type labels. Ante and play labels are centred on their win chip's resting
     * spot, while ante bonus, pair plus and six card labels sit one text line plus y_text_offset -
     * 4 below their win values. The dealer and player names go 109 px (100 + 8 + 1) right of the
     * third card and 19 px lower. With the third cards at 700,75 and 700,520, they land at 809,94
     * and 809,539.
     */
    private void initHandTypes() {
        ItemView iv;
        Point pos = new Point();
        int y_text_offset = Chip.TEXT_SIZE / 2 - 2;

        pos.set(mAnimWinStack.get(0).getEndPos().x + Chip.SIZE_FACEUP / 2, mAnimWinStack.get(0).getEndPos().y + Chip.SIZE_FACEUP / 2);
        iv = new ItemView("", pos.x, pos.y); // ante hand type
        mItemViews[ITEMVIEW_ANTE_HAND] = iv;

        pos.set(mAnimWinStack.get(1).getTextEndPos().x, mAnimWinStack.get(1).getTextEndPos().y + Chip.TEXT_SIZE + y_text_offset - 4);
        iv = new ItemView("", pos.x, pos.y); // ante bonus hand
        mItemViews[ITEMVIEW_ANTE_BONUS_HAND] = iv;

        pos.set(mAnimWinStack.get(2).getEndPos().x + Chip.SIZE_FACEUP / 2, mAnimWinStack.get(2).getEndPos().y + Chip.SIZE_FACEUP / 2);
        iv = new ItemView("", pos.x, pos.y); // play hand type
        mItemViews[ITEMVIEW_PLAY_HAND] = iv;

        pos.set(mAnimWinStack.get(3).getTextEndPos().x, mAnimWinStack.get(3).getTextEndPos().y + Chip.TEXT_SIZE + y_text_offset - 4);
        iv = new ItemView("", pos.x, pos.y); // pair plus hand type
        mItemViews[ITEMVIEW_PAIR_PLUS_HAND] = iv;

        pos.set(mAnimWinStack.get(4).getTextEndPos().x, mAnimWinStack.get(4).getTextEndPos().y + Chip.TEXT_SIZE + y_text_offset - 4);
        iv = new ItemView("", pos.x, pos.y); // six card hand type
        mItemViews[ITEMVIEW_SIX_CARD_HAND] = iv;

        pos.set(mWorld.mDealer.mCards[2].getPos().x + 100 + 8 + 1, mWorld.mDealer.mCards[2].getPos().y + 28 - 9);
        iv = new ItemView("", pos.x, pos.y); // dealer hand type
        mItemViews[ITEMVIEW_DEALER_HAND] = iv;

        pos.set(mWorld.mHuman.mCards[2].getPos().x + 100 + 8 + 1, mWorld.mHuman.mCards[2].getPos().y + 28 - 9);
        iv = new ItemView("", pos.x, pos.y); // human hand type
        mItemViews[ITEMVIEW_HUMAN_HAND] = iv;

    }


    /**
     * Notched pentagons under the bet shapes. The ante area spans x 560 to 724 around the ante
     * centre 642 and y 350 to 460, and its top edge dips to 362 in the middle. Pair plus spans x
     * 400 to 520 around 460, and six card spans x 763 to 883 around 823, both from y 420 to 564
     * with the notch at 464.
     */
    private void initUnbetArea() {
        anteUnbetArea = new Polygon(); // ante bet area
        anteUnbetArea.addPoint(560, 350);
        anteUnbetArea.addPoint(642, 362);
        anteUnbetArea.addPoint(724, 350);
        anteUnbetArea.addPoint(724, 460);
        anteUnbetArea.addPoint(560, 460);

        pairPlusUnbetArea = new Polygon();
        pairPlusUnbetArea.addPoint(400, 420);
        pairPlusUnbetArea.addPoint(460, 464);
        pairPlusUnbetArea.addPoint(520, 420);
        pairPlusUnbetArea.addPoint(520, 564);
        pairPlusUnbetArea.addPoint(400, 564);

        sixCardUnbetArea = new Polygon();
        sixCardUnbetArea.addPoint(763, 420);
        sixCardUnbetArea.addPoint(823, 464);
        sixCardUnbetArea.addPoint(883, 420);
        sixCardUnbetArea.addPoint(883, 564);
        sixCardUnbetArea.addPoint(763, 564);
    }


    /**
     * Draws the table background first, then the rest of the scene over it through drawWorld.
     */
    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.tableback, 0, 0);

        drawWorld(deltaTime);
    }


    /**
     * Drawing order is paint order, so later layers (cards, chips, hand labels, then the autoplay
     * banner) cover earlier ones. The touch list fetched here goes to checkPlayOrFoldButtons
     * between every layer. While mState is PlayOrFold, each of those calls runs updatePlayOrFold
     * on that same list; once a play or fold moves mState on, the remaining calls do nothing.
     */
    private void drawWorld(float deltaTime) {

        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawPaytables(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawBetArea(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        // onscreen menu
        drawPanel(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawOffPanelButtons(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawDealerCards(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawBetChips(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawWinChips(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        // While folding, the player's cards are drawn at their animators' current positions
        // instead of their fixed spots.
        if (mState == GameState.FoldHumanCards)
            animFoldHumanCards(deltaTime);
        else
            drawHumanCards(deltaTime);

        checkPlayOrFoldButtons(touchEvents, deltaTime);

        drawInfo(deltaTime);
    }


    /**
     * Draws each pay table as a filled box, a filled title bar with a centred title, and one row
     * per item in mItemList. Each row has its label left-aligned and its payout right-aligned on
     * the same baseline, a quarter item height below the row top. Two lines of bonus bet text
     * follow under the dealer-plays table.
     */
    private void drawPaytables(float deltaTime) {

        PayTable pt;
        Graphics g = game.getGraphics();

        for (int i = 0; i < PayTable.NUM_PAYTABLES; i++) {
            pt = mWorld.mPayTable[i];

            // table background
            g.drawRect(pt.getRect(), pt.getTableBackColor(), pt.getBorderColor());

            // title background
            g.drawRect(pt.getTitleRect(), pt.getTitleBackColor(), pt.getBorderColor());

            // title text
            g.drawTextCenter(pt.getTitle(),
                    pt.getTitleTextBound().centerX(),
                    pt.getTitleTextBound().centerY() + PayTable.sTitleHeight / 4,
                    pt.getTitleTextSize(), pt.getTitleTextColor());

            // items
            for (int item : pt.mItemList) {
                String str = pt.getItemLabel(item);
                g.drawTextLeft(str,
                        pt.getItemTextBound(item).left,
                        pt.getItemTextBound(item).top + PayTable.sItemHeight / 4,
                        PayTable.sItemTextSize,
                        PayTable.sColorTableText);
                str = pt.getPayoutStr(item);
                g.drawTextRight(str,
                        pt.getItemTextBound(item).right,
                        pt.getItemTextBound(item).top + PayTable.sItemHeight / 4,
                        PayTable.sItemTextSize,
                        PayTable.sColorTableText);
            }
        }

        // The notes use text 5 sizes smaller than item text. The first line starts one text size
        // below the table, and the second is sItemHeight - 5 lower.
        pt = mWorld.mPayTable[PayTable.DEALER_PLAYS];
        int offsetX = PayTable.sItemMarginX - 2;
        int textSize = PayTable.sItemTextSize - 5;
        int textColor = mTheme.color(Theme.PAYTABLE_TEXT);

        int x = pt.getRect().left + offsetX;
        int y = pt.getRect().bottom + textSize;
        String str = Utils.getResString(R.string.bonus_bet_info1);
        g.drawTextLeft(str, x, y, textSize, textColor);

        y += PayTable.sItemHeight - 5;
        str = Utils.getResString(R.string.bonus_bet_info2);
        g.drawTextLeft(str, x, y, textSize, textColor);
    }


    /**
     * Draws the four bet shapes from their buttons' rects, so the art follows the layout from
     * initButtons: ovals for ante and play, and diamonds of half width 80 for pair plus and six
     * card. Labels are shifted down by roughly a third of their text size (21 - 8 = 13 for size
     * 42) so they sit near the middle of the shape.
     */
    private void drawBetArea(float deltaTime) {
        Graphics g = game.getGraphics();

        int x = mButtons[BTN_BET_ANTE].getRect().centerX();
        int y = mButtons[BTN_BET_ANTE].getRect().centerY();
        int width = mButtons[BTN_BET_ANTE].getRect().width();
        int height = mButtons[BTN_BET_ANTE].getRect().height();
        String label = mButtons[BTN_BET_ANTE].getLabel();
        g.drawOval(x, y, width, height, mTheme.color(Theme.GAME_BACK), mTheme.color(Theme.ANTE_COLOR), 14, 16);
        g.drawTextCenter(label, x, y + 21 - 8, 42, mTheme.color(Theme.BET_AREA_TEXT));

        x = mButtons[BTN_BET_PLAY].getRect().centerX();
        y = mButtons[BTN_BET_PLAY].getRect().centerY();
        width = mButtons[BTN_BET_PLAY].getRect().width();
        height = mButtons[BTN_BET_PLAY].getRect().height();
        label = mButtons[BTN_BET_PLAY].getLabel();
        g.drawOval(x, y, width, height, mTheme.color(Theme.GAME_BACK), mTheme.color(Theme.PLAY_COLOR), 14, 16);
        g.drawTextCenter(label, x, y + 21 - 8, 42, mTheme.color(Theme.BET_AREA_TEXT));

        x = mButtons[BTN_BET_PAIR_PLUS].getRect().centerX();
        y = mButtons[BTN_BET_PAIR_PLUS].getRect().centerY();
        width = mButtons[BTN_BET_PAIR_PLUS].getRect().width();
        height = mButtons[BTN_BET_PAIR_PLUS].getRect().height();
        label = mButtons[BTN_BET_PAIR_PLUS].getLabel();
        g.drawDiamond(x, y, width / 2, mTheme.color(Theme.GAME_BACK), mTheme.color(Theme.PAIRPLUS_COLOR), 14, 16);
        g.drawTextCenter(label, x, y + 18 - 4, 36, mTheme.color(Theme.BET_AREA_TEXT));

        x = mButtons[BTN_BET_SIX_CARD].getRect().centerX();
        y = mButtons[BTN_BET_SIX_CARD].getRect().centerY();
        width = mButtons[BTN_BET_SIX_CARD].getRect().width();
        height = mButtons[BTN_BET_SIX_CARD].getRect().height();
        label = mButtons[BTN_BET_SIX_CARD].getLabel();
        g.drawDiamond(x, y, width / 2, mTheme.color(Theme.GAME_BACK), mTheme.color(Theme.SIXCARD_COLOR), 14, 16);
        g.drawTextCenter(label, x, y + 17 - 4, 34, mTheme.color(Theme.BET_AREA_TEXT));
    }


    /**
     * Draws the three rounded panel boxes with their labels and values, then the chip selector and
     * the clear, fold and deal buttons. Values use size 28, dropping to 24 once credits reach
     * 1,000,000,000. The total bet and win values follow the credits amount, not their own.
     */
    private void drawPanel(float deltaTime) {
        Graphics g = game.getGraphics();
        Rect rect;
        int x, y;
        String str;

        // credits

        rect = mItemViews[ITEMVIEW_CREDITS_BOUND].getRect();

        g.drawRoundRect(rect.left, rect.top, rect.width(), rect.height(),
                Color.BLACK, Color.GRAY);

        int color = Utils.getResColor(R.color.LimeGreen);
        str = mItemViews[ITEMVIEW_CREDITS_LABEL].getLabel().toUpperCase(Locale.ENGLISH);
        x = mItemViews[ITEMVIEW_CREDITS_LABEL].getCenter().x;
        y = mItemViews[ITEMVIEW_CREDITS_LABEL].getCenter().y;
        int size = 28;
        g.drawTextCenter(str, x, y, size, color);

        color = Utils.getResColor(R.color.Lime);
        String credits = Utils.formatLong(Settings.credits);
        x = mItemViews[ITEMVIEW_CREDITS_VALUE].getCenter().x;
        y = mItemViews[ITEMVIEW_CREDITS_VALUE].getCenter().y;
        size = Settings.credits >= 1000000000 ? 24 : 28;
        g.drawTextCenter(credits, x, y, size, color);


        // total bet

        rect = mItemViews[ITEMVIEW_TOTAL_BET_BOUND].getRect();
        g.drawRoundRect(rect.left, rect.top, rect.width(), rect.height(),
                Color.BLACK, Color.GRAY);

        color = Utils.getResColor(R.color.LimeGreen);
        str = mItemViews[ITEMVIEW_TOTAL_BET_LABEL].getLabel().toUpperCase(Locale.ENGLISH);
        x = mItemViews[ITEMVIEW_TOTAL_BET_LABEL].getCenter().x;
        y = mItemViews[ITEMVIEW_TOTAL_BET_LABEL].getCenter().y;
        size = 28;
        g.drawTextCenter(str, x, y, size, color);

        color = Utils.getResColor(R.color.Lime);
        long total_bet = mWorld.hasLastBet() ? mWorld.getTotalWager() : mWorld.getTotalBet();
        String bet = Utils.formatLong(total_bet);
        x = mItemViews[ITEMVIEW_TOTAL_BET_VALUE].getCenter().x;
        y = mItemViews[ITEMVIEW_TOTAL_BET_VALUE].getCenter().y;
        // size was reset to 28 just above, so this gives 24 in the same case as the credits value.
        if (Settings.credits >= 1000000000)
            size -= 4;
        g.drawTextCenter(bet, x, y, size, color);


        // total win

        rect = mItemViews[ITEMVIEW_WIN_BOUND].getRect();
        g.drawRoundRect(rect.left, rect.top, rect.width(), rect.height(),
                Color.BLACK, Color.GRAY);

        color = Utils.getResColor(R.color.LimeGreen);
        str = mItemViews[ITEMVIEW_WIN_LABEL].getLabel().toUpperCase(Locale.ENGLISH);
        x = mItemViews[ITEMVIEW_WIN_LABEL].getCenter().x;
        y = mItemViews[ITEMVIEW_WIN_LABEL].getCenter().y;
        size = 28;
        g.drawTextCenter(str, x, y, size, color);

        color = Utils.getResColor(R.color.Lime);
        long total_win = mWorld.getTotalWin();
        String win = Utils.formatLong(total_win);
        x = mItemViews[ITEMVIEW_WIN_VALUE].getCenter().x;
        y = mItemViews[ITEMVIEW_WIN_VALUE].getCenter().y;
        if (Settings.credits >= 1000000000)
            size -= 4;
        g.drawTextCenter(win, x, y, size, color);

        // draw buttons

        // bet chip value
        color = Utils.getResColor(R.color.Indigo);
        drawButton(mButtons[BTN_PREV_CHIP], color, Color.GRAY, Color.WHITE, 64);
        rect = mItemViews[ITEMVIEW_CHIP_BOUND].getRect();
        // The selected chip's face-on image, chosen by Settings.betChipId, fills the 88 px box
        // between the minus and plus buttons.
        g.drawPixmap(Chip.getPixmap(Chip.FACE_ON, Settings.betChipId), rect.left, rect.top);
        drawButton(mButtons[BTN_NEXT_CHIP], color, Color.GRAY, Color.WHITE, 64);

        color = Utils.getResColor(R.color.MidnightBlue);
        drawButton(mButtons[BTN_CLEAR], color, Color.GRAY, Color.WHITE, 36);
        drawButton(mButtons[BTN_FOLD], color, Color.GRAY, Color.WHITE, 36);
        drawButton(mButtons[BTN_DEAL], color, Color.GRAY, Color.WHITE, 36);
    }


    /**
     * Draws the buttons outside the panel. The auto button label is rewritten every frame from
     * mWorld.mIsAutoplay, so it reads Stop while autoplay runs. The buy and free credits buttons
     * sit on a tinted panel and keep their mixed-case labels, since the free-credit label can
     * carry a countdown set in updateFreeCreditTime.
     */
    private void drawOffPanelButtons(float deltaTime) {
        Graphics g = game.getGraphics();
        int resId;

        int color = Utils.getResColor(R.color.MidnightBlueAlpha);

        if (mWorld.mIsAutoplay)
            resId = R.string.stop;
        else
            resId = R.string.auto;

        mButtons[BTN_AUTO].setLabel(resId);
        drawButton(mButtons[BTN_AUTO], color, Color.GRAY, Color.WHITE, 36);

        drawButton(mButtons[BTN_OPTIONS], color, Color.GRAY, Color.WHITE, 32);
        drawButton(mButtons[BTN_STATS], color, Color.GRAY, Color.WHITE, 36);

        // buy credits background
        int fillColor = Utils.getResColor(R.color.DarkGreenAlpha);
        int borderColor = Utils.getResColor(R.color.LightGreen3);

        Rect r = mWorld.mPayTable[PayTable.ANTE_BONUS].getRect();
        int posX = r.left;
        int posY = r.bottom + PayTable.sTableGap;
        int width = r.width();
        int height = mButtons[BTN_BUY_CREDITS].getRect().height() * 2 + 15;
        g.drawRect(posX, posY, width, height, fillColor, borderColor);

        color = Utils.getResColor(R.color.BlueAlpha);
        drawButton(mButtons[BTN_BUY_CREDITS], color, Color.GRAY, Color.WHITE, 36, false);
        drawButton(mButtons[BTN_FREE_CREDITS], color, Color.GRAY, Color.WHITE, 32, false);
    }


    /**
     * Shorthand that draws the label in upper case.
     */
    private void drawButton(TextButton btn, int fillColor, int borderColor, int textColor, int textSize) {
        drawButton(btn, fillColor, borderColor, textColor, textSize, true);
    }


    /**
     * Enabled buttons use the caller's fill colour. While highlighted, they use the highlight rect
     * and shift the text 1 px right and 2 px down. Disabled buttons use TextButton's disabled
     * colours whatever their highlight. The text baseline is the rect centre plus textSize / 4 +
     * 4, for example 13 px below centre for size 36.
     */
    private void drawButton(TextButton btn, int fillColor, int borderColor, int textColor, int textSize, boolean bUpperCase) {

        Graphics g = game.getGraphics();
        Rect r;
        if (btn.mIsHilight)
            r = btn.mHilightRect;
        else
            r = btn.mRect;

        int textX = r.centerX();
        int textY = r.centerY() + textSize / 4 + 4;

        String mixcaseString = btn.getLabel();

        String uppercaseString = mixcaseString.toUpperCase(Locale.ENGLISH);

        String label;

        if (bUpperCase)
            label = uppercaseString;
        else {
            label = mixcaseString;
        }

        if (btn.mIsEnabled) {

            if (btn.mIsHilight) {

                g.drawRoundRect(r.left, r.top, r.width(), r.height(), fillColor, borderColor);
                g.drawTextCenter(label, textX + 1, textY + 2, textSize, textColor);
            }
            else { // normal state
                g.drawRoundRect(r.left, r.top, r.width(), r.height(), fillColor, borderColor);
                g.drawTextCenter(label, textX, textY, textSize, textColor);

            }
        }
        else { // disabled state
            g.drawRoundRect(r.left, r.top, r.width(), r.height(), TextButton.DISABLED_FILL_COLOR, borderColor);
            g.drawTextCenter(label, textX, textY, textSize, TextButton.DISABLED_TEXT_COLOR);

        }
    }


    /**
     * Draws each bet stack chip by chip, each one Chip.STACK_OFFSET.y further than the last, then
     * the stack value. The position is fetched per chip because in Showdown, and for the ante
     * while folding, it is the animator's moving position.
     */
    private void drawBetChips(float deltaTime) {
        Graphics g = game.getGraphics();
        Pixmap pixmap;
        Point pos;

        int offsetY = 0;
        // ante
        for (int value : mWorld.mBetStackAnte) {
            pos = getChipBetStartPos(World.BET_ANTE);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }

        // The ante value is left-aligned because its text point sits at the chip's lower right.
        // The other values are centred under their chips.
        drawChipStackValueBet(mWorld.getBet(World.BET_ANTE), getChipBetTextPos(World.BET_ANTE), Paint.Align.LEFT);

        offsetY = 0;
        // play
        for (int value : mWorld.mBetStackPlay) {
            pos = getChipBetStartPos(World.BET_PLAY);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }

        drawChipStackValueBet(mWorld.getBet(World.BET_PLAY), getChipBetTextPos(World.BET_PLAY), Paint.Align.CENTER);

        offsetY = 0;
        // pair plus
        for (int value : mWorld.mBetStackPairPlus) {
            pos = getChipBetStartPos(World.BET_PAIR_PLUS);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }

        drawChipStackValueBet(mWorld.getBet(World.BET_PAIR_PLUS), getChipBetTextPos(World.BET_PAIR_PLUS), Paint.Align.CENTER);

        offsetY = 0;
        // six card
        for (int value : mWorld.mBetStackSixCard) {
            pos = getChipBetStartPos(World.BET_SIX_CARD);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }

        drawChipStackValueBet(mWorld.getBet(World.BET_SIX_CARD), getChipBetTextPos(World.BET_SIX_CARD), Paint.Align.CENTER);
    }


    /**
     * Returns the moving animator position in Showdown, and during FoldHumanCards for the ante
     * only, since the fold sends just the ante to the tray; otherwise it returns the fixed start
     * point. The stored Point itself is returned, so callers only read it. An index with no match
     * gives 0,0.
     */
    private Point getChipBetStartPos(int idx) {
        // returns current exact dynamic position for animation
        if (mState == GameState.Showdown || (mState == GameState.FoldHumanCards && idx == 0)) {
            for (ChipStackAnimator anim : mAnimBetStack) {
                if (anim.getId() == idx) {
                    return anim.getCurPos();
                }
            }
        }
        else {
            // static position
            if (idx == 0)
                return mChipBetStartPos[0];
            else if (idx == 1)
                return mChipBetStartPos[1];
            else if (idx == 2)
                return mChipBetStartPos[2];
            else if (idx == 3)
                return mChipBetStartPos[3];
        }
        return new Point(0, 0);
    }


    /**
     * Unlike the chip position, the text follows the animator only in Showdown, so during a fold
     * the ante value stays put while its chips move. In Showdown, drawChipStackValueBet hides bet
     * values anyway.
     */
    private Point getChipBetTextPos(int idx) {
        // returns current exact dynamic position for animation
        if (mState == GameState.Showdown) {
            for (ChipStackAnimator anim : mAnimBetStack) {
                if (anim.getId() == idx) {
                    return anim.getTextPos();
                }
            }
        }
        else {
            // static position
            if (idx == 0)
                return mChipBetTextPos[0];
            else if (idx == 1)
                return mChipBetTextPos[1];
            else if (idx == 2)
                return mChipBetTextPos[2];
            else if (idx == 3)
                return mChipBetTextPos[3];
        }
        return new Point(0, 0);
    }


    /**
     * Same pattern for the five win stacks, each followed by its hand label; drawHandType decides
     * per label whether it shows. The play value is right-aligned because its text point sits left
     * of the chip.
     */
    private void drawWinChips(float deltaTime) {
        Graphics g = game.getGraphics();
        Pixmap pixmap;
        Point pos;

        // draw table chips
        int offsetY = 0;
        for (int value : mWorld.mWinStackAnte) {
            pos = getChipWinStartPos(World.WIN_ANTE);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }
        drawChipStackValueWin(mWorld.getNetWin(World.WIN_ANTE), getChipWinTextPos(World.WIN_ANTE), Paint.Align.CENTER);
        drawHandType(ITEMVIEW_ANTE_HAND, Paint.Align.CENTER);

        offsetY = 0;
        for (int value : mWorld.mWinStackAnteBonus) { // ante bonus
            pos = getChipWinStartPos(World.WIN_ANTE_BONUS);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }
        drawChipStackValueWin(mWorld.getNetWin(World.WIN_ANTE_BONUS), getChipWinTextPos(World.WIN_ANTE_BONUS), Paint.Align.CENTER);
        drawHandType(ITEMVIEW_ANTE_BONUS_HAND, Paint.Align.CENTER);

        offsetY = 0;
        for (int value : mWorld.mWinStackPlay) {
            pos = getChipWinStartPos(World.WIN_PLAY);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }
        drawChipStackValueWin(mWorld.getNetWin(World.WIN_PLAY), getChipWinTextPos(World.WIN_PLAY), Paint.Align.RIGHT);
        drawHandType(ITEMVIEW_PLAY_HAND, Paint.Align.CENTER);

        offsetY = 0;
        for (int value : mWorld.mWinStackPairPlus) {
            pos = getChipWinStartPos(World.WIN_PAIR_PLUS);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }
        drawChipStackValueWin(mWorld.getNetWin(World.WIN_PAIR_PLUS), getChipWinTextPos(World.WIN_PAIR_PLUS), Paint.Align.CENTER);
        drawHandType(ITEMVIEW_PAIR_PLUS_HAND, Paint.Align.CENTER);

        offsetY = 0;
        for (int value : mWorld.mWinStackSixCard) {
            pos = getChipWinStartPos(World.WIN_SIX_CARD);
            pixmap = Chip.getPixmap(Chip.FACE_UP, value);
            g.drawPixmap(pixmap, pos.x, pos.y + offsetY);
            offsetY += Chip.STACK_OFFSET.y;
        }

        drawChipStackValueWin(mWorld.getNetWin(World.WIN_SIX_CARD), getChipWinTextPos(World.WIN_SIX_CARD), Paint.Align.CENTER);
        drawHandType(ITEMVIEW_SIX_CARD_HAND, Paint.Align.CENTER);
    }


    /**
     * Outside Showdown, the resting position comes from each win animator's end point rather than
     * from mChipWinStartPos.
     */
    private Point getChipWinStartPos(int idx) {
        // returns current exact dynamic position for animation
        if (mState == GameState.Showdown) {
            for (ChipStackAnimator anim : mAnimWinStack) {
                if (anim.getId() == idx) {
                    return anim.getCurPos();
                }
            }
        }
        else {
            // static position
            if (idx == 0)
                return mAnimWinStack.get(0).getEndPos();
            else if (idx == 1)
                return mAnimWinStack.get(1).getEndPos();
            else if (idx == 2)
                return mAnimWinStack.get(2).getEndPos();
            else if (idx == 3)
                return mAnimWinStack.get(3).getEndPos();
            else if (idx == 4)
                return mAnimWinStack.get(4).getEndPos();
        }
        return new Point(0, 0);
    }


    /**
     * Same split for the value text: the animator's text point in Showdown, and the animator's
     * text end point otherwise.
     */
    private Point getChipWinTextPos(int idx) {
        // returns current exact dynamic position for animation
        if (mState == GameState.Showdown) {
            for (ChipStackAnimator anim : mAnimWinStack) {
                if (anim.getId() == idx) {
                    return anim.getTextPos();
                }
            }
        }
        else {
            // static position
            if (idx == 0)
                return mAnimWinStack.get(0).getTextEndPos();
            else if (idx == 1)
                return mAnimWinStack.get(1).getTextEndPos();
            else if (idx == 2)
                return mAnimWinStack.get(2).getTextEndPos();
            else if (idx == 3)
                return mAnimWinStack.get(3).getTextEndPos();
            else if (idx == 4)
                return mAnimWinStack.get(4).getTextEndPos();
        }
        return new Point(0, 0);
    }


    /**
     * Bet values show only for stacks above zero and only outside Showdown, when stacks may be
     * travelling to the tray.
     */
    private void drawChipStackValueBet(long value, Point pos, Paint.Align align) {
        Graphics g = game.getGraphics();
        // bet values are hidden during the showdown
        if (mState != GameState.Showdown && value > 0) {
            g.drawText(Long.toString(value), pos.x, pos.y, Chip.TEXT_SIZE, Chip.COLOR_TEXT_BET, align);
        }
    }


    /**
     * Win values appear only in Ready, once the chips have landed. Values of 10,000 or more use
     * the small text size, so 12500 is drawn small and 250 at normal size; zero or negative values
     * draw nothing.
     */
    private void drawChipStackValueWin(long value, Point pos, Paint.Align align) {
        Graphics g = game.getGraphics();
        if (mState == GameState.Ready) {
            if (value >= 10000) {
                g.drawText(Long.toString(value), pos.x, pos.y, Chip.TEXT_SIZE_SMALL, Chip.COLOR_TEXT_WIN, align);
            }
            else {
                if (value > 0)
                    g.drawText(Long.toString(value), pos.x, pos.y, Chip.TEXT_SIZE, Chip.COLOR_TEXT_WIN, align);
            }
        }
    }


    /**
     * Draws the visible dealer cards at their fixed spots, then the dealer hand name once the
     * third card is face up in Showdown or Ready.
     */
    private void drawDealerCards(float deltaTime) {

        for (int i = 0; i < 3; ++i) {
            if (mWorld.mDealer.mCards[i].isVisible()) {
                Point pos = mWorld.mDealer.mCards[i].getPos();
                drawCard(mWorld.mDealer.mCards[i], pos.x, pos.y);
            }
        }

        // In Ready, the previous hand stays on the table until a new bet clears it. The name is
        // therefore kept only while the third card is still shown face up.
        if ((mState == GameState.Showdown || mState == GameState.Ready) &&
                mWorld.mDealer.mCards[2].isVisible() &&
                mWorld.mDealer.mCards[2].isFaceup()) {

            drawHandType(ITEMVIEW_DEALER_HAND, Paint.Align.LEFT);
        }
    }


    /**
     * Same rules as the dealer's cards, for the player's hand.
     */
    private void drawHumanCards(float deltaTime) {

        for (int i = 0; i < 3; ++i) {
            if (mWorld.mHuman.mCards[i].isVisible()) {
                Point pos = mWorld.mHuman.mCards[i].getPos();
                drawCard(mWorld.mHuman.mCards[i], pos.x, pos.y);
            }
        }

        if ((mState == GameState.Showdown || mState == GameState.Ready) &&
                mWorld.mHuman.mCards[2].isVisible() &&
                mWorld.mHuman.mCards[2].isFaceup()) {

            drawHandType(ITEMVIEW_HUMAN_HAND, Paint.Align.LEFT);
        }
    }


    /**
     * Only draws. updateFoldHumanCards moves the animators and hides each card when its animator
     * ends.
     */
    private void animFoldHumanCards(float deltaTime) {

        for (Animator anim : mAnimHumanCards) {
            int idx = anim.getId();
            if (mWorld.mHuman.mCards[idx].isVisible()) {
                Point pos = anim.getCurPos();
                drawCard(mWorld.mHuman.mCards[idx], pos.x, pos.y);
            }
        }
    }


    /**
     * Face-up cards are cut from a sprite sheet using the rank and suit source rect, and are drawn
     * dimmed after dimHumanCards. Face-down cards draw the whole back image chosen by
     * Settings.strCardback.
     */
    private void drawCard(Card card, int x, int y) {

        Graphics g = game.getGraphics();
        Pixmap face;
        Rect rectSrc;
        Rect rectDst;

        if (card.isFaceup()) {

            // Three card-front styles: big with faces, big without faces, and classic as the
            // fallback.
            if (Settings.isBigCardFace()) {
                face = Assets.cardsBigFace;
            }
            else if (Settings.isBigCardNoface()) {
                face = Assets.cardsBigNoface;
            }
            else {
                face = Assets.cardsClassic;
            }

            rectSrc = Card.getBitmapSrcRect(card.getRank(), card.getSuit());
            rectDst = Card.getScreenSrcRect(x, y);

            if (card.isDimmed()) {
                g.drawDimmedPixmap(face, rectDst, rectSrc);
            }
            else {
                g.drawPixmap(face, rectDst, rectSrc);
            }
        }
        else {
            face = Card.getCardbackPixmap(Card.getCardbackId(Settings.strCardback));
            g.drawPixmap(face, x, y);
        }
    }

    /**
     * Builds and draws the text for one hand label slot. Win-stack labels (slots 10 to 14) show
     * only in Ready, while the dealer and player names also show in Showdown. The text starts as
     * the player's 3-card rank name, and each case either returns or rewrites it. Names beside the
     * cards are 8 sizes larger and 8 px lower.
     */
    private void drawHandType(int idx, Paint.Align align) {

        Graphics g = game.getGraphics();

        // win hand types only show when ready, card hand types during showdown too
        if (idx >= ITEMVIEW_ANTE_HAND && idx <= ITEMVIEW_SIX_CARD_HAND) {
            if (mState != GameState.Ready)
                return;
        }
        else if ((idx == ITEMVIEW_DEALER_HAND || idx == ITEMVIEW_HUMAN_HAND) &&
                mState != GameState.Showdown && mState != GameState.Ready) {
            return;
        }

        int x = mItemViews[idx].getCenter().x;
        int y = mItemViews[idx].getCenter().y;
        int textSize = Chip.TEXT_SIZE;

        if (idx == ITEMVIEW_DEALER_HAND || idx == ITEMVIEW_HUMAN_HAND) {
            textSize += 8;
            y += 8;
        }

        // All three ranks are computed from mWorld's hand values on every call, whichever slot is
        // being drawn.
        int humanHandType3 = Poker3.getPokerRank3(mWorld.mHumanHandValue3);

        int humanHandType6 = Poker.getPokerRank(mWorld.mHumanHandValue6);

        int dealerHandType3 = Poker3.getPokerRank3(mWorld.mDealerHandValue3);

        StringBuilder sb;
        sb = new StringBuilder(Poker3.getPokerRankName3(humanHandType3));

        switch (idx) {
            // The ante label only ever reads push. It shows when the ante win is positive and both
            // 3-card hand values are equal.
            case ITEMVIEW_ANTE_HAND:
                if (mWorld.getWin(World.WIN_ANTE) <= 0)
                    return;

                if (mWorld.mHumanHandValue3 != mWorld.mDealerHandValue3)
                    return;

                sb.replace(0, sb.length(), Utils.getResString(R.string.push));

                break;

            // Ante bonus needs a positive net win and a royal, straight flush, trips or straight.
            // Royals and straight flushes share the straight flush label, while trips and
            // straights keep the 3-card name.
            case ITEMVIEW_ANTE_BONUS_HAND:

                if (mWorld.getNetWin(World.WIN_ANTE_BONUS) <= 0)
                    return;

                if (humanHandType3 != Poker.ROYAL_FLUSH &&
                        humanHandType3 != Poker.STRAIGHT_FLUSH &&
                        humanHandType3 != Poker.TRIPS &&
                        humanHandType3 != Poker.STRAIGHT)
                    return;

                if (humanHandType3 == Poker.ROYAL_FLUSH || humanHandType3 == Poker.STRAIGHT_FLUSH)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.str_flush));

                break;

            // The play label also only reads push. It shows when the play win is positive and the
            // dealer either fails to qualify or ties the player.
            case ITEMVIEW_PLAY_HAND:

                if (mWorld.getWin(World.WIN_PLAY) <= 0)
                    return;

                if (mWorld.mDealer.isHandQualify() && mWorld.mHumanHandValue3 != mWorld.mDealerHandValue3)
                    return;

                sb.replace(0, sb.length(), Utils.getResString(R.string.push));

                break;

            // The pair plus label needs a positive net win. A royal shows as mini royal, straight
            // flush and pair use their short labels, and other ranks keep the 3-card name.
            case ITEMVIEW_PAIR_PLUS_HAND:
                if (humanHandType3 < Poker.ONE_PAIR)
                    return;

                if (mWorld.getNetWin(World.WIN_PAIR_PLUS) <= 0)
                    return;

                if (humanHandType3 == Poker.ROYAL_FLUSH)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.mini_royal));

                else if (humanHandType3 == Poker.STRAIGHT_FLUSH)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.str_flush));

                else if (humanHandType3 == Poker.ONE_PAIR)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.pair));

                break;

            // The six card label uses the 6-card rank and Poker's rank names, and needs a positive
            // net win.
            case ITEMVIEW_SIX_CARD_HAND:
                if (humanHandType6 < Poker.TRIPS)
                    return;

                if (mWorld.getNetWin(World.WIN_SIX_CARD) <= 0)
                    return;

                if (humanHandType6 == Poker.STRAIGHT_FLUSH)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.str_flush));

                else if (humanHandType6 == Poker.ONE_PAIR)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.pair));

                else
                    sb.replace(0, sb.length(), Poker.getPokerRankName(humanHandType6));

                break;


            // The dealer label reads does-not-play when the hand fails to qualify. Otherwise a
            // high card shows as the top kicker's long rank name followed by the word high, a pair
            // as pair, and anything else by its 3-card rank name.
            case ITEMVIEW_DEALER_HAND:

                if (mWorld.mDealer.isHandQualify() == false)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.does_not_play));

                else if (dealerHandType3 == Poker.HIGH_CARD) {
                    sb.replace(0, sb.length(), Card.rankNameLong(mWorld.mDealer.getMaxKicker()));
                    sb.append(" ");
                    sb.append(Utils.getResString(R.string.high));
                }
                else if (dealerHandType3 == Poker.ONE_PAIR)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.pair));

                else
                    sb.replace(0, sb.length(), Poker3.getPokerRankName3(dealerHandType3));

                break;

            // The player label follows the dealer's rules without the qualify check.
            case ITEMVIEW_HUMAN_HAND:

                if (humanHandType3 == Poker.HIGH_CARD) {
                    sb.replace(0, sb.length(), Card.rankNameLong(mWorld.mHuman.getMaxKicker()));
                    sb.append(" ");
                    sb.append(Utils.getResString(R.string.high));

                }
                else if (humanHandType3 == Poker.ONE_PAIR)
                    sb.replace(0, sb.length(), Utils.getResString(R.string.pair));

                else
                    sb.replace(0, sb.length(), Poker3.getPokerRankName3(humanHandType3));

                break;


            default:
                return;
        }

        String str = sb.toString();
        g.drawTextInBound(str, x, y, textSize, Chip.COLOR_TEXT_BACK_WIN, Chip.COLOR_TEXT_WIN, align);
    }


    /**
     * Autoplay banner: for example, game 3 of 250 reads the auto-active text, two spaces, then
     * 3/250. The count shows mAutoplayCount + 1, the game now running. Text size shrinks as the
     * target gets longer: 25 below 100, 24 from 100, 23 from 1000, 22 from 10000, and 26 for the
     * infinity sign. strNumGamesAutoplay is expected to be the infinite string or a decimal
     * integer for parseInt.
     */
    private void drawInfo(float deltaTime) {
        Graphics g = game.getGraphics();

        if (mWorld.mIsAutoplay) {
            StringBuilder sb = new StringBuilder();
            sb.append(Utils.getResString(R.string.auto_active));
            sb.append("  ");
            sb.append(Integer.toString(mWorld.mAutoplayCount + 1));
            sb.append("/");
            if (Settings.strNumGamesAutoplay.equalsIgnoreCase(Utils.getResString(R.string.infinite)))
                sb.append("\u221E");
            else
                sb.append(Settings.strNumGamesAutoplay);

            // scale text to fit
            int text_size = 25;
            if (Settings.strNumGamesAutoplay.equalsIgnoreCase(Utils.getResString(R.string.infinite)))
                text_size = 26;
            else {
                if (Integer.parseInt(Settings.strNumGamesAutoplay) >= 10000)
                    text_size = 22;
                else if (Integer.parseInt(Settings.strNumGamesAutoplay) >= 1000)
                    text_size = 23;
                else if (Integer.parseInt(Settings.strNumGamesAutoplay) >= 100)
                    text_size = 24;
            }
            int x = mItemViews[ITEMVIEW_INFO].getCenter().x;
            int y = mItemViews[ITEMVIEW_INFO].getCenter().y;
            int fillColor = Utils.getResColor(R.color.HoneydewAlpha);
            int borderColor = Color.BLACK;
            g.drawTextInBound(sb.toString(), x, y, text_size, fillColor, borderColor, Paint.Align.CENTER);
        }
    }


    /**
     * Each frame: handles the autoplay stop button, runs the handler for the current state,
     * refreshes the free credits label, lets the screen sleep after SLEEP_AFTER_MINS without
     * touches, and pays out a pending rewarded ad.
     */
    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and dropped; only touches drive this screen.
        game.getInput().getKeyEvents();

        // Checked before the state handler, so Stop is handled in every state while autoplay runs,
        // not just between hands.
        if (mWorld.mIsAutoplay) {
            checkAutoStopButton(touchEvents, deltaTime);
        }

        if (mState == GameState.Ready)
            updateReady(touchEvents, deltaTime);

        else if (mState == GameState.ReadyAutoplay)
            updateReadyAutoplay(touchEvents, deltaTime);

        else if (mState == GameState.DealHumanCardsUp)
            updateDealHumanCardsUp(touchEvents, deltaTime);

        else if (mState == GameState.DealDealerCardsDown)
            updateDealDealerCardsDown(touchEvents, deltaTime);

        else if (mState == GameState.PlayOrFold)
            updatePlayOrFold(touchEvents, deltaTime);

        else if (mState == GameState.FoldHumanCards)
            updateFoldHumanCards(touchEvents, deltaTime);

        else if (mState == GameState.DealDealerCardsUp)
            updateDealDealerCardsUp(touchEvents, deltaTime);

        else if (mState == GameState.Showdown)
            updateShowdown(touchEvents, deltaTime);

        // Refreshes the free credits label every frame: a countdown while waiting, and the plain
        // get-credits label once ready.
        if (!isFreeCreditReady()) {
            updateFreeCreditTime();
        }
        else {
            String str = Utils.getResString(R.string.get_free_credits);

            mButtons[BTN_FREE_CREDITS].setLabel(str);
        }

        // Measured in minutes from the last touch-down. With the default of 10, the screen may
        // sleep once 10 minutes pass without a touch.
        long mins = Utils.getDeltaMins(mLastTouchTimeMillis);

        if (mins >= GameScreen.SLEEP_AFTER_MINS)
            Utils.keepScreenOn(false);

        // Resetting after paying means each reward grants one batch of credits.
        if (myGame.hasReward) {
            giveFreeCredits(true);
            myGame.resetRewardedAd();
        }
    }


    /**
     * On touch-down, enabled buttons at index 9 or above under the finger are highlighted. Release
     * on a highlighted stop button sets the target count to the hands played so far and the tick
     * to fastest, so the current hand finishes quickly and updateState ends autoplay at its end.
     * Every button's highlight is cleared on each release.
     */
    private void checkAutoStopButton(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            if (event.type == TouchEvent.TOUCH_DOWN) {
                Utils.keepScreenOn(true);
                mLastTouchTimeMillis = System.currentTimeMillis();

                for (int j = 0; j < NUM_BUTTONS; ++j) {
                    if (mButtons[j].mIsEnabled) {
                        if (mButtons[j].intersect(event.x, event.y)) {
                            if (j >= BTN_STOP)
                                mButtons[j].mIsHilight = true;
                        }
                    }
                }
            }
            else if (event.type == TouchEvent.TOUCH_UP) {
                for (int k = 0; k < NUM_BUTTONS; k++) {
                    if (mButtons[k].intersect(event.x, event.y) &&
                            mButtons[k].mIsEnabled &&
                            mButtons[k].mIsHilight) {

                        if (k == BTN_STOP) { // stop button
                            mNumGamesAutoplay = mWorld.mAutoplayCount;
                            mTick = SPEED_FASTEST;
                            mWorld.playSound(Assets.sndClick);
                            trackButtonEvent(BTN_STOP_ALT);
                        }
                    }
                    mButtons[k].mIsHilight = false;
                }
            }
        }
    }

    /**
     * Helper run between draw layers; it does nothing outside PlayOrFold.
     */
    private void checkPlayOrFoldButtons(List<TouchEvent> touchEvents, float deltaTime) {
        if (mState == GameState.PlayOrFold)
            updatePlayOrFold(touchEvents, deltaTime);
    }

    /**
     * Betting-stage handler. Each frame it relabels button 8 as rebet or deal and enables every
     * button except fold. Bet areas act on touch-down. Other buttons highlight on touch-down and
     * act on touch-up only if the finger is still on that highlighted, enabled button.
     */
    private void updateReady(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();


        if (mWorld.hasLastBet()) {
            mButtons[BTN_DEAL_PLAY_REBET].setLabel(R.string.rebet);
        }
        else {
            mButtons[BTN_DEAL_PLAY_REBET].setLabel(R.string.deal);
        }

        enableButtons();
        disableButton(BTN_FOLD);

        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            if (event.type == TouchEvent.TOUCH_DOWN) {
                Utils.keepScreenOn(true);
                mLastTouchTimeMillis = System.currentTimeMillis();

                // only the first button under the touch is handled
                for (int j = 0; j < NUM_BUTTONS; ++j) {
                    if (mButtons[j].intersect(event.x, event.y)) {

                        if (j >= BTN_BET_ANTE && j <= BTN_BET_SIX_CARD) {
                            // A visible dealer card means the last hand is still on the table.
                            // Clearing it first makes the new bet start from an empty layout.
                            if (mWorld.mDealer.mCards[0].isVisible())
                                mWorld.clearAll();

                            // For example, with 100 credits, 90 already bet and a 25 chip
                            // selected, 115 exceeds 100 and the chip is refused. If nothing is bet
                            // and the player cannot afford to play, the no-credits screen opens
                            // instead.
                            boolean hasCredits = mWorld.getTotalBet() + Chip.getChipValue(Settings.betChipId) <= Settings.credits;

                            if (!mWorld.hasPlacedBet() && !mWorld.hasCreditsToPlay()) {
                                handleNotEnoughCredits();
                                break;
                            }
                            else if (!hasCredits) {
                                handleNotEnoughToBet(Settings.betChipId);
                                break;
                            }
                        }

                        // A disabled button under the touch gets no action, but it still ends the
                        // scan at the break below.
                        if (mButtons[j].mIsEnabled) {
                            if (j == BTN_BET_ANTE) {
                                mWorld.addBetStackChip(World.BET_ANTE, Settings.betChipId);
                                mWorld.playSound(Assets.sndChipsBet);
                            }
                            else if (j == BTN_BET_PLAY) {
                                // Touching play with no ante only warns. With an ante, this
                                // handler adds no play chips.
                                if (mWorld.getBet(World.BET_ANTE) == 0) {
                                    Utils.toast(Utils.getResString(R.string.cannot_bet_play));
                                    mWorld.playSound(Assets.sndStop);
                                }

                            }
                            else if (j == BTN_BET_PAIR_PLUS) {
                                mWorld.addBetStackChip(World.BET_PAIR_PLUS, Settings.betChipId);
                                mWorld.playSound(Assets.sndChipsBet);
                            }
                            else if (j == BTN_BET_SIX_CARD) {
                                mWorld.addBetStackChip(World.BET_SIX_CARD, Settings.betChipId);
                                mWorld.playSound(Assets.sndChipsBet);
                            }
                            else {
                                mButtons[j].mIsHilight = true;
                            }
                        }
                        // Ends the scan at the first button under the touch, enabled or not.
                        break;
                    }
                }

                // tapping a face-up card switches to the next card front
                for (int j = 0; j < 3; j++) {
                    if (mWorld.mDealer.mCards[j].intersect(event.x, event.y)) {
                        if (mWorld.mDealer.mCards[j].isVisible() && mWorld.mDealer.mCards[j].isFaceup())
                            setNextCardfront();
                    }
                    else if (mWorld.mHuman.mCards[j].intersect(event.x, event.y)) {
                        if (mWorld.mHuman.mCards[j].isVisible() && mWorld.mHuman.mCards[j].isFaceup())
                            setNextCardfront();
                    }
                }

                // A touch in an unbet polygon takes a chip off that bet only if it holds chips.
                // This check runs even when a bet button was hit above.
                if (anteUnbetArea.contains(event.x, event.y)) {
                    if (mWorld.getBet(World.BET_ANTE) > 0) {
                        mWorld.removeBetStackChip(World.BET_ANTE);
                        mWorld.playSound(Assets.sndChipsClear);
                    }
                }
                else if (pairPlusUnbetArea.contains(event.x, event.y)) {
                    if (mWorld.getBet(World.BET_PAIR_PLUS) > 0) {
                        mWorld.removeBetStackChip(World.BET_PAIR_PLUS);
                        mWorld.playSound(Assets.sndChipsClear);
                    }

                }
                else if (sixCardUnbetArea.contains(event.x, event.y)) {
                    if (mWorld.getBet(World.BET_SIX_CARD) > 0) {
                        mWorld.removeBetStackChip(World.BET_SIX_CARD);
                        mWorld.playSound(Assets.sndChipsClear);
                    }
                }
            }
            else if (event.type == TouchEvent.TOUCH_UP) {
                // Every button's highlight is cleared on each touch-up, so a press that starts on
                // one button and is released elsewhere does nothing.
                for (int k = 0; k < NUM_BUTTONS; k++) {
                    if (mButtons[k].intersect(event.x, event.y) && mButtons[k].mIsEnabled) {
                        if (mButtons[k].mIsHilight) {
                            if (k == BTN_PREV_CHIP) { // previous chip value
                                mWorld.lowerBetChip();
                                mWorld.playSound(Assets.sndChipsBetSize);
                            }
                            else if (k == BTN_NEXT_CHIP) { // next chip value
                                mWorld.raiseBetChip();
                                mWorld.playSound(Assets.sndChipsBetSize);
                            }
                            else if (k == BTN_CLEAR) { // "clear" button
                                mWorld.clearAll();
                                mState = GameState.Ready;
                                mWorld.playSound(Assets.sndChipsClear);
                            }
                            else if (k == BTN_DEAL_PLAY_REBET) { // "deal" button
                                // The label lets an unaffordable rebet leave the block without
                                // dealing. A rebet restores the last bet first; the deal then goes
                                // ahead only if a bet is placed and there is enough for the play
                                // bet. updateGameSpeed runs before dealing, so a changed speed
                                // setting applies to this hand.
                                dealButton:
                                {
                                    if (mWorld.hasLastBet()) {
                                        if (!mWorld.hasEnoughToRebet()) {
                                            handleNotEnoughCredits();
                                            mWorld.playSound(Assets.sndClick);
                                            break dealButton;
                                        }
                                        else {
                                            mWorld.rebet();
                                            mWorld.playSound(Assets.sndChipsBet);
                                        }
                                    }

                                    // hasEnoughToBetPlay is checked before dealing so the later
                                    // play bet can be covered.
                                    if (mWorld.hasPlacedBet()) {
                                        if (mWorld.hasEnoughToBetPlay()) {

                                            if (mWorld.hasLastBet())
                                                trackButtonEvent(BTN_REBET_ALT);
                                            else
                                                trackButtonEvent(BTN_DEAL_ALT);

                                            mWorld.deal();

                                            updateGameSpeed();
                                            mHasUpdateWin = false;
                                            mState = GameState.DealHumanCardsUp;
                                        }
                                        else {
                                            handleNotEnoughToBetPlay();
                                            mWorld.playSound(Assets.sndClick);
                                        }
                                    }
                                    else { // no bet
                                        if (mWorld.hasCreditsToPlay())
                                            handleNoBet();
                                        else
                                            handleNotEnoughCredits();
                                        mWorld.playSound(Assets.sndClick);
                                    }
                                }
                            }
                            else if (k == BTN_AUTO) { // "auto" button
                                // Autoplay needs a bet on the table or a last bet to repeat. This
                                // only opens AutoplayActivity for a result under
                                // MyGame.AUTOPLAY_REQUEST; autoplay itself starts through
                                // startAutoPlay.
                                if (mWorld.hasPlacedBet() || mWorld.hasLastBet()) {
                                    if (mWorld.hasEnoughToBetPlay()) {
                                        Intent intent = new Intent(MyApp.getContext(), AutoplayActivity.class);
                                        AndroidGame.getActivity().startActivityForResult(intent, MyGame.AUTOPLAY_REQUEST);

                                        trackButtonEvent(BTN_AUTO);
                                    }
                                    else {
                                        handleNotEnoughToBetPlay();
                                    }
                                }
                                else { // no bet
                                    if (mWorld.hasCreditsToPlay())
                                        handleNoBet();
                                    else
                                        handleNotEnoughCredits();
                                }
                                mWorld.playSound(Assets.sndClick);
                            }
                            else if (k == BTN_OPTIONS) { // "options" button
                                Intent intent = new Intent(MyApp.getContext(), OptionsActivity.class);
                                AndroidGame.getActivity().startActivityForResult(intent, MyGame.OPTIONS_REQUEST);

                                mWorld.playSound(Assets.sndClick);
                            }
                            else if (k == BTN_STATS) { // "stats" button
                                Intent intent = new Intent(MyApp.getContext(), StatsActivity.class);
                                AndroidGame.getActivity().startActivity(intent);

                                mWorld.playSound(Assets.sndClick);
                            }
                            else if (k == BTN_BUY_CREDITS) { // "buy credits" button
                                Intent intent = new Intent(MyApp.getContext(), BuyCreditsActivity.class);
                                AndroidGame.getActivity().startActivity(intent);

                                mWorld.playSound(Assets.sndClick);
                            }
                            else if (k == BTN_FREE_CREDITS) { // "free credits" button
                                // If ads failed to load, the credits are granted with a toast.
                                // Otherwise they are granted quietly and a dialog offers a video
                                // for the same amount again. A press before the wait is over only
                                // plays the click.
                                if (isFreeCreditReady()) {
                                    if (myGame.adFailedToLoad)
                                        giveFreeCredits(true);
                                    else {
                                        giveFreeCredits(false);
                                        showWatchVideoAlert();
                                    }
                                    trackButtonEvent(k);
                                }
                                mWorld.playSound(Assets.sndClick);
                            }
                            else if (k == BTN_DEALER_TRAY) { // "dealer tray" button
                                Intent purchaseIntent = new Intent(MyApp.getContext(), BuyCreditsActivity.class);
                                AndroidGame.getActivity().startActivity(purchaseIntent);

                                mWorld.playSound(Assets.sndClick);
                            }

                            // deal, auto and free credits are tracked above
                            if (k != BTN_DEAL_PLAY_REBET && k != BTN_AUTO && k != BTN_FREE_CREDITS)
                                trackButtonEvent(k);
                        }
                    }

                    mButtons[k].mIsHilight = false;
                }
            }
        }
    }

    /**
     * Builds the title and message strings first, then creates the dialog inside runOnUiThread,
     * because Android dialogs must be shown from the UI thread. The final copies let the anonymous
     * Runnable read them. Watch now calls myGame.showAd, and no thanks just closes the dialog.
     */
    private void showWatchVideoAlert() {
        StringBuilder sbTitle;
        StringBuilder sbMessage;

        sbTitle = new StringBuilder();
        sbTitle.append(Utils.getResString(R.string.you_got));
        sbTitle.append(" ");
        sbTitle.append(Long.toString(World.FREE_CREDITS));
        sbTitle.append(" ");
        sbTitle.append(Utils.getResString(R.string.free_bonus_credits));
        sbTitle.append(".");

        sbMessage = new StringBuilder();
        sbMessage.append(Utils.getResString(R.string.watch_video_and_earn));
        sbMessage.append(" ");
        sbMessage.append(Long.toString(World.FREE_CREDITS));
        sbMessage.append(" ");
        sbMessage.append(Utils.getResString(R.string.more_credits));
        sbMessage.append("?");

        final StringBuilder fsbTitle = sbTitle;
        final StringBuilder fsbMessage = sbMessage;

        AndroidGame.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidGame.getActivity());
                AlertDialog dialog;

                builder.setTitle(fsbTitle.toString());
                builder.setMessage(fsbMessage.toString());

                builder.setPositiveButton(Utils.getResString(R.string.watch_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myGame.showAd();
                    }
                });
                builder.setNegativeButton(Utils.getResString(R.string.no_thanks), null);
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Autoplay between hands. Any touch-down or touch-up returns at once after checking Stop, so
     * the next hand is dealt on a frame with neither. Otherwise it rebets, deals and moves to
     * DealHumanCardsUp, or ends autoplay with the matching message when the rebet or play stake
     * cannot be covered or nothing is bet.
     */
    private void updateReadyAutoplay(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();


        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            // Only the stop button can highlight here; touching any other button does nothing.
            if (event.type == TouchEvent.TOUCH_DOWN) {
                Utils.keepScreenOn(true);
                mLastTouchTimeMillis = System.currentTimeMillis();

                for (int j = 0; j < NUM_BUTTONS; ++j) {
                    if (mButtons[j].intersect(event.x, event.y)) {
                        if (mButtons[j].mIsEnabled) {
                            if (j == BTN_STOP) { // stop button
                                mButtons[j].mIsHilight = true;
                            }

                        }
                        break;
                    }
                }
                return;
            }
            else if (event.type == TouchEvent.TOUCH_UP) {
                for (int k = 0; k < NUM_BUTTONS; k++) {
                    if (mButtons[k].intersect(event.x, event.y) && mButtons[k].mIsEnabled) {
                        if (mButtons[k].mIsHilight) {
                            if (k == BTN_STOP) { // stop button
                                mNumGamesAutoplay = mWorld.mAutoplayCount;
                                mTick = SPEED_FASTEST;
                                mWorld.playSound(Assets.sndClick);
                            }
                            if (k == BTN_STOP)
                                trackButtonEvent(BTN_STOP_ALT);
                        }
                    }
                    mButtons[k].mIsHilight = false;
                }
                return;
            }
        }


        // If the rebet cannot be covered, autoplay ends and the toast names the getTotalReBet
        // amount.
        if (mWorld.hasLastBet()) {
            if (!mWorld.hasEnoughToRebet()) {
                finishAutoplay();
                handleNotEnoughToRebet(mWorld.getTotalReBet());
                mWorld.playSound(Assets.sndClick);
                return;
            }
            else {
                mWorld.rebet();
                mWorld.playSound(Assets.sndChipsBet);
            }
        }

        // finishAutoplay runs before each message, so the message appears over the stats screen it
        // opens.
        if (mWorld.hasPlacedBet()) {
            if (mWorld.hasEnoughToBetPlay()) {
                mWorld.deal();
                mHasUpdateWin = false;
                mState = GameState.DealHumanCardsUp;
            }
            else {
                finishAutoplay();
                handleNotEnoughToBetPlay();
                mWorld.playSound(Assets.sndClick);
            }
        }
        else { // no bet
            if (mWorld.hasCreditsToPlay()) {
                finishAutoplay();
                handleNoBet();
            }
            else {
                finishAutoplay();
                handleNotEnoughCredits();
            }

            mWorld.playSound(Assets.sndClick);
        }
    }


    /**
     * Turns up the player's cards one at a time, each waiting until mTickTime reaches 2 * mTick,
     * which at normal speed is 0.15 s per card. Cards already visible are simply kept face up.
     */
    private void updateDealHumanCardsUp(List<TouchEvent> touchEvents, float deltaTime) {
        mButtons[BTN_DEAL_PLAY_REBET].setLabel(R.string.play);
        disableButtons();

        int i = 0, numActualFaceup = 0;

        for (i = 0; i < 3; i++) {
            if (mWorld.mHuman.mCards[i].isVisible()) {
                mWorld.mHuman.mCards[i].setFaceup(true);
                numActualFaceup++;
            }
            else {
                // At fastest, mTick is 0.001. Each hidden card adds the frame time to a counter
                // just reset to zero and passes 0.002, so with a 0.016 s frame all three cards
                // appear in one update.
                mTickTime += deltaTime;
                if (mTickTime >= mTick * 2.000f) {
                    mWorld.mHuman.mCards[i].setVisible(true);
                    mWorld.mHuman.mCards[i].setFaceup(true);
                    numActualFaceup++;
                    mTickTime = 0f;
                    mWorld.playSound(Assets.sndDeal1);
                }
                // deal one card per pass unless speed is fastest
                if (!Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.fastest)))
                    break;
            }
        }

        // Dealing moves on to the dealer only when all three player cards are face up.
        if (numActualFaceup == 3)
            mState = GameState.DealDealerCardsDown;
    }


    /**
     * Deals the dealer three face-down cards with the same pacing. Autoplay then picks play or
     * fold at once, while manual play waits in PlayOrFold.
     */
    private void updateDealDealerCardsDown(List<TouchEvent> touchEvents, float deltaTime) {
        int numActualVisible = 0;

        for (int i = 0; i < 3; i++) {

            if (mWorld.mDealer.mCards[i].isVisible()) {
                mWorld.mDealer.mCards[i].setFaceup(false);
                numActualVisible++;
            }
            else {
                mTickTime += deltaTime;
                if (mTickTime >= mTick * 2.000f) {
                    mWorld.mDealer.mCards[i].setVisible(true);
                    mWorld.mDealer.mCards[i].setFaceup(false);
                    numActualVisible++;
                    mTickTime = 0f;
                    mWorld.playSound(Assets.sndDeal2);
                }
                if (!Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.fastest)))
                    break;
            }
        }

        // Once all three dealer cards are down, the hand is decided immediately in autoplay and
        // waits for the player otherwise.
        if (numActualVisible == 3) {

            if (mWorld.mIsAutoplay) {
                int action = getAutoplayAction();

                if (action == ACTION_FOLD) {
                    mWorld.fold();
                    mState = GameState.FoldHumanCards;
                    startFoldAnimation();
                    mWorld.playSound(Assets.sndFold);
                }
                else if (action == ACTION_PLAY) {
                    mWorld.play();
                    mState = GameState.DealDealerCardsUp;
                    mWorld.playSound(Assets.sndChipsBet);
                }
                // stop
                if (isStopAutoplay()) {
                    // Setting the target to the current count ends autoplay when this hand
                    // finishes, and the fastest tick hurries it there.
                    mNumGamesAutoplay = mWorld.mAutoplayCount;
                    mTick = SPEED_FASTEST;
                }
            }
            else { // not autoplay
                mState = GameState.PlayOrFold;
            }
        }
    }


    /**
     * Called from update and again between draw layers. Each call enables only the play area, fold
     * and the button at index 8, then handles touches. The first touch-down on a button sets its
     * highlight from its enabled flag and returns, leaving any later events in the list unhandled
     * for this call. On release, fold calls mWorld.fold(), turns the cards face down and starts
     * the fold animation.
     */
    private void updatePlayOrFold(List<TouchEvent> touchEvents, float deltaTime) {
        int len = touchEvents.size();

        mButtons[BTN_DEAL_PLAY_REBET].setLabel(R.string.play);

        disableButtons();
        enableButton(BTN_BET_PLAY);
        enableButton(BTN_FOLD);
        enableButton(BTN_DEAL);

        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            if (event.type == TouchEvent.TOUCH_DOWN) {
                for (int j = 0; j < NUM_BUTTONS; ++j) {
                    if (mButtons[j].intersect(event.x, event.y)) {
                        mButtons[j].mIsHilight = mButtons[j].mIsEnabled;
                        return;
                    }
                }

                // tapping a face-down dealer card switches to the next card back
                for (int k = 0; k < 3; k++) {
                    if (mWorld.mDealer.mCards[k].intersect(event.x, event.y)) {
                        if (mWorld.mDealer.mCards[k].isVisible() && !mWorld.mDealer.mCards[k].isFaceup())
                            setNextCardback();
                    }
                }


                // tapping a face-up card switches to the next card front
                for (int k = 0; k < 3; k++) {
                    if (mWorld.mDealer.mCards[k].intersect(event.x, event.y)) {
                        if (mWorld.mDealer.mCards[k].isVisible() && mWorld.mDealer.mCards[k].isFaceup())
                            setNextCardfront();
                    }
                    else if (mWorld.mHuman.mCards[k].intersect(event.x, event.y)) {
                        if (mWorld.mHuman.mCards[k].isVisible() && mWorld.mHuman.mCards[k].isFaceup())
                            setNextCardfront();
                    }
                }
            }
            else if (event.type == TouchEvent.TOUCH_UP) {
                for (int j = 0; j < NUM_BUTTONS; ++j) {
                    if (mButtons[j].intersect(event.x, event.y) && mButtons[j].mIsEnabled) {
                        if (mButtons[j].mIsHilight) {
                            // The play area and the button at index 8 do the same thing:
                            // mWorld.play(), then DealDealerCardsUp. Both are reported under
                            // BTN_BET_PLAY.
                            if (j == BTN_BET_PLAY) {
                                mWorld.play();
                                mState = GameState.DealDealerCardsUp;
                                mWorld.playSound(Assets.sndChipsBet);

                                trackButtonEvent(BTN_BET_PLAY);
                            }
                            else if (j == BTN_FOLD) {
                                mWorld.fold();
                                mState = GameState.FoldHumanCards;
                                startFoldAnimation();
                                mWorld.playSound(Assets.sndFold);

                                trackButtonEvent(BTN_FOLD);
                            }
                            else if (j == BTN_DEAL) {
                                mWorld.play();
                                mState = GameState.DealDealerCardsUp;
                                mWorld.playSound(Assets.sndChipsBet);

                                trackButtonEvent(BTN_BET_PLAY);
                            }
                        }
                    }
                    mButtons[j].mIsHilight = false;
                }
            }
        }
    }

    /**
     * Cycles the three card fronts 0, 1, 2 and back to 0; for example, 2 becomes 3 and wraps to 0.
     * The new name is saved and shown in a toast.
     */
    private void setNextCardfront() {
        int cardfrontId = Card.getCardfrontId(Settings.strCardfront);
        cardfrontId++;
        if (cardfrontId >= 3)
            cardfrontId = 0;

        Settings.strCardfront = Card.getCardfrontName(cardfrontId);
        Settings.save();

        String str = Settings.strCardfront;
        Utils.toast(str);
    }


    /**
     * Same cycle for the twelve card backs, where id 11 wraps to 0.
     */
    private void setNextCardback() {
        int cardbackId = Card.getCardbackId(Settings.strCardback);
        cardbackId++;
        if (cardbackId >= 12)
            cardbackId = 0;

        Settings.strCardback = Card.getCardbackName(cardbackId);
        Settings.save();
        String str = Settings.strCardback;
        Utils.toast(str);
    }


    /**
     * Steps the fold animators and draws the moving cards. A finished animator hides its card, and
     * once all three are hidden the chip animation starts and the state moves to
     * DealDealerCardsUp. The ante animator is stepped too; when it ends, the ante stack is removed
     * and the break stops the scan there.
     */
    private void updateFoldHumanCards(List<TouchEvent> touchEvents, float deltaTime) {

        int count = 3;

        for (Animator anim : mAnimHumanCards) {
            int idx = anim.getId();

            if (anim.isEnabled()) {
                anim.setStepSize();
                anim.step();
                Point pos = anim.getCurPos();
                drawCard(mWorld.mHuman.mCards[idx], pos.x, pos.y);
            }
            else {
                mWorld.mHuman.mCards[idx].setVisible(false);
                count--;
            }
        }

        // count starts at 3 and drops by one per finished card, so zero or less means all three
        // are gone.
        if (count <= 0) {
            startChipAnimation();
            mState = GameState.DealDealerCardsUp;
        }


        for (ChipStackAnimator anim : mAnimBetStack) {

            anim.setStepSize();
            anim.step();

            if (!anim.isEnabled()) {
                int idx = anim.getId();
                if (idx == 0) {
                    // remove the ante stack
                    mWorld.removeBetStack(idx);
                    break;
                }
            }
        }
    }


    /**
     * Flips dealer cards one per 2 * mTick. Once all are up, a played hand starts the chip
     * animation and goes straight to Showdown, with a win sound matched to the speed. A folded
     * hand already started its chips in updateFoldHumanCards and only changes state. It dims the
     * player's cards in manual play, and in autoplay only when the count has reached the target,
     * as after Stop.
     */
    private void updateDealDealerCardsUp(List<TouchEvent> touchEvents, float deltaTime) {
        int numActualFaceup = 0;

        for (int i = 0; i < 3; i++) {

            if (mWorld.mDealer.mCards[i].isFaceup()) {
                numActualFaceup++;
            }
            else {
                mTickTime += deltaTime;
                if (mTickTime >= mTick * 2.000f) {
                    mWorld.mDealer.mCards[i].setFaceup(true);
                    numActualFaceup++;
                    mTickTime = 0f;
                    mWorld.playSound(Assets.sndDeal2);
                }

                if (!Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.fastest)))
                    break;
            }
        }

        if (numActualFaceup == 3) {
            if (mWorld.mHuman.getAction() == ACTION_PLAY) {
                startChipAnimation();
                // Set directly. updateState would act the same here, since it does nothing extra
                // for Showdown.
                mState = GameState.Showdown;

                if (mWorld.getTotalWin() > 0) {
                    if (Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.slowest)) ||
                            Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.slower)))
                        mWorld.playSound(Assets.sndChipsWinSlower);
                    else if (Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.slow)))
                        mWorld.playSound(Assets.sndChipsWinSlow);
                    else
                        mWorld.playSound(Assets.sndChipsWin);
                }
            }
            else { // folded
                if (mWorld.mIsAutoplay) {
                    updateState(GameState.Showdown);

                    if (mWorld.mAutoplayCount >= mNumGamesAutoplay) {
                        mWorld.dimHumanCards();
                    }
                }
                else {
                    updateState(GameState.Showdown);
                    mWorld.dimHumanCards();
                }
            }
        }
    }

    /**
     * Disables all buttons, then every mTick seconds moves all bet and win animators one step.
     * When none is still moving, stats are recorded and the hand ends in Ready, or in
     * ReadyAutoplay while autoplay is on.
     */
    private void updateShowdown(List<TouchEvent> touchEvents, float deltaTime) {

        disableButtons();

        mTickTime += deltaTime;
        if (mTickTime >= mTick) {
            int show = animateBetChips();
            show += animateWinChips();

            if (show == 0) {
                mWorld.updateStats();

                if (mWorld.mHuman.getAction() == ACTION_PLAY) {
                    if (mWorld.mIsAutoplay)
                        updateState(GameState.ReadyAutoplay);
                    else
                        updateState(GameState.Ready);
                }
                else { // fold
                    if (mWorld.mIsAutoplay)
                        updateState(GameState.ReadyAutoplay);
                    else
                        updateState(GameState.Ready);
                }
            }
            mTickTime = 0f;
        }
    }


    /**
     * Ends a hand. ReadyAutoplay counts the hand first, and if the count reaches
     * mNumGamesAutoplay, finishAutoplay ends in Ready instead; Ready goes through finishPlay. For
     * example, with a target of 5, the fifth hand makes the count 5 and autoplay stops.
     */
    private void updateState(GameState state) {
        if (state == GameState.ReadyAutoplay) {
            mWorld.mAutoplayCount++;

            if (mWorld.mAutoplayCount >= mNumGamesAutoplay) {
                finishAutoplay();
                return;
            }
        }
        else if (state == GameState.Ready) {
            finishPlay();
        }

        mState = state;
    }


    /**
     * Turns the player's cards face down and starts their animators. Animator.setNumSteps is
     * called on the class, so the 1 or 5 steps set here replace the count that updateGameSpeed
     * set.
     */
    private void startFoldAnimation() {
        // called when the hand is folded
        int idx;

        for (Animator anim : mAnimHumanCards) {
            idx = anim.getId();
            mWorld.mHuman.mCards[idx].setFaceup(false);
            if (Settings.strSpeed.equalsIgnoreCase(Utils.getResString(R.string.fastest))) {
                Animator.setNumSteps(1);
            }
            else {
                Animator.setNumSteps(5);
            }
            anim.start();
        }

        // send the ante chips to the dealer tray
        idx = 0;

        // The ante animator is reset to its start, and set moving only when the ante wins nothing.
        for (ChipStackAnimator anim : mAnimBetStack) {
            if (anim.getId() == idx) {
                anim.stop(anim.getStartPos());
                if (mWorld.getWin(World.WIN_ANTE) <= 0)
                    anim.start();
                break;
            }
        }
    }


    /**
     * The first pass resets each bet stack to its table spot and sends losing stacks to the tray.
     * The second pass rests each win stack at its end point; then, where win minus wager is
     * positive, it restarts the stack from the tray and adds that net amount to the win stack.
     * Ante bonus has no wager, so its whole win counts. For example, a play wager of 10 with a win
     * of 20 moves 10 in chips.
     */
    private void startChipAnimation() {
        // losing bet stacks move to the dealer tray; bet index n maps to win index n + 1 except ante
        for (ChipStackAnimator anim : mAnimBetStack) {
            int idx = anim.getId();
            anim.stop(anim.getStartPos());
            if (idx == 0) {
                // A played ante that won nothing flies to the tray. A folded ante is set straight
                // at its end point, since it already went there during the fold.
                if (mWorld.getWin(World.WIN_ANTE) <= 0 && mWorld.mHuman.getAction() == ACTION_PLAY)
                    anim.start();
                else if (mWorld.mHuman.getAction() == ACTION_FOLD)
                    anim.stop(anim.getEndPos());
            }
            else if (idx == 1) {
                if (mWorld.getWin(World.WIN_PLAY) <= 0)
                    anim.start();
            }
            else if (idx == 2) {
                if (mWorld.getWin(World.WIN_PAIR_PLUS) <= 0)
                    anim.start();
            }
            else if (idx == 3) {
                if (mWorld.getWin(World.WIN_SIX_CARD) <= 0)
                    anim.start();
            }
        }


        for (ChipStackAnimator anim : mAnimWinStack) {
            anim.stop(anim.getEndPos());
            long netwin = 0;
            long wager = 0;
            int idx = anim.getId();

            long win = mWorld.getWin(idx);

            if (idx == 0) {
                wager = mWorld.getWager(World.BET_ANTE);
                netwin = 0;
            }
            else if (idx == 1) {
                netwin = 0;
            }
            else if (idx == 2) {
                wager = mWorld.getWager(World.BET_PLAY);
                netwin = 0;
            }
            else if (idx == 3) {
                wager = mWorld.getWager(World.BET_PAIR_PLUS);
                netwin = 0;
            }
            else if (idx == 4) {
                wager = mWorld.getWager(World.BET_SIX_CARD);
                netwin = 0;
            }


            // Chips fly only for a positive net win, so a stake that is merely returned does not
            // animate.
            if (idx >= 0 && idx <= 4) {
                netwin = win - wager;

                if (netwin > 0) {
                    anim.start();
                    mWorld.addToWinStackAmt(idx, netwin);
                }
            }
        }
    }


    /**
     * A folded ante stays at the tray, and the other stacks step. Stacks still moving are counted
     * so updateShowdown knows when to finish. A finished losing stack is removed from the table,
     * while winning bet stacks stay.
     */
    private int animateBetChips() {
        int count = 0;
        for (ChipStackAnimator anim : mAnimBetStack) {
            int idx = anim.getId();
            if (mWorld.mHuman.getAction() == ACTION_FOLD && idx == 0)
                anim.stop(anim.getEndPos());
            else {
                anim.setStepSize();
                anim.step();
            }

            if (anim.isEnabled()) {
                count++;
            }
            else {
                if (idx == 0) { // ante
                    if (mWorld.getWin(World.WIN_ANTE) <= 0)
                        mWorld.removeBetStack(idx);
                }
                else if (idx == 1) { // play
                    if (mWorld.getWin(World.WIN_PLAY) <= 0)
                        mWorld.removeBetStack(idx);
                }
                else if (idx == 2) { // pair plus
                    if (mWorld.getWin(World.WIN_PAIR_PLUS) <= 0)
                        mWorld.removeBetStack(idx);
                }
                else if (idx == 3) { // six card
                    if (mWorld.getWin(World.WIN_SIX_CARD) <= 0)
                        mWorld.removeBetStack(idx);
                }
            }
        }
        return count;
    }

    /**
     * Steps each win stack and counts those still moving.
     */
    private int animateWinChips() {
        int count = 0;
        for (ChipStackAnimator anim : mAnimWinStack) {
            anim.setStepSize();
            anim.step();
            if (anim.isEnabled()) {
                count++;
            }
            else {
                int idx = anim.getId();

                // Only stacks with a positive win store their final spot and text point. The
                // others keep the tray-based values set in initChipsWin.
                if (mWorld.getWin(idx) > 0) {
                    // update win stack positions
                    Point endPos = anim.getEndPos();
                    Point textPos = anim.getTextOffset();

                    mChipWinStartPos[idx] = new Point(endPos.x, endPos.y);
                    mChipWinTextPos[idx] = new Point(endPos.x + textPos.x, endPos.y + textPos.y);
                }
            }
        }
        return count;
    }

    /**
     * Rewrites the free credits label with the time left of a 14400 s (4 hour) wait. For example,
     * 3600 s after the last grant it shows 10800 s formatted by secsToTimeStr. If less than one
     * second has passed, the label is left as it is.
     */
    private void updateFreeCreditTime() {
        long last_millis = Settings.lastFreeCreditTimeMillis;

        long secs = Utils.getDeltaSecs(last_millis);

        if (secs < 1) return;

        // 4 hours between free credits
        int left = (int) (14400 - secs);

        if (left > 0) {
            String label = Utils.getResString(R.string.free_credits_in);
            String timeStr = Utils.secsToTimeStr(left);

            label = label + " " + timeStr;

            mButtons[BTN_FREE_CREDITS].setLabel(label);
        }
        else {
            String str = Utils.getResString(R.string.get_free_credits);

            mButtons[BTN_FREE_CREDITS].setLabel(str);
        }
    }


    /**
     * Adds World.FREE_CREDITS, restamps the grant time so the wait starts again, and saves. It
     * plays the coin sound even when no toast is shown.
     */
    private void giveFreeCredits(boolean bToast) {
        Settings.credits += World.FREE_CREDITS;
        Settings.lastFreeCreditTimeMillis = System.currentTimeMillis();
        Settings.save();

        if (bToast) {
            StringBuilder sb = new StringBuilder();
            sb.append(Utils.getResString(R.string.you_got));
            sb.append(" ");
            sb.append(Long.toString(World.FREE_CREDITS));
            sb.append(" ");
            sb.append(Utils.getResString(R.string.free_bonus_credits));
            sb.append(".");

            Utils.toast(sb.toString());
        }
        mWorld.playSound(Assets.sndCoins);
    }


    /**
     * Readiness uses World.FREE_CREDIT_MINUTES, while the countdown label uses its own 14400 s
     * figure.
     */
    private boolean isFreeCreditReady() {
        // 4 HOURS for free credit Bonus

        long mins_since_last = Utils.getDeltaMins(Settings.lastFreeCreditTimeMillis);

        if (mins_since_last >= World.FREE_CREDIT_MINUTES)
            return true;

        return false;
    }


    /**
     * Opens the screen shown to players who are out of credits.
     */
    private void handleNotEnoughCredits() {
        Intent intent = new Intent(MyApp.getContext(), NoCreditsActivity.class);
        AndroidGame.getActivity().startActivity(intent);
    }


    /**
     * The toast names the value of the selected chip.
     */
    private void handleNotEnoughToBet(int betChipId) {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getResString(R.string.not_enough_to_bet1));
        sb.append(" ");
        sb.append(Chip.getChipValue(betChipId));
        sb.append(".\n");
        sb.append(Utils.getResString(R.string.not_enough_to_bet2));

        Utils.toast(sb.toString());

    }

    private void handleNotEnoughToRebet(long total_rebet) {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getResString(R.string.not_enough_to_rebet1));
        sb.append(" ");
        sb.append(total_rebet);
        sb.append(".\n");
        sb.append(Utils.getResString(R.string.not_enough_to_rebet2));

        Utils.toast(sb.toString());

    }


    private void handleNoBet() {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getResString(R.string.no_bet));

        Utils.toast(sb.toString());

    }


    private void handleNotEnoughToBetPlay() {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getResString(R.string.not_enough_to_bet_play));

        Utils.toast(sb.toString());
    }


    /**
     * Public entry to start autoplay. If a last bet exists but cannot be covered, it stays in
     * Ready and shows a message; otherwise it rebets, starts autoplay and saves.
     */
    public void startAutoPlay() {

        if (mWorld.hasLastBet()) {
            if (!mWorld.hasEnoughToRebet()) {
                handleNotEnoughToRebet(mWorld.getTotalReBet());
                mState = GameState.Ready;
                return;
            }
            else {
                mWorld.rebet();
            }
        }

        initAutoplay();
        Settings.save();
    }


    /**
     * Takes the target count from the setting, using Integer.MAX_VALUE for infinite. It resets the
     * counters and statistics, and disables all buttons except index 9, which now reads Stop. It
     * then sets the speed and saves the bet as the last bet, so each later hand rebets it.
     */
    private void initAutoplay() {
        if (Settings.strNumGamesAutoplay.equalsIgnoreCase(Utils.getResString(R.string.infinite)))
            mNumGamesAutoplay = Integer.MAX_VALUE;
        else {
            mNumGamesAutoplay = Integer.parseInt(Settings.strNumGamesAutoplay);
        }

        World.sAutoStats.reset();
        mWorld.mAutoplayCount = 0;
        mHasUpdateWin = false;
        mWorld.mIsAutoplay = true;
        disableButtons();
        enableButton(BTN_AUTO);
        mState = GameState.ReadyAutoplay;
        updateGameSpeed();
        mTickTime = 0f;

        mWorld.saveLastBet();
    }


    /**
     * Compares the player's 3-card hand type index with the index of the chosen play option in
     * play_array plus 1. For example, with option index 2, hand types 0 to 3 play and higher ones
     * fold.
     */
    private int getAutoplayAction() {
        int human_hand_type_3card = mWorld.mHuman.getHandType3(mWorld.mHuman.getHandValue3());

        int play = getPlayHandType(Settings.strPlayAutoplay);
        if (human_hand_type_3card <= play + 1)
            return ACTION_PLAY;
        else
            return ACTION_FOLD;
    }


    private int getPlayHandType(String str) {
        return Utils.stringToIndexFromArray(R.array.play_array, str);
    }


    /**
     * Stops autoplay when either the 3-card or the 6-card hand type index is at or below the index
     * chosen in its stop array.
     */
    private boolean isStopAutoplay() {
        int human_hand_type_3card = mWorld.mHuman.getHandType3(mWorld.mHuman.getHandValue3());

        int stop = Utils.stringToIndexFromArray(R.array.stop_if_3card_array, Settings.strStopIf3CardAutoplay);

        if (human_hand_type_3card <= stop)
            return true;

        int human_hand_type_6card = mWorld.mHuman.getHandType6(mWorld.mHuman.getHandValue6());

        stop = Utils.stringToIndexFromArray(R.array.stop_if_6card_array, Settings.strStopIf6CardAutoplay);

        if (human_hand_type_6card <= stop)
            return true;

        return false;
    }


    /**
     * Turns autoplay off, restores the buttons and the Auto label, and returns to Ready. It lets
     * the screen sleep and opens AutoplayStatsActivity with the number of hands played under
     * "autoplay_count".
     */
    private void finishAutoplay() {
        mWorld.mIsAutoplay = false;
        mHasUpdateWin = false;

        enableButtons();

        mButtons[BTN_AUTO].setLabel(R.string.auto);

        mState = GameState.Ready;

        Utils.keepScreenOn(false);

        Intent intent = new Intent(MyApp.getContext(), AutoplayStatsActivity.class);
        intent.putExtra("autoplay_count", mWorld.mAutoplayCount);
        AndroidGame.getActivity().startActivity(intent);

        Settings.save();
    }


    /**
     * Plain end of a manual hand: buttons back on, Ready, settings saved.
     */
    private void finishPlay() {
        enableButtons();

        mState = GameState.Ready;

        Settings.save();
    }


    public void startBlinkingMessage() {

    }


    /**
     * Public hook that re-reads the speed setting and saves.
     */
    public void updateSettings() {
        updateGameSpeed();

        Settings.save();
    }


    /**
     * Maps the speed_array index (0 slowest to 6 fastest) to a tick and an animation step count;
     * for example, normal gives 0.075 s and 9 steps. An index outside 0 to 6 leaves both
     * unchanged.
     */
    private void updateGameSpeed() {

        int idx = Utils.stringToIndexFromArray(R.array.speed_array, Settings.strSpeed);

        switch (idx) {
            case 0: // slowest
                mTick = SPEED_SLOWEST;
                Animator.setNumSteps(18);
                break;

            case 1: // slower
                mTick = SPEED_SLOWER;
                Animator.setNumSteps(15);
                break;

            case 2: // slow
                mTick = SPEED_SLOW;
                Animator.setNumSteps(12);
                break;

            case 3: // normal
                mTick = SPEED_NORMAL;
                Animator.setNumSteps(9);
                break;

            case 4: // fast
                mTick = SPEED_FAST;
                Animator.setNumSteps(6);
                break;

            case 5: // faster
                mTick = SPEED_FASTER;
                Animator.setNumSteps(4);
                break;

            case 6: // fastest
                mTick = SPEED_FASTEST;
                Animator.setNumSteps(1);
                break;
            default:
                break;
        }
    }


    /**
     * Loads the Classic theme and rebuilds the whole layout with its colours.
     */
    private void updateTheme() {
        mTheme.load("Classic");
        updateUi();
    }


    private void enableButton(int idx) {
        mButtons[idx].setEnable(true);
    }

    /**
     * Enables all 15 buttons. Free credits is then disabled again while the wait runs, or when an
     * ad is expected but not yet loaded.
     */
    private void enableButtons() {
        for (int i = 0; i < NUM_BUTTONS; ++i) {
            // enable all buttons
            enableButton(i);
        }

        // free credits need the wait to be over and an ad loaded, unless ads failed to load
        if (!isFreeCreditReady())
            disableButton(BTN_FREE_CREDITS);
        else if (!myGame.adFailedToLoad && !myGame.isAdLoaded())
            disableButton(BTN_FREE_CREDITS);
    }


    private void disableButton(int idx) {
        mButtons[idx].setEnable(false);
    }


    /**
     * Disables everything, but keeps index 9 on during autoplay so it can act as Stop.
     */
    private void disableButtons() {
        for (int i = 0; i < NUM_BUTTONS; ++i) {
            // disable all buttons
            disableButton(i);
        }
        if (mWorld.mIsAutoplay)
            enableButton(BTN_AUTO);
    }


    /**
     * Sends one click event to analytics, labelled with the button's name string.
     */
    private void trackButtonEvent(int btnId) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(Utils.getResString(R.string.ga_click))
                .setAction(Utils.getResString(R.string.ga_button))
                .setLabel(Utils.getResString(getButtonResId(btnId)))
                .build()
        );
    }


    /**
     * Saves settings when the screen pauses; resume reloads them.
     */
    @Override
    public void pause() {
        Settings.save();
    }


    @Override
    public void resume() {
        Settings.load();
    }


    @Override
    public void dispose() {

    }


    /**
     * Maps tracking ids to name strings. Index 8 has no case, so deal and rebet are reported
     * through 15 and 17, and any id without a case gets ga_invalid_button.
     */
    private int getButtonResId(int btnId) {
        int resId = R.string.ga_invalid_button;

        switch (btnId) {
            case BTN_BET_ANTE:
                resId = R.string.ante;
                break;

            case BTN_BET_PLAY:
                resId = R.string.play;
                break;

            case BTN_BET_PAIR_PLUS:
                resId = R.string.pair_plus;
                break;

            case BTN_BET_SIX_CARD:
                resId = R.string.six_card;
                break;

            case BTN_PREV_CHIP:
                resId = R.string.prev_chip;
                break;

            case BTN_NEXT_CHIP:
                resId = R.string.next_chip;
                break;

            case BTN_CLEAR:
                resId = R.string.clear;
                break;

            case BTN_FOLD:
                resId = R.string.fold;
                break;

            case BTN_AUTO:
                resId = R.string.auto;
                break;

            case BTN_OPTIONS:
                resId = R.string.options;
                break;

            case BTN_STATS:
                resId = R.string.stats;
                break;

            case BTN_BUY_CREDITS:
                resId = R.string.buy_credits;
                break;

            case BTN_FREE_CREDITS:
                resId = R.string.get_free_credits;
                break;

            case BTN_DEALER_TRAY:
                resId = R.string.dealer_tray;
                break;

            case BTN_DEAL_ALT:
                resId = R.string.deal;
                break;

            case BTN_PLAY_ALT:
                resId = R.string.play_button;
                break;

            case BTN_REBET_ALT:
                resId = R.string.rebet;
                break;

            case BTN_STOP_ALT:
                resId = R.string.stop;
                break;
        }

        return resId;
    }
}
