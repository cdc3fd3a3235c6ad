// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework;

import android.graphics.Paint;
import android.graphics.Rect;

public interface Graphics {

    enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    Pixmap newPixmap(String assetFile, PixmapFormat format);

    // size of the frame buffer
    int getWidth();

    int getHeight();

    void drawPixmap(Pixmap pixmap, int x, int y);

    void drawPixmap(Pixmap pixmap, Rect dst, Rect src);

    void drawDimmedPixmap(Pixmap pixmap, Rect dst, Rect src);

    void drawRect(Rect rect, int fillColor, int borderColor);

    void drawRect(int x, int y, int width, int height, int fillColor, int borderColor);

    void drawRoundRect(int x, int y, int width, int height, int fillColor, int borderColor);

    // borderWidth: thick outline along the edge of the oval;
    // innerLineInset: distance from the edge to a thin second outline
    void drawOval(int centerX, int centerY, int width, int height, int fillColor, int borderColor,
                  int borderWidth, int innerLineInset);

    // same as drawOval, for a diamond with corners halfSize away from the center
    void drawDiamond(int centerX, int centerY, int halfSize, int fillColor, int borderColor,
                     int borderWidth, int innerLineInset);

    // y is the text baseline
    void drawText(String text, int x, int y, int textSize, int color, Paint.Align align);

    void drawTextCenter(String text, int x, int y, int textSize, int color);

    void drawTextLeft(String text, int x, int y, int textSize, int color);

    void drawTextRight(String text, int x, int y, int textSize, int color);

    // text on a box filled with fillColor; the text and the box border use textColor
    void drawTextInBound(String text, int x, int y, int textSize, int fillColor, int textColor, Paint.Align align);
}
