// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework;

public interface Pixmap {

    int getWidth();

    int getHeight();
}
