// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.Screen;

// The game loop runs on the main thread: a Runnable posted on the main looper
// updates and presents the current screen about every 16 ms while the activity is resumed.
public abstract class AndroidGame extends Activity implements Game {

    private static final int FRAME_WIDTH = 1280;
    private static final int FRAME_HEIGHT = 800;
    private static final long FRAME_MILLIS = 16;

    private static Context context;
    private static Activity activity;

    private Bitmap frameBuffer;
    private AndroidRenderView renderView;
    private Graphics graphics;
    private Input input;
    private Audio audio;
    private Screen screen;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrameTime;

    /**
     * Runs update and present on the main thread; the framework's AndroidFastRenderView runs them
     * on its own thread, drawing to a SurfaceView.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float deltaTime = (now - lastFrameTime) / 1000.0f;
            lastFrameTime = now;

            getCurrentScreen().update(deltaTime);
            getCurrentScreen().present(deltaTime);
            renderView.invalidate();

            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        activity = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        renderView = new AndroidRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        input = new AndroidInput(renderView, FRAME_WIDTH, FRAME_HEIGHT);
        audio = new AndroidAudio(this);
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(frame);
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        // Unlike this stub, the framework's setScreen throws IllegalArgumentException for a null
        // screen before pausing the current one.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
