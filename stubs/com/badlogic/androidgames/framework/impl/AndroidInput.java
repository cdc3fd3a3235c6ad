// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.androidgames.framework.Input;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {

    private final int frameWidth;
    private final int frameHeight;
    private final List<TouchEvent> touchEvents = new ArrayList<>();
    private final List<KeyEvent> keyEvents = new ArrayList<>();

    public AndroidInput(View view, int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        // Only downs, ups and cancels are kept, so moves are dropped; the framework's handlers
        // also report TOUCH_DRAGGED and pointer ids.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                addTouchEvent(TouchEvent.TOUCH_DOWN, view, event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                addTouchEvent(TouchEvent.TOUCH_UP, view, event, event.getActionIndex());
                break;
        }
        return true;
    }

    private void addTouchEvent(int type, View view, MotionEvent event, int index) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = type;
        touchEvent.x = (int) (event.getX(index) * frameWidth / view.getWidth());
        touchEvent.y = (int) (event.getY(index) * frameHeight / view.getHeight());
        touchEvents.add(touchEvent);
    }

    // returns false so that the activity still gets the keys (back button)
    @Override
    public synchronized boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN || event.getAction() == android.view.KeyEvent.ACTION_UP) {
            KeyEvent keyEvent = new KeyEvent();
            keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            keyEvent.keyCode = keyCode;
            keyEvents.add(keyEvent);
        }
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // Returns new event objects on each call; the framework hands out pooled, reused ones.
        List<TouchEvent> events = new ArrayList<>(touchEvents);
        touchEvents.clear();
        return events;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = new ArrayList<>(keyEvents);
        keyEvents.clear();
        return events;
    }
}
