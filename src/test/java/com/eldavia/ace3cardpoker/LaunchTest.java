/*
 * Resolves the launcher activity from the package manager instead of naming it, then builds it
 * with Robolectric. It waits for the splash to start MyGame, builds MyGame from that same intent
 * and checks the table screen and the starting credits.
 */
package com.eldavia.ace3cardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.badlogic.androidgames.framework.impl.AndroidGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

// The start: launches the app as Android does, from the manifest's launcher, hands over from the
// splash to the game, prints what the game shows and writes its frame buffer to target/game.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void startsFromTheLauncherToTheGameTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launch intent from the manifest, so the test follows whichever activity the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Splash: " + text(splash, R.id.tv_app_name) + " | " + text(splash, R.id.tv_version_name)
                + " | " + text(splash, R.id.tv_by) + " | " + text(splash, R.id.tv_copyright));
        assertEquals("Version 1.0", text(splash, R.id.tv_version_name));

        // the splash fills its progress bar on its own thread, then starts the game
        Intent next = null;
        // The splash works on its own thread, so each try sleeps 20 ms of real time and then idles
        // the main looper to run what it posted. There are up to 500 tries.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MyGame.class.getName(), next.getComponent().getClassName());

        MyGame game = Robolectric.buildActivity(MyGame.class, next).setup().get();
        // Half a second of looper time lets the game set its first screen and draw before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(game.getCurrentScreen() instanceof GameScreen);
        System.out.println("Game table: credits " + Settings.credits + ", speed " + Settings.strSpeed
                + ", card back " + Settings.strCardback);
        assertEquals(1000, Settings.credits);

        // The frame buffer is a private field of AndroidGame, so it is read by reflection.
        Field field = AndroidGame.class.getDeclaredField("frameBuffer");
        field.setAccessible(true);
        Bitmap frameBuffer = (Bitmap) field.get(game);
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File png = new File("target/game.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Frame buffer written to " + png.getAbsolutePath());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
