/*
 * Builds the app's object graph from an AppModule and injects it into screens. The Builder
 * requires a module, and the constructor wires two caching providers, one for the application
 * Context and one for SharedPreferences. Each public inject method hands off to a private helper.
 * That helper creates fresh AppPreferences, GameHelper, GamePresenter or SoundPlayer objects and
 * passes them to field injectors. Only Context and SharedPreferences are cached; everything else
 * is rebuilt on every injection.
 */
package com.alrero.hangman.e.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrero.hangman.SplashScreen;
import com.alrero.hangman.SplashScreenInjector;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.manager.SoundPlayer;
import com.alrero.hangman.e.b.AppModule;
import com.alrero.hangman.e.b.AppModule_ProvideContextFactory;
import com.alrero.hangman.e.b.AppModule_ProvideSharedPreferencesFactory;
import com.alrero.hangman.g.b.GameHelper;
import com.alrero.hangman.g.b.GameHelperFactory;
import com.alrero.hangman.g.b.GameHelperInjector;
import com.alrero.hangman.g.b.GamePresenter;
import com.alrero.hangman.presentation.ui.activity.BaseActivity;
import com.alrero.hangman.presentation.ui.activity.BaseActivity_MembersInjector;
import com.alrero.hangman.presentation.ui.activity.GamePlayActivity;
import com.alrero.hangman.presentation.ui.activity.GamePlayActivity_MembersInjector;
import com.alrero.hangman.presentation.ui.activity.MainMenuActivity;
import com.alrero.hangman.presentation.ui.activity.MainMenuActivity_MembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Order matters here: the SharedPreferences factory receives provideContextProvider, so the
  // context provider must be assigned first. DoubleCheck wraps each factory so the module method
  // runs once and later get calls return that same instance.
  private void initialize(final AppModule appModuleParam) {
    this.provideContextProvider = DoubleCheck
        .provider(AppModule_ProvideContextFactory.create(appModuleParam));

    this.provideSharedPreferencesProvider = DoubleCheck
        .provider(
            AppModule_ProvideSharedPreferencesFactory
                .create(appModuleParam, provideContextProvider));
  }

  // Builds a new AppPreferences on every call; separate instances still share the one cached
  // Context and SharedPreferences.
  private AppPreferences createPreferencesStore() {
    return new AppPreferences(
        provideContextProvider.get(), provideSharedPreferencesProvider.get());
  }

  private BaseActivity injectBaseActivity2(BaseActivity baseActivity) {
    BaseActivity_MembersInjector.injectStore(baseActivity, createPreferencesStore());
    return baseActivity;
  }

  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    injectBaseActivity2(baseActivity);
  }

  @Override
  public void injectMainMenuActivity(MainMenuActivity mainMenuActivity) {
    injectMainMenuActivity2(mainMenuActivity);
  }

  @Override
  public void injectSplashScreen(SplashScreen splashScreen) {
    injectSplashScreen2(splashScreen);
  }

  @Override
  public void injectGamePlayActivity(GamePlayActivity gamePlayActivity) {
    injectGamePlayActivity2(gamePlayActivity);
  }

  // A new SoundPlayer per call, with its own fresh AppPreferences.
  private SoundPlayer createSoundPlayer() {
    return new SoundPlayer(provideContextProvider.get(), createPreferencesStore());
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Throws if appModule was never set, and appModule itself rejects null, so no component can be
     * created without a module.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  private MainMenuActivity injectMainMenuActivity2(MainMenuActivity instance) {
    MainMenuActivity_MembersInjector
        .injectGameHelper(instance, createGameHelper());
    MainMenuActivity_MembersInjector.injectStore(instance, createPreferencesStore());
    return instance;
  }

  // Writes the store straight into GameHelper's package-private field; its Refreshable is not set
  // here, so setRefreshable must be called before refresh.
  private GameHelper injectGameHelper(GameHelper instance) {
    GameHelperInjector.injectStore(instance, createPreferencesStore());
    return instance;
  }

  private GameHelper createGameHelper() {
    return injectGameHelper(GameHelperFactory.newGameHelper());
  }

  private SplashScreen injectSplashScreen2(SplashScreen instance) {
    SplashScreenInjector.injectAppPreferences(instance, createPreferencesStore());
    return instance;
  }

  private GamePresenter createPresenter() {
    return new GamePresenter();
  }

  // GamePlayActivity receives a store twice, once through the BaseActivity injector and once
  // through its own, each from a separate createPreferencesStore call, plus a new presenter and
  // sound player per injection.
  private GamePlayActivity injectGamePlayActivity2(GamePlayActivity instance) {
    BaseActivity_MembersInjector.injectStore(instance, createPreferencesStore());
    GamePlayActivity_MembersInjector.injectStore(instance, createPreferencesStore());
    GamePlayActivity_MembersInjector.injectPresenter(instance, createPresenter());
    GamePlayActivity_MembersInjector.injectSoundPlayer(instance, createSoundPlayer());
    return instance;
  }
}
