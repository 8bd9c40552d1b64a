/*
 * Checks the static round-storage helpers of GameDatabaseHelper against a writable SQLite database
 * opened through the Robolectric application context. Rounds are seeded with
 * CommonUtils.insertGame and read back through getAllRounds, which ids() reduces to a list of ids
 * in listing order. Each assertion therefore checks ordering, deletion or the stored hangman stage
 * by what a later read returns.
 */
package com.alrero.hangman.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {

    private final SQLiteDatabase db = new GameDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Keeps the order getAllRounds returns, so the assertions compare sequences rather than
        // sets.
        for (HangmanGameRound round : GameDatabaseHelper.getAllRounds(db)) {
            ids.add(round.getId());
        }
        return ids;
    }

    @Test
    public void allRoundsComeNewestFirstAndCanBeDeletedOneOrAll() {
        for (int id = 1; id <= 3; id++) {
            CommonUtils.insertGame(id, "CAT", db, "animals", "[A-Z]");
        }
        // Ids inserted as 1, 2, 3 come back as 3, 2, 1, so the listing runs from the highest id
        // down rather than in insertion order.
        assertEquals(Arrays.asList(3, 2, 1), ids());
        GameDatabaseHelper.deleteRound(2, db);
        // Deleting id 2 leaves the other two rows in the same relative order.
        assertEquals(Arrays.asList(3, 1), ids());
        GameDatabaseHelper.deleteAllRounds(db);
        assertTrue(ids().isEmpty());
    }

    @Test
    public void listedRoundsKeepTheirStoredHangmanStage() {
        CommonUtils.insertGame(1, "CAT", db, "animals", "[A-Z]");
        // The last argument, 5, is the value getImageIndex later returns, so the listing must
        // carry the stored image column into each round.
        GameDatabaseHelper.updateErrorsAndImage(1, 1, 5, db);
        assertEquals(5, (int) GameDatabaseHelper.getAllRounds(db).get(0).getImageIndex());
    }
}
