/*
 * Launch screen that binds views, gets its AppPreferences injected from the application's
 * component, calls AboutDialogs.incrementSessionCount and then moves straight on to the main menu.
 * Injection has to come before navigateToMainMenu, because that method reads appPreferences and
 * the field is still null until then. The permission callback leads to the same navigation when
 * its request code matches permissionRequestCode.
 */
package com.alrero.hangman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.alrero.hangman.util2.AboutDialogs;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.presentation.ui.activity.MainMenuActivity;

@SuppressLint("CustomSplashScreen")
public class SplashScreen extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static int permissionRequestCode = 1;

    AppPreferences appPreferences;

    /**
     * On first run, sets the dictionary flag, then opens MainMenuActivity and finishes this screen
     * so that Back does not return to it.
     */
    private void navigateToMainMenu() {
        if (!appPreferences.isDictionaryInstalled()) {
            appPreferences.setDictionaryInstalled(true);
        }
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        ((HangmanApp) getApplication()).getAppComponent().injectSplashScreen(this);

        AboutDialogs.incrementSessionCount(this);

        navigateToMainMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            navigateToMainMenu();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
