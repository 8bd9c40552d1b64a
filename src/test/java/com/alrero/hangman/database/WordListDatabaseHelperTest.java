/*
 * Checks WordListDatabaseHelper.pickWord against the word-list database bundled as an asset. The
 * asset is copied to the app's database path before each test, so every test starts from the
 * unmodified file. Expected words are read straight from the dictionary table with raw SQL and
 * compared with what pickWord returns. The cases cover how the used flag rotates through a
 * category and how category and language are matched.
 */
package com.alrero.hangman.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.alrero.hangman.util2.CommonUtils;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListDatabaseHelperTest {

    private SQLiteDatabase db;

    @Before
    public void openBundledWordList() {
        Context context = RuntimeEnvironment.getApplication();
        // The copy happens before the helper is constructed, so getWritableDatabase opens the
        // copied file at the path context.getDatabasePath gives.
        CommonUtils.copyAssetToCache(context, "wordlist.db", context.getDatabasePath("wordlist.db").getPath());
        db = new WordListDatabaseHelper(context).getWritableDatabase();
    }

    @Test
    public void picksEachUnusedWordOfTheCategoryOnceThenFallsBackToAnyOfThem() {
        Set<String> fruits = new HashSet<>();
        try (Cursor cursor = db.rawQuery("select word from dictionary where category='fruits'", null)) {
            while (cursor.moveToNext()) {
                fruits.add(cursor.getString(0));
            }
        }
        Set<String> picked = new HashSet<>();
        // Calls pickWord exactly once per fruit; the picked set can only equal the fruit set if no
        // word repeats while unused ones remain.
        for (int i = 0; i < fruits.size(); i++) {
            picked.add(WordListDatabaseHelper.pickWord("Fruits", "en", 1, db));
        }
        assertEquals(fruits, picked);
        // Eight rows are flagged used after the loop, which ties each pick to setting used=1 on
        // exactly one row.
        assertEquals(8, DatabaseUtils.longForQuery(db, "select count(*) from dictionary where used=1", null));
        // With every fruit used, a further call still returns a fruit rather than an empty string,
        // and the upper-case category shows the match ignores case.
        assertTrue(fruits.contains(WordListDatabaseHelper.pickWord("FRUITS", "en", 1, db)));
    }

    @Test
    public void picksNothingUnlessCategoryMatchesIgnoringCaseAndLanguageMatches() {
        // An empty string, not null, is returned when nothing matches; here the category exists
        // but the language "de" does not.
        assertEquals("", WordListDatabaseHelper.pickWord("fruits", "de", 1, db));
        assertEquals("", WordListDatabaseHelper.pickWord("planets", "en", 1, db));
        // A row stored as "Planets" with used=0 makes the lower-case lookup succeed, confirming
        // the case-insensitive category match.
        db.execSQL("insert into dictionary (category, word, language, used) values ('Planets', 'MARS', 'en', 0)");
        assertEquals("MARS", WordListDatabaseHelper.pickWord("planets", "en", 1, db));
    }
}
