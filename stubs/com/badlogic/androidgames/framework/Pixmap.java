// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework;

// an image loaded by Graphics.newPixmap, drawn by Graphics.drawPixmap
public interface Pixmap {
}
