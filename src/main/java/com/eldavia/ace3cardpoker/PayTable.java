/*
 * Holds one pay table's layout and payouts for drawing: a title box and a stack of labeled rows,
 * each keyed by an int type and carrying a payout multiplier. setPos fixes the title rectangle,
 * and each addItem then places its row below the title at the next free slot. So setPos must come
 * before any addItem, and rows keep their coordinates if the position changes later. mItemList
 * keeps rows in the order they were added for drawing, while mItemMap finds them by type. Border
 * and table colors are static and shared by every instance; title colors belong to each table.
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Point;
import android.graphics.Rect;

import com.eldavia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayTable {
    /**
     * The type constants form separate groups that reuse the same values: ROYAL_FLUSH, ANTE_BONUS
     * and PUSH are all 0, for example. A type therefore only has meaning relative to the table it
     * is added to. Accepted types run from 0 to NO_HANDTYPE-1, that is 0 to 9.
     */
    public static final int PUSH             = 0;
    public static final int ANTE_BONUS       = 0;
    public static final int MINI_ROYAL       = 0;
    public static final int ROYAL_FLUSH      = 0;
    public static final int STRAIGHT_FLUSH   = 1;
    public static final int PAIRPLUS_BONUS   = 1;
    public static final int QUADS            = 2;
    public static final int SIXCARD_BONUS    = 2;
    public static final int FULL_HOUSE       = 3;
    public static final int DEALER_NOT_PLAY  = 3;
    public static final int FLUSH            = 4;
    public static final int DEALER_PLAYS     = 4;
    public static final int STRAIGHT         = 5;
    public static final int TRIPS            = 6;
    public static final int PAIR             = 7;
    public static final int ANTE             = 8;
    public static final int PLAY             = 9;
    public static final int NO_HANDTYPE      = 10;

    public static final int NO_BONUS         = 10;

    public static final int NUM_PAYTABLES    = 5;

    public static int sDefaultWidth = 280;  //Table width
    public static int sDefaultTitleTextSize = 30; //Title text size
    public static int sTitleHeight  = 40; //Title height
    public static int sTitleMargin = 2; //Title margin to left, right, top
    public static int sItemTextSize = 24; //Item text size
    /**
     * Row height is the text size plus a quarter of it: 24 + 24/4 = 30 pixels.
     */
    public static int sItemHeight =  sItemTextSize + sItemTextSize/4;
    public static int sItemMarginX = 6;
    public static int sItemMarginBottom = 8;
    public static int sItemMarginTop = 18;

    public static int sScreenBorder     = 3; //border
    public static int sTableGap         = 4; //different between table's bottom and table below's top

    /**
     * These three colors are static, so setting them through any instance changes them for all
     * tables.
     */
    public static int sColorBorder;
    public static int sColorTableBack;
    public static int sColorTableText;

    private class ItemRow {
        public String mLabel;
        public int mPayout;
        public Rect mRect;
        public Rect mTextBound;
    }

    /**
     * Rows keyed by type for lookup; mItemList records the order in which types were added.
     */
    public HashMap<Integer, ItemRow> mItemMap = new HashMap<Integer,ItemRow>();
    public List<Integer> mItemList = new ArrayList<Integer> ();

    private String mTitle = "";
    private int mTitleTextSize = sDefaultTitleTextSize;
    private Rect mTitleRect;
    private Rect mTitleTextBound;

    private Rect mRect;
    private Point mPos = new Point();
    private int mWidth;
    private int mColorTitleBack;
    private int mColorTitleText;

    public PayTable() {
        this (sDefaultWidth);
    }



    public PayTable(int width) {
        mWidth              = width;

        mRect              = new Rect();
        updateRect();
    }

    public void addItem (int type, int labelStringId, int payout) {
        // Out-of-range types are ignored without notice. The new row's index is the number of rows
        // already stored.
        if(type<PUSH || type>NO_HANDTYPE-1) return;
        int itemCount = mItemMap.size();

        Rect rc = new Rect();
        rc.left      = mPos.x;
        // The mPos.y terms cancel, so the row starts at the title bottom, plus the top margin,
        // plus one row height per earlier row. With the title at y=0 (bottom 40), the third row
        // starts at 40 + 18 + 2*30 = 118. mTitleRect is only created in setPos, so setPos must
        // have been called first.
        rc.top       = mPos.y + mTitleRect.bottom - mPos.y + sItemMarginTop + itemCount*sItemHeight;
        rc.right     = rc.left+mWidth;
        rc.bottom    = rc.top+sItemHeight;
        Rect rcText = new Rect(rc);
        // The text area is the row shrunk by sItemMarginX on the left and right, keeping its full
        // height.
        rcText.inset(sItemMarginX,0);

        ItemRow item = new ItemRow();
        item.mLabel = Utils.getResString(labelStringId);
        item.mPayout = payout;
        item.mRect = new Rect(rc);
        item.mTextBound = new Rect(rcText);

        mItemMap.put(type, item);
        mItemList.add(type);

        // Grows the outer rectangle to include the new row.
        updateRect();
    }

    public void updateRect() {
        mRect.left = mPos.x;
        mRect.top = mPos.y;
        mRect.right = mRect.left + mWidth;
        // Height is the title, one row height per stored item, and the bottom margin: with three
        // items, 40 + 3*30 + 8 = 138.
        mRect.bottom = mRect.top + sTitleHeight + mItemMap.size()*sItemHeight + sItemMarginBottom;
    }

    public void setTitle(int labelStringId) {
        this.mTitle            = Utils.getResString(labelStringId);
    }

    public void setTitleTextSize(int textSize) {
        mTitleTextSize = textSize;
    }

    public void setPos(int x, int y) {
        // Only the position and the title rectangles are rebuilt here. mRect is refreshed on the
        // next addItem or updateRect call, and existing rows keep their old coordinates.
        mPos                    = new Point(x, y);

        mTitleRect              = new Rect();
        mTitleRect.left         = mPos.x;
        mTitleRect.top          = mPos.y;
        mTitleRect.right        = mTitleRect.left + mWidth;
        mTitleRect.bottom       = mTitleRect.top + sTitleHeight;

        mTitleTextBound         = new Rect(mTitleRect);
        // The text bound sits sTitleMargin pixels inside the title on every side.
        mTitleTextBound.inset(sTitleMargin, sTitleMargin);
    }

    public void setBorderColor(int colorBorder) {
        sColorBorder = colorBorder;
    }

    public void setTitleColor(int colorBack, int colorText) {
        mColorTitleBack        = colorBack;
        mColorTitleText        = colorText;
    }

    public void setTableColor(int colorBack, int colorText) {
        sColorTableBack = colorBack;
        sColorTableText = colorText;
    }

    public int getWidth() {
        return mWidth;
    }

    public Rect getRect() {
        return mRect;
    }

    public Point getPos() {
        return mPos;
    }

    public int getBorderColor() {
        return sColorBorder;
    }

    public int getTableBackColor() {
        return sColorTableBack;
    }

    public int getTableTextColor() {
        return sColorTableText;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    public Rect getTitleRect() {
        return mTitleRect;
    }

    public Rect getTitleTextBound() {
        return mTitleTextBound;
    }

    public int getTitleBackColor() {
        return mColorTitleBack;
    }

    public int getTitleTextColor() {
        return mColorTitleText;
    }

    public String getItemLabel(int type) {
        if(type<PUSH || type>NO_HANDTYPE-1) return "";
        // An in-range type must already have been added, since mItemMap.get returns null for a key
        // that is not present.
        return mItemMap.get(type).mLabel;
    }

    public Rect getItemRect(int type) {
        if(type<PUSH || type>NO_HANDTYPE-1) return null;
        return mItemMap.get(type).mRect;
    }

    public Rect getItemTextBound (int type) {
        if(type<PUSH || type>NO_HANDTYPE-1) return null;
        return mItemMap.get(type).mTextBound;
    }

    public long getPayout (int type) {
        if(type<PUSH || type>NO_HANDTYPE-1) return 0;
        return mItemMap.get(type).mPayout;
    }

    public String getPayoutStr (int type) {
        if(type<PUSH || type>NO_HANDTYPE-1) return "";
        long payout = getPayout(type);
        // A zero payout is shown as the push string. Otherwise the multiplier is followed by a
        // space and the to_one text, so a payout of 3 shows as 3 and then that text.
        if(payout==0)
            return Utils.getResString(R.string.push);
        else
            return Long.toString(payout) + " " + Utils.getResString(R.string.to_one);
    }

    public long getTotalPayout(int type, long bet) {
        if(type<PUSH || type>NO_HANDTYPE-1) return 0;
        // The result is the multiplier times the bet: 3 with a bet of 10 gives 30, and a push
        // gives 0.
        return getPayout(type) * bet;
    }

}
