// Stand-in for the game framework com.badlogic.androidgames.framework (written for this project from its callers).
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Sound;

import java.io.IOException;

/**
 * Offers only newSound; the framework's AndroidAudio also has newMusic for tracks streamed through
 * MediaPlayer.
 */
public class AndroidAudio implements Audio {

    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(20)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    @Override
    public Sound newSound(String assetFile) {
        try (AssetFileDescriptor descriptor = assets.openFd(assetFile)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 1));
        }
        catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + assetFile + "'", e);
        }
    }
}
