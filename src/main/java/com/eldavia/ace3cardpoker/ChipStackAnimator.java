/*
 * Moves a chip stack through the Animator base and keeps a label point at a fixed offset from the
 * stack's current position. The offset is stored when init runs and reapplied on each step while
 * the stack is moving.
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Point;

public class ChipStackAnimator extends Animator {
    /**
     * Works out to (600, -122), since SIZE_FACEUP is 72 and 72 + 50 = 122.
     */
    public static final Point DEALER_TRAY_POS = new Point(600,
            -Chip.SIZE_FACEUP - 50);
    private Point mTextPos, mTextEndPos, mTextOffset;
    public ChipStackAnimator (final int delay, final Point startPos,
                              final Point endPos, final Point textOffset) {
        // These points must exist before init, because init and setTextPos write into them rather
        // than replacing them.
        mTextPos = new Point();
        mTextEndPos = new Point();
        mTextOffset = new Point();
        init(delay, startPos, endPos, textOffset);
    }
    public ChipStackAnimator () {
        this(-1, DEFAULT_POS, DEFAULT_POS, DEFAULT_OFFSET);
    }
    public void init (final int delay, final Point startPos,
                      final Point endPos, final Point textOffset) {
        super.init(delay, startPos, endPos);
        // Copies the coordinates, so later changes to the caller's Point do not move the label.
        mTextOffset.set(textOffset.x, textOffset.y);
        setTextPos(textOffset);
    }
    public void step() {
        super.step();
        // The label is only recomputed while the animation is enabled and has not yet reached its
        // end position.
        if (mIsEnabled && !isAtEndPos())
            setTextPos();
    }
    public void setTextPos() {
        setTextPos(mTextOffset);
    }
    public void setTextPos(final Point textOffset) {
        mTextPos.set(mCurPos.x, mCurPos.y);
        mTextPos.offset(textOffset.x, textOffset.y);
    }
    /**
     * Sets an absolute position that ignores the offset; the next step overwrites it if the stack
     * is still moving.
     */
    public void setTextPos(final int textPosX, final int textPosY) {
        mTextPos.set(textPosX, textPosY);
    }
    public Point getTextPos() {
        return mTextPos;
    }
    public Point getTextEndPos() {
        // Reuses one Point, so the returned value changes on the next call.
        mTextEndPos.set(mEndPos.x, mEndPos.y);
        mTextEndPos.offset(mTextOffset.x, mTextOffset.y);
        return mTextEndPos;
    }
    public Point getTextOffset() {
        return mTextOffset;
    }
}
