// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Has none of the framework's clear, drawPixel or drawLine.
 */
public class AndroidGraphics implements Graphics {

    private static final float BORDER_WIDTH = 2;
    private static final float CORNER_RADIUS = 10;
    private static final float TEXT_PADDING = 4;
    private static final float SQRT2 = (float) Math.sqrt(2);

    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Pixmaps are drawn with bitmap filtering; the framework's AndroidGraphics draws them with a
     * null paint.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimmedPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
        // halves the red, green and blue of every pixel
        dimmedPaint.setColorFilter(new LightingColorFilter(0xFF808080, 0));
    }

    @Override
    public Pixmap newPixmap(String assetFile, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (format == PixmapFormat.RGB565)
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        else
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap;
        try (InputStream in = assets.open(assetFile)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + assetFile + "'", e);
        }
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode bitmap from asset '" + assetFile + "'");
        return new AndroidPixmap(bitmap);
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, bitmapPaint);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, Rect dst, Rect src) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, src, dst, bitmapPaint);
    }

    @Override
    public void drawDimmedPixmap(Pixmap pixmap, Rect dst, Rect src) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, src, dst, dimmedPaint);
    }

    @Override
    public void drawRect(Rect rect, int fillColor, int borderColor) {
        drawRect(rect.left, rect.top, rect.width(), rect.height(), fillColor, borderColor);
    }

    /**
     * The framework's drawRect takes one color and only fills; this one also strokes a border
     * inset by half its 2-pixel width, which keeps the border inside the rectangle.
     */
    @Override
    public void drawRect(int x, int y, int width, int height, int fillColor, int borderColor) {
        RectF rect = new RectF(x, y, x + width, y + height);
        fill(fillColor);
        canvas.drawRect(rect, paint);
        stroke(borderColor, BORDER_WIDTH);
        rect.inset(BORDER_WIDTH / 2, BORDER_WIDTH / 2);
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int fillColor, int borderColor) {
        RectF rect = new RectF(x, y, x + width, y + height);
        fill(fillColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        stroke(borderColor, BORDER_WIDTH);
        rect.inset(BORDER_WIDTH / 2, BORDER_WIDTH / 2);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
    }

    @Override
    public void drawOval(int centerX, int centerY, int width, int height, int fillColor, int borderColor,
                         int borderWidth, int innerLineInset) {
        RectF oval = new RectF(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
        fill(fillColor);
        canvas.drawOval(oval, paint);

        // outline with its outer edge on the bounds
        stroke(borderColor, borderWidth);
        oval.inset(borderWidth / 2f, borderWidth / 2f);
        canvas.drawOval(oval, paint);

        // thin line innerLineInset inside the bounds
        stroke(borderColor, BORDER_WIDTH);
        float inset = innerLineInset + BORDER_WIDTH / 2 - borderWidth / 2f;
        oval.inset(inset, inset);
        canvas.drawOval(oval, paint);
    }

    @Override
    public void drawDiamond(int centerX, int centerY, int halfSize, int fillColor, int borderColor,
                            int borderWidth, int innerLineInset) {
        fill(fillColor);
        canvas.drawPath(diamond(centerX, centerY, halfSize), paint);

        // moving each side in by d moves the corners in by d * sqrt(2)
        stroke(borderColor, borderWidth);
        canvas.drawPath(diamond(centerX, centerY, halfSize - borderWidth / 2f * SQRT2), paint);

        stroke(borderColor, BORDER_WIDTH);
        canvas.drawPath(diamond(centerX, centerY, halfSize - (innerLineInset + BORDER_WIDTH / 2) * SQRT2), paint);
    }

    private Path diamond(int centerX, int centerY, float halfSize) {
        Path path = new Path();
        path.moveTo(centerX, centerY - halfSize);
        path.lineTo(centerX + halfSize, centerY);
        path.lineTo(centerX, centerY + halfSize);
        path.lineTo(centerX - halfSize, centerY);
        path.close();
        return path;
    }

    @Override
    public void drawText(String text, int x, int y, int textSize, int color, Paint.Align align) {
        fill(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawTextCenter(String text, int x, int y, int textSize, int color) {
        drawText(text, x, y, textSize, color, Paint.Align.CENTER);
    }

    @Override
    public void drawTextLeft(String text, int x, int y, int textSize, int color) {
        drawText(text, x, y, textSize, color, Paint.Align.LEFT);
    }

    @Override
    public void drawTextRight(String text, int x, int y, int textSize, int color) {
        drawText(text, x, y, textSize, color, Paint.Align.RIGHT);
    }

    @Override
    public void drawTextInBound(String text, int x, int y, int textSize, int fillColor, int textColor, Paint.Align align) {
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        float left = x;
        if (align == Paint.Align.CENTER)
            left -= width / 2;
        else if (align == Paint.Align.RIGHT)
            left -= width;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        RectF box = new RectF(left - TEXT_PADDING, y + metrics.ascent - TEXT_PADDING,
                left + width + TEXT_PADDING, y + metrics.descent + TEXT_PADDING);

        fill(fillColor);
        canvas.drawRect(box, paint);
        stroke(textColor, BORDER_WIDTH);
        canvas.drawRect(box, paint);
        drawText(text, x, y, textSize, textColor, align);
    }

    private void fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private void stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }
}
