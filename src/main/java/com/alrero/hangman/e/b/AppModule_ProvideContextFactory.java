/*
 * Provider that returns the module's Application as a Context on each get, rejecting a null
 * result.
 */
package com.alrero.hangman.e.b;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  private final AppModule appModule;

  public AppModule_ProvideContextFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return provideContext(appModule);
  }

  public static AppModule_ProvideContextFactory create(AppModule appModule) {
    return new AppModule_ProvideContextFactory(appModule);
  }

  public static Context provideContext(AppModule instance) {
    // A module built with a null Application makes this throw a NullPointerException with the
    // message below instead of returning null.
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
