/*
 * Creates a SoundPool and loads three raw clips into it, keeping the sound ids that SoundPool
 * returns in a SparseIntArray keyed by the PASS, WRONG and CONGRATS constants. release frees the
 * pool.
 */
package com.alrero.hangman.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.alrero.hangman.en.R;

public class SoundPlayer {

    private static final int PASS_ID = 0;
    private static final int WRONG_ID = 1;
    private static final int CONGRATS_ID = 2;

    private SoundPool soundPool;
    private SparseIntArray soundIds;

    public SoundPlayer(Context context, AppPreferences prefs) {
        loadSounds(context);
    }

    private void loadSounds(Context context) {

        // Plays at most two streams at once. Loading is asynchronous, so a clip may not be ready
        // right after construction.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        soundIds = new SparseIntArray();
        soundIds.put(PASS_ID, soundPool.load(context, R.raw.pass, 1));
        soundIds.put(WRONG_ID, soundPool.load(context, R.raw.wrong, 1));
        soundIds.put(CONGRATS_ID, soundPool.load(context, R.raw.congrats, 1));
    }

    public void release() {
        soundPool.release();
    }
}
