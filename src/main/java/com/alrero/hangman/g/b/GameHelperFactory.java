/*
 * Provider that builds a new GameHelper on every get, with no dependencies injected.
 */
package com.alrero.hangman.g.b;

import javax.inject.Provider;

public final class GameHelperFactory implements Provider<GameHelper> {
  @Override
  public GameHelper get() {
    return newGameHelper();
  }

  public static GameHelper newGameHelper() {
    return new GameHelper();
  }
}
