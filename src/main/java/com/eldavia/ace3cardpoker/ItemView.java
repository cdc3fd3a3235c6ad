/*
 * Holds a label with its bounds and centre. With left 10, top 20, width 100 and height 40, the
 * bounds are (10, 20, 110, 60) and the centre is (60, 40).
 */
package com.eldavia.ace3cardpoker;

import android.graphics.Point;
import android.graphics.Rect;

public class ItemView {
    private String    mLabel;
    private Point     mCenter;
    private Rect      mRect;
    public ItemView (final String label, final int left, final int top, final int width, final int height) {
        mLabel = label;
        mRect   = new Rect(left, top, left + width, top + height);
        mCenter = new Point(mRect.centerX(), mRect.centerY());
    }
    public ItemView (final String label, final int centerX, final int centerY) {
        mLabel  = label;
        // With only a centre given, the bounds stay an empty rectangle at the origin.
        mRect   = new Rect(0, 0, 0, 0);
        mCenter = new Point(centerX, centerY);
    }
    public String getLabel() {
        return mLabel;
    }
    public Rect getRect() {
        return mRect;
    }
    public Point getCenter() {
        return mCenter;
    }
}
