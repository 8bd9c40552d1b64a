package com.alrero.hangman.presentation.ui.activity;

import com.alrero.hangman.manager.AppPreferences;

/**
 * Writes the package-private store field, so this must stay in BaseActivity's package.
 */
public final class BaseActivity_MembersInjector {
    public static void injectStore(BaseActivity instance, AppPreferences store) {
        instance.store = store;
    }
}
