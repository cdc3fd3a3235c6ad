/*
 * Turns raw touch events into four-way swipes and double taps for a SimpleGestureListener. The
 * owner must pass its MotionEvents to onTouchEvent; the GestureDetector then recognises flings and
 * double taps and calls the overrides below, which report to the listener.
 */
package com.eldavia.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    /**
     * Distance is measured in pixels and velocity in pixels per second, the units GestureDetector
     * reports.
     */
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 100;

    public interface SimpleGestureListener {
        void onSwipe(int direction);
        void onDoubleTap();
    }

    private final GestureDetector mDetector;
    private final SimpleGestureListener mListener;

    public SimpleGestureFilter(Activity activity, SimpleGestureListener listener) {
        mDetector = new GestureDetector(activity, this);
        mListener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();

        // The larger movement decides the axis, and a tie counts as horizontal. For dx -150, dy 40
        // and velocityX -800, this reports SWIPE_LEFT. Screen y grows downward, so a negative dy
        // means up.
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (Math.abs(dx) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY)
                return false;
            mListener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
        }
        else {
            if (Math.abs(dy) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY)
                return false;
            mListener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mListener.onDoubleTap();
        return true;
    }
}
