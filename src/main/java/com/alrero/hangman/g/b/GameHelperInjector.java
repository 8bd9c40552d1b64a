/*
 * Writes the AppPreferences straight into a GameHelper's package-private store field.
 */
package com.alrero.hangman.g.b;

import com.alrero.hangman.manager.AppPreferences;

public final class GameHelperInjector {
  public static void injectStore(GameHelper instance, AppPreferences store) {
    instance.store = store;
  }
}
