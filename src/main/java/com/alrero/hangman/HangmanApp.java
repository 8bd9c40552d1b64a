/*
 * Application object that, in onCreate, builds the Dagger AppComponent around an AppModule holding
 * this application and keeps it, so activities can fetch it through getAppComponent and inject
 * themselves.
 */
package com.alrero.hangman;

import androidx.multidex.MultiDexApplication;

import com.alrero.hangman.e.a.AppComponent;
import com.alrero.hangman.e.a.DaggerAppComponent;
import com.alrero.hangman.e.b.AppModule;

public class HangmanApp extends MultiDexApplication {

    AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(HangmanApp.this))
                .build();
    }
}
