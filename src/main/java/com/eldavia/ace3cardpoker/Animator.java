/*
 * Moves a point in straight, evenly spaced steps from a start position to an end position. A
 * caller runs init (or the constructor), then setStepSize, then start, and then calls step once
 * per frame while isEnabled is true, drawing at getCurPos. The last step lands exactly on the end
 * position and disables the animator. The step count is one static value shared by every instance
 * and read by both setStepSize and step.
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Point;

// Moves a position from its start to its end in a number of steps
public class Animator {
    public static final Point DEFAULT_POS = new Point(0, 0);
    public static final Point DEFAULT_OFFSET = new Point(0, 0);
    private static int sNumSteps = 9;
    protected int mId;
    protected boolean mIsEnabled;
    protected Point mStartPos = new Point(), mCurPos = new Point(), mEndPos = new Point();
    private float mStepX, mStepY;
    private int mStep;
    public Animator (final int id, final Point startPos, final Point endPos) {
        init(id, startPos, endPos);
    }
    public Animator () {
        this(-1, DEFAULT_POS, DEFAULT_POS);
    }
    public static void setNumSteps (final int numSteps) {
        sNumSteps = numSteps;
    }
    public void init (final int id, final Point startPos, final Point endPos) {
        mId = id;
        mStartPos.set(startPos.x, startPos.y);
        mCurPos.set(startPos.x, startPos.y);
        mEndPos.set(endPos.x, endPos.y);
        mIsEnabled = false;
    }
    public void start () {
        mCurPos.set(mStartPos.x, mStartPos.y);
        mStep = 0;
        mIsEnabled = true;
    }
    public void stop (final Point pos) {
        mCurPos.set(pos.x, pos.y);
        mIsEnabled = false;
    }
    /**
     * Must run after init and before stepping, because start does not call it. Example with 9
     * steps from (0,0) to (90,45): each step moves 10 in x and 5 in y.
     */
    public void setStepSize () {
        mStepX = (float) (mEndPos.x - mStartPos.x) / sNumSteps;
        mStepY = (float) (mEndPos.y - mStartPos.y) / sNumSteps;
    }
    public void step () {
        if (!mIsEnabled)
            return;
        mStep++;
        if (mStep >= sNumSteps) {
            stop(mEndPos);
        }
        else {
            // Each offset is taken from the start rather than added to the last position, so
            // rounding never builds up: step 3 of the example gives (30,15).
            mCurPos.set(mStartPos.x + Math.round(mStepX * mStep), mStartPos.y + Math.round(mStepY * mStep));
        }
    }
    public boolean isEnabled () {
        return mIsEnabled;
    }
    public boolean isAtEndPos () {
        return mCurPos.equals(mEndPos);
    }
    public int getId () {
        return mId;
    }
    public Point getStartPos () {
        // Returns the live point, so changing it changes the animator's state.
        return mStartPos;
    }
    public Point getCurPos () {
        return mCurPos;
    }
    public Point getEndPos () {
        return mEndPos;
    }
}
