/*
 * A playing card's rank and suit, together with how it is drawn: its table position and its
 * visible, face-up and dimmed flags, which are all false until set. Static helpers map a rank and
 * suit to a cell of the card-face sheet and a position to the card's screen rectangle. Others map
 * cardback ids and names to pixmaps and to entries of the cardback and cardfront string arrays.
 * intersect uses the screen rectangle to hit-test a touch against the card.
 */
package com.eldavia.poker;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.androidgames.framework.Pixmap;
import com.eldavia.ace3cardpoker.Assets;
import com.eldavia.ace3cardpoker.MyApp;
import com.eldavia.ace3cardpoker.R;
import com.eldavia.util.Utils;

public class Card {
    // rank 2 to 14 (ace), suit 1 to 4
    public static final int WIDTH = 100, HEIGHT = 140;
    public static final String DEFAULT_CARDFRONT_NAME = "Classic";
    public static final String DEFAULT_CARDBACK_NAME = "Red";
    private static final String[] RANK_NAMES_LONG = {"Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
            "Nine", "Ten", "Jack", "Queen", "King", "Ace"};
    private int     mRank, mSuit;
    private Point   mPos = new Point();
    private boolean mIsVisible, mIsFaceup, mIsDimmed;
    public Card (final int rank, final int suit) {
        set(rank, suit);
    }
    public Card () {
        // A card built with no arguments is the ace of suit 1 until set changes it.
        this(14, 1);
    }
    public void set (final int rank, final int suit) {
        mRank = rank;
        mSuit = suit;
    }
    public int getRank () {
        return mRank;
    }
    public int getSuit () {
        return mSuit;
    }
    public void setPos (final int x, final int y) {
        mPos.set(x, y);
    }
    public Point getPos () {
        return mPos;
    }
    public void setVisible (final boolean visible) {
        mIsVisible = visible;
    }
    public boolean isVisible () {
        return mIsVisible;
    }
    public void setFaceup (final boolean faceup) {
        mIsFaceup = faceup;
    }
    public boolean isFaceup () {
        return mIsFaceup;
    }
    public void setDimmed (final boolean dimmed) {
        mIsDimmed = dimmed;
    }
    public boolean isDimmed () {
        return mIsDimmed;
    }
    public boolean intersect (final int x, final int y) {
        // Rect.contains includes the left and top edges but not the right and bottom, so a card at
        // (10,20) is hit for x 10 to 109 and y 20 to 159.
        return getScreenSrcRect(mPos.x, mPos.y).contains(x, y);
    }
    // the card's cell in a card sheet of 13 ranks (columns) by 4 suits (rows)
    public static Rect getBitmapSrcRect (final int rank, final int suit) {
        // Rank 12 of suit 3 gives left 1000 and top 280, so its cell is (1000,280)-(1100,420) in a
        // sheet 1300 by 560 pixels.
        int left = (rank - 2) * WIDTH;
        int top = (suit - 1) * HEIGHT;
        return new Rect(left, top, left + WIDTH, top + HEIGHT);
    }
    // the card's rectangle on the table
    public static Rect getScreenSrcRect (final int x, final int y) {
        return new Rect(x, y, x + WIDTH, y + HEIGHT);
    }
    public static Pixmap getCardbackPixmap (final int id) {
        // Ids 0 to 10 each pick their own back. Any other id falls through to the sunlight back,
        // including -1 from a name that getCardbackId did not find.
        switch (id) {
            case 0  : return Assets.cardback_aged;
            case 1  : return Assets.cardback_black;
            case 2  : return Assets.cardback_bright_blue;
            case 3  : return Assets.cardback_leather;
            case 4  : return Assets.cardback_midnight_blue;
            case 5  : return Assets.cardback_neon_purple;
            case 6  : return Assets.cardback_red;
            case 7  : return Assets.cardback_shady_green;
            case 8  : return Assets.cardback_skin;
            case 9  : return Assets.cardback_solarized;
            case 10 : return Assets.cardback_sticks;
            default : return Assets.cardback_sunlight;
        }
    }
    public static int getCardbackId (final String name) {
        // Looks the name up in the cardback array, ignoring case, and gives -1 when it is absent.
        return Utils.stringToIndexFromArray(R.array.cardback_array, name);
    }
    public static String getCardbackName (final int id) {
        // Indexes the array directly, so an id outside it throws ArrayIndexOutOfBoundsException.
        return MyApp.getContext().getResources().getStringArray(R.array.cardback_array)[id];
    }
    public static int getCardfrontId (final String name) {
        return Utils.stringToIndexFromArray(R.array.cardfront_array, name);
    }
    public static String getCardfrontName (final int id) {
        return MyApp.getContext().getResources().getStringArray(R.array.cardfront_array)[id];
    }
    public static String rankNameLong (final int rank) {
        // Rank 2 maps to index 0 (Two) and rank 14 to index 12 (Ace); a rank outside 2 to 14
        // throws.
        return RANK_NAMES_LONG[rank - 2];
    }
}
