/*
 * Checks the first launch end to end in Robolectric: the manifest's launcher is SplashScreen,
 * which finishes after installing the word list and counting one session, then opens
 * MainMenuActivity, whose database and buttons are inspected.
 */
package com.alrero.hangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.alrero.hangman.en.R;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.presentation.ui.activity.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void startOpensMainMenuWhichInstallsWordList() {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(new AppPreferences(c, c.getSharedPreferences(AppPreferences.PREFERENCES_NAME, 0)).isDictionaryInstalled());
        // Reads the counter through the same file and key AboutDialogs uses, so renaming them
        // there breaks this check.
        assertEquals(1, c.getSharedPreferences("about_dialogs", 0).getInt("KEY_SESSION_COUNT", 0));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        // Opened read-only straight from the database path, bypassing the app's helper classes.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("wordlist.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Exactly 48 rows must be in the dictionary table once the menu has started.
        assertEquals(48, DatabaseUtils.queryNumEntries(db, "dictionary"));
        db.close();
        // isShown also requires every ancestor to be visible, not just the view itself.
        for (int id : new int[]{R.id.new_game, R.id.history, R.id.awards, R.id.wordListButton}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        // The resume entry must be GONE, not merely invisible, on this first run.
        assertEquals(View.GONE, menu.findViewById(R.id.resume_game).getVisibility());
    }
}
