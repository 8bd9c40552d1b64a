package com.alrero.hangman.presentation.ui.activity;

import com.alrero.hangman.g.b.GameHelper;
import com.alrero.hangman.manager.AppPreferences;

/**
 * Writes MainMenuActivity's package-private fields, so this must stay in its package.
 */
public final class MainMenuActivity_MembersInjector {
    public static void injectGameHelper(MainMenuActivity instance, GameHelper gameHelper) {
        instance.gameSession = gameHelper;
    }

    public static void injectStore(MainMenuActivity instance, AppPreferences store) {
        instance.gamePrefs = store;
    }
}
