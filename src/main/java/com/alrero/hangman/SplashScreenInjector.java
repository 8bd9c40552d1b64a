/*
 * Assigns the given AppPreferences to a SplashScreen's package-visible field, which is how the
 * field is injected.
 */
package com.alrero.hangman;

import com.alrero.hangman.manager.AppPreferences;

public final class SplashScreenInjector {
    public static void injectAppPreferences(SplashScreen target, AppPreferences appPreferences) {
        target.appPreferences = appPreferences;
    }
}
