/*
 * Stores hangman rounds in a SQLite file, one row per round in hangman_game_round, through static
 * helpers that each work on a SQLiteDatabase passed in by the caller. A round enters through
 * insertRound. The update helpers and markFinished change it by matching _id, and getRound or
 * getAllRounds read it back. The list fields letterStatus and usedChars are joined with "|" when
 * written and split on it when read, so list entries must not contain "|". The helper object
 * itself only creates the schema, and no static method here opens or closes the database.
 */
package com.alrero.hangman.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alrero.hangman.f.a.HangmanGameRound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hangman.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_TITLE_GAME = "hangman_game_round";

    /**
     * Separator that flattens string lists into one TEXT column. Reads split on the escaped regex
     * \\| because a bare | means alternation in a regex.
     */
    private static final String CONCATENATOR = "|";

    public GameDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper runs this once, when the database file is first created, and IF NOT
        // EXISTS makes a repeated run harmless. Flags and counts such as isFinished and hints are
        // stored as INTEGER, and the two list fields are stored as |-joined TEXT.
        sqLiteDatabase.execSQL( "CREATE TABLE IF NOT EXISTS hangman_game_round ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "word TEXT,"
                        + "guess TEXT,"
                        + "category TEXT,"
                        + "duration INTEGER,"
                        + "isFinished INTEGER,"
                        + "bonus INTEGER,"
                        + "score INTEGER,"
                        + "hints INTEGER,"
                        + "errors INTEGER,"
                        + "imageIndex INTEGER,"
                        + "letterStatus TEXT,"
                        + "usedChars TEXT"
                        + ")" );

        // A second table. No method in this class reads or writes it, and deleteAllRounds leaves
        // it intact.
        sqLiteDatabase.execSQL( "CREATE TABLE IF NOT EXISTS hangman_key ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER,"
                + "keys TEXT"
                + ")" );
    }

    /**
     * Empty, so a higher DATABASE_VERSION on its own leaves the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Writes only the duration column of the row whose _id is gameId. Any exception from update is
     * caught and dropped, so a failed write returns without a sign.
     */
    public static void updateDuration(int gameId, int seconds, SQLiteDatabase db) {
        // New value for durations column
        ContentValues values = new ContentValues();
        values.put("duration", seconds);

        // Which row to update, based on the ID
        String selection = "_id=?";
        String[] selectionArgs = { String.valueOf(gameId) };

        try {
            db.update(
                    TABLE_TITLE_GAME,
                    values,
                    selection,
                    selectionArgs);
        } catch (Exception ex) {
        }
    }

    /**
     * Update the row whose _id is the round's id
     *
     * @param game
     */
    public static void updateRound(HangmanGameRound game, SQLiteDatabase db) {
        // Copies the round's changing state: guess, category, flags, counts and both lists. Word,
        // duration and _id are not written, so the row keeps its stored word and duration. If no
        // row has this id, nothing changes.
        ContentValues gameValues = new ContentValues();
        gameValues.put("guess", game.getGuess());
        gameValues.put("category", game.getCategory());
        gameValues.put("isFinished", game.getFinished());
        gameValues.put("bonus", game.getBonus());
        gameValues.put("score", game.getScore());

        // Example: letter statuses ["1","0","1"] become "1|0|1", and an empty list becomes an
        // empty string.
        String letterStatusString = TextUtils.join(CONCATENATOR, game.getLetterStatus());
        gameValues.put("letterStatus", letterStatusString);

        String usedChars = TextUtils.join(CONCATENATOR, game.getUsedChars());
        gameValues.put("usedChars", usedChars);

        gameValues.put("hints", game.getHints());
        gameValues.put("errors", game.getErrors());
        gameValues.put("imageIndex", game.getImageIndex());

        db.update(
                TABLE_TITLE_GAME,
                gameValues,
                //Which rows to update based on where clause
                "_id=?",
                //add where args
                new String[] {String.valueOf(game.getId())});
    }

    /**
     * Writes only errors and imageIndex. Every other column of that row keeps its value.
     */
    public static void updateErrorsAndImage(int id, int errors, int imageIndex, SQLiteDatabase db) {
        ContentValues gameValues = new ContentValues();
        gameValues.put("errors", errors);
        gameValues.put("imageIndex", imageIndex);

        db.update(
                TABLE_TITLE_GAME,
                gameValues,
                //Which rows to update based on where clause
                "_id=?",
                //add where args
                new String[] {String.valueOf(id)});
    }

    /**
     * Replaces the stored hints with the given value rather than adding to it.
     */
    public static void updateHints(int id, int hints, SQLiteDatabase db) {
        ContentValues gameValues = new ContentValues();
        gameValues.put("hints", hints);
        db.update(
                TABLE_TITLE_GAME,
                gameValues,
                //Which rows to update based on where clause
                "_id=?",
                //add where args
                new String[] {String.valueOf(id)});
    }

    /**
     * Replaces the stored score with the given value rather than adding to it, unlike the running
     * totals kept in AppPreferences.
     */
    public static void updateScore(int id, int score, SQLiteDatabase db) {
        ContentValues gameValues = new ContentValues();
        gameValues.put("score", score);
        db.update(
                TABLE_TITLE_GAME,
                gameValues,
                //Which rows to update based on where clause
                "_id=?",
                //add where args
                new String[] {String.valueOf(id)});
    }

    /**
     * Delete the row with the given _id
     *
     * @param id
     */
    public static void deleteRound(int id, SQLiteDatabase db) {

        // Removes at most one row because _id is the primary key. An id that does not exist
        // deletes nothing.
        db.delete(
                TABLE_TITLE_GAME,
                //Which rows to delete based on where clause
                "_id=?",
                //add where args
                new String[] {String.valueOf(id)});
    }

    public static void deleteAllRounds(SQLiteDatabase db) {

        // A null where clause makes SQLite delete every row of hangman_game_round.
        db.delete(
                TABLE_TITLE_GAME,
                null,
                null);
    }

    /**
     * Return all game rounds, last row first
     */
    public static List<HangmanGameRound> getAllRounds(SQLiteDatabase db) {
        List<HangmanGameRound> items = new ArrayList<>();

        StringBuilder selectQuery = new StringBuilder();

        selectQuery.append("select ");
        selectQuery.append("* from ");
        selectQuery.append(TABLE_TITLE_GAME);

        // The query has no ORDER BY, so the backward walk below reverses whatever order SQLite
        // returns. For example, rows with _id 1, 2, 3 that come back in that order give a list of
        // 3, 2, 1.
        Cursor cursor = db.rawQuery(selectQuery.toString(), null);

        // An empty table skips the loop and returns an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            // Starts on the last row and steps back. After moveToPrevious moves off row 0,
            // isBeforeFirst turns true and the loop ends.
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                HangmanGameRound item = new HangmanGameRound();
                item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setWord(cursor.getString(cursor.getColumnIndex("word")));
                item.setGuess(cursor.getString(cursor.getColumnIndex("guess")));
                item.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                item.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                item.setFinished(cursor.getInt(cursor.getColumnIndex("isFinished")));
                item.setBonus(cursor.getInt(cursor.getColumnIndex("bonus")));
                item.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                item.setHints(cursor.getInt(cursor.getColumnIndex("hints")));
                item.setErrors(cursor.getInt(cursor.getColumnIndex("errors")));
                item.setImageIndex(cursor.getInt(cursor.getColumnIndex("imageIndex")));

                // Arrays.asList gives a fixed-size list backed by the split array, so callers can
                // set entries but cannot add or remove them. split drops trailing empty strings,
                // so "a|" reads back as [a], while an empty column reads back as one empty entry.
                List<String> letters = Arrays.asList(cursor.getString(cursor.getColumnIndex("letterStatus")).split("\\|"));
                item.setLetterStatus(letters);

                List<String> usedChars = Arrays.asList(cursor.getString(cursor.getColumnIndex("usedChars")).split("\\|"));
                item.setUsedChars(usedChars);

                items.add(item);
                cursor.moveToPrevious();
            }
        }
        cursor.close();

        return items;
    }

    public static HangmanGameRound getRound(int id, SQLiteDatabase db) {
        // Reads the single row with this primary key, listing every column explicitly.
        Cursor cursor = db.query(
                TABLE_TITLE_GAME,
                new String[] {	"_id",
                                "word",
                                "guess",
                                "category",
                                "duration",
                                "isFinished",
                                "bonus",
                                "score",
                                "letterStatus",
                                "usedChars",
                                "hints",
                                "errors",
                                "imageIndex"},
                "_id=?",
                new String[] {String.valueOf(id)},
                null,
                null,
                null);

        // Created before the row check, so an id with no row returns a new HangmanGameRound with
        // whatever values its constructor gave it, not null.
        HangmanGameRound item = new HangmanGameRound();
        if(cursor.moveToFirst()) {
            item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            item.setWord(cursor.getString(cursor.getColumnIndex("word")));
            item.setGuess(cursor.getString(cursor.getColumnIndex("guess")));
            item.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            item.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            item.setFinished(cursor.getInt(cursor.getColumnIndex("isFinished")));
            item.setBonus(cursor.getInt(cursor.getColumnIndex("bonus")));
            item.setScore(cursor.getInt(cursor.getColumnIndex("score")));

            // Uses the same |-split decoding as getAllRounds and gives the same fixed-size list.
            List<String> letters = Arrays.asList(cursor.getString(cursor.getColumnIndex("letterStatus")).split("\\|"));
            item.setLetterStatus(letters);

            List<String> usedChars = Arrays.asList(cursor.getString(cursor.getColumnIndex("usedChars")).split("\\|"));
            item.setUsedChars(usedChars);

            item.setHints(cursor.getInt(cursor.getColumnIndex("hints")));
            item.setErrors(cursor.getInt(cursor.getColumnIndex("errors")));
            item.setImageIndex(cursor.getInt(cursor.getColumnIndex("imageIndex")));
        }
        cursor.close();
        return item;
    }

    /**
     * Sets isFinished and replaces letterStatus in one update. Score and the other columns are
     * left to updateScore or updateRound.
     */
    public static void markFinished(int id, List<String> letters, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // SQLite stores the bound boolean true as 1, which the loaders then read back with getInt.
        values.put("isFinished", true);

        String lettersStr = TextUtils.join(CONCATENATOR, letters);
        values.put("letterStatus", lettersStr);

        db.update(
                TABLE_TITLE_GAME,
                values,
                //Which rows to update based on where
                "_id=?",
                //Add the where argument
                new String[] {String.valueOf(id)});
    }

    public static void insertRound(HangmanGameRound item, SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        // The round's own id is written into _id, so an id that is already in the table makes the
        // insert fail.
        values.put("_id", item.getId());
        values.put("word", item.getWord());
        values.put("guess", item.getGuess());
        values.put("category", item.getCategory());
        values.put("duration", item.getDuration());
        values.put("isFinished", item.getFinished());
        values.put("bonus", item.getBonus());
        values.put("score", item.getScore());

        String lettersStr = TextUtils.join(CONCATENATOR, item.getLetterStatus());
        values.put("letterStatus", lettersStr);

        String usedChars = TextUtils.join(CONCATENATOR, item.getUsedChars());
        values.put("usedChars", usedChars);

        values.put("hints", item.getHints());
        values.put("errors", item.getErrors());
        values.put("imageIndex", item.getImageIndex());

        // insert returns the new row id, or -1 on failure. Either value overwrites the round's id,
        // so after a failed insert the round's id is -1.
        int id = (int)db.insert(TABLE_TITLE_GAME, "null", values);

        item.setId(id);
    }
}
