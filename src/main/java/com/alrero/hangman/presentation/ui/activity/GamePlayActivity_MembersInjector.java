/*
 * Static setters that place an AppPreferences, a GamePresenter and a SoundPlayer into
 * GamePlayActivity fields; the field names differ from the method names, as the presenter lands in
 * gameState and the store in preferences.
 */
package com.alrero.hangman.presentation.ui.activity;

import com.alrero.hangman.g.b.GamePresenter;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.manager.SoundPlayer;

/**
 * Writes GamePlayActivity's package-private @Inject fields, so this must stay in its package.
 */
public final class GamePlayActivity_MembersInjector {
    public static void injectStore(GamePlayActivity instance, AppPreferences store) {
        instance.preferences = store;
    }

    public static void injectPresenter(GamePlayActivity instance, GamePresenter presenter) {
        instance.gameState = presenter;
    }

    public static void injectSoundPlayer(GamePlayActivity instance, SoundPlayer soundPlayer) {
        instance.soundPlayer = soundPlayer;
    }
}
