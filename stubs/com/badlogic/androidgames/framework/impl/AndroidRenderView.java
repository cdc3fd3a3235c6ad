// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

// Shows the frame buffer scaled to the view's bounds.
public class AndroidRenderView extends View {

    private final Bitmap frameBuffer;
    private final Rect dst = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public AndroidRenderView(Context context, Bitmap frameBuffer) {
        super(context);
        this.frameBuffer = frameBuffer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dst, paint);
    }
}
