// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework;

import java.util.List;

public interface Input {

    class TouchEvent {
        public static final int TOUCH_DOWN = 0, TOUCH_UP = 1;

        public int type, x, y;
    }

    class KeyEvent {
        public static final int KEY_DOWN = 0, KEY_UP = 1;

        public int type, keyCode;
    }

    // events buffered since the previous call (x, y in frame buffer coordinates)
    List<TouchEvent> getTouchEvents();

    // events buffered since the previous call
    List<KeyEvent> getKeyEvents();
}
