/*
 * Supplies the Application as the app-wide Context and opens the private SharedPreferences file
 * named AppPreferences.PREFERENCES_NAME through whichever Context it is given.
 */
package com.alrero.hangman.e.b;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alrero.hangman.manager.AppPreferences;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideApplicationContext() {
        return application;
    }

    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

}
