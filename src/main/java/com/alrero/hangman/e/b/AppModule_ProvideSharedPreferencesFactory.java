/*
 * Provider that opens the module's SharedPreferences with a Context pulled from a second provider
 * on each get, rejecting a null result.
 */
package com.alrero.hangman.e.b;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule appModule;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule appModule, Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is fetched on every get; in DaggerAppComponent both this provider and the
    // context provider are wrapped in DoubleCheck, so this runs once and reuses the cached
    // Context.
    return provideSharedPreferences(appModule, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(AppModule appModule, Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(appModule, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
