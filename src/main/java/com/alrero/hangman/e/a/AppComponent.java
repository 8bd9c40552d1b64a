/*
 * Declares the injection entry points: each method fills the dependencies of one screen type, and
 * DaggerAppComponent implements them from AppModule-backed providers.
 */
package com.alrero.hangman.e.a;

import com.alrero.hangman.SplashScreen;
import com.alrero.hangman.presentation.ui.activity.BaseActivity;
import com.alrero.hangman.presentation.ui.activity.GamePlayActivity;
import com.alrero.hangman.presentation.ui.activity.MainMenuActivity;

public interface AppComponent {

    void injectBaseActivity(BaseActivity baseActivity);

    void injectMainMenuActivity(MainMenuActivity mainMenuActivity);

    void injectSplashScreen(SplashScreen splashScreen);

    void injectGamePlayActivity(GamePlayActivity gamePlayActivity);

}
