/*
 * Models one chip as a denomination id, its value, a sprite chosen by face style, and a screen
 * position. setChip is the single place that derives value and pixmap from the type and id, so
 * both constructors go through it. The static lookups map each id to a pixmap held by Assets and
 * to a long value, so callers can also query a denomination without creating a chip.
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Color;
import android.graphics.Point;

import com.badlogic.androidgames.framework.Pixmap;
import com.eldavia.util.Utils;

public class Chip {
    /**
     * Ids 0 to 9 are denominations ordered by rising value, and NUM_CHIPS (10) counts them; the
     * defaults make the no-argument chip a face-on 5.
     */
    public static final int FACE_ON = 0, FACE_UP = 1, CHIP_ID_1 = 0, CHIP_ID_5 = 1, CHIP_ID_25 = 2, CHIP_ID_100 = 3,
            CHIP_ID_500 = 4, CHIP_ID_1k = 5, CHIP_ID_5k = 6, CHIP_ID_25k = 7, CHIP_ID_100k = 8, CHIP_ID_1m = 9,
            NUM_CHIPS = 10, MAX_CHIP_STACK = 20, DEFAULT_CHIP_TYPE = FACE_ON, DEFAULT_BET_CHIP_ID = CHIP_ID_5;
    public static final Point STACK_OFFSET = new Point(0, -8);
    /**
     * These statics are computed once, when the class loads, so the resource colour is read
     * through Utils at that moment; TEXT_RECT_HEIGHT works out as 20 + 20 / 4 = 25.
     */
    public static int SIZE_FACEON = 88, SIZE_FACEUP = 72, TEXT_RECT_WIDTH = 100,
            TEXT_SIZE = 20, TEXT_SIZE_SMALL = 16, TEXT_RECT_HEIGHT = TEXT_SIZE + TEXT_SIZE / 4,
            COLOR_TEXT_BACK = Color.BLACK, COLOR_TEXT_BORDER = Color.LTGRAY, COLOR_TEXT_BET = Color.WHITE,
            COLOR_TEXT_WIN = Color.BLACK, COLOR_TEXT_BACK_WIN = Utils.getResColor(R.color.HoneydewAlpha);
    private long   mChipValue;
    private Point  mPos;
    private Pixmap mPixmap;
    private int    mChipType, mChipId;
    public Chip (final int posX, final int posY, final int chipType, final int chipId) {
        setChip(posX, posY, chipType, chipId);
    }
    /**
     * Places a face-on 5 chip at (0, 0).
     */
    public Chip() {
        this(0, 0, DEFAULT_CHIP_TYPE, DEFAULT_BET_CHIP_ID);
    }
    /**
     * Each call allocates a new Point, so a Point obtained earlier from getPos no longer follows
     * this chip once it is re-set.
     */
    public void setChip(final int posX, final int posY, final int chipType, final int chipId) {
        mChipType = chipType;
        mChipId = chipId;
        mChipValue = getChipValue(mChipId);
        mPixmap = getPixmap(mChipType, mChipId);
        mPos = new Point(posX, posY);
    }
    /**
     * Mutates the existing Point in place, so any caller still holding the result of getPos sees
     * the move.
     */
    public void setPos (final int posX, final int posY) {
        mPos.set(posX, posY);
    }
    public long getChipValue () {
        return mChipValue;
    }
    public Pixmap getPixmap () {
        return mPixmap;
    }
    public Point getPos () {
        return mPos;
    }
    /**
     * Returns null for an id outside 0 to 9, or for a type other than FACE_ON or FACE_UP, so a
     * chip built from such values has no pixmap.
     */
    public static Pixmap getPixmap (final int chipType, final int chipId) {
        if (chipType == FACE_ON) {
            switch (chipId) {
                case CHIP_ID_1    : return Assets.chipfaceon1;
                case CHIP_ID_5    : return Assets.chipfaceon5;
                case CHIP_ID_25   : return Assets.chipfaceon25;
                case CHIP_ID_100  : return Assets.chipfaceon100;
                case CHIP_ID_500  : return Assets.chipfaceon500;
                case CHIP_ID_1k   : return Assets.chipfaceon1k;
                case CHIP_ID_5k   : return Assets.chipfaceon5k;
                case CHIP_ID_25k  : return Assets.chipfaceon25k;
                case CHIP_ID_100k : return Assets.chipfaceon100k;
                case CHIP_ID_1m   : return Assets.chipfaceon1m;
                default           : return null;
            }
        }
        else if (chipType == FACE_UP) {
            switch (chipId) {
                case CHIP_ID_1    : return Assets.chipup1;
                case CHIP_ID_5    : return Assets.chipup5;
                case CHIP_ID_25   : return Assets.chipup25;
                case CHIP_ID_100  : return Assets.chipup100;
                case CHIP_ID_500  : return Assets.chipup500;
                case CHIP_ID_1k   : return Assets.chipup1k;
                case CHIP_ID_5k   : return Assets.chipup5k;
                case CHIP_ID_25k  : return Assets.chipup25k;
                case CHIP_ID_100k : return Assets.chipup100k;
                case CHIP_ID_1m   : return Assets.chipup1m;
                default           : return null;
            }
        }
        return null;
    }
    /**
     * An unknown id yields 25, not 0, so for id 10 this returns 25 while getPixmap returns null.
     */
    public static long getChipValue (final int chipId) {
        switch (chipId) {
            case CHIP_ID_1    : return 1L;
            case CHIP_ID_5    : return 5L;
            case CHIP_ID_25   : return 25L;
            case CHIP_ID_100  : return 100L;
            case CHIP_ID_500  : return 500L;
            case CHIP_ID_1k   : return 1000L;
            case CHIP_ID_5k   : return 5000L;
            case CHIP_ID_25k  : return 25000L;
            case CHIP_ID_100k : return 100000L;
            case CHIP_ID_1m   : return 1000000L;
            default           : return 25L;
        }
    }
}
