/*
 * Keeps a dictionary table of words by category and language in its own SQLite file, with a used
 * column so that words are not repeated. pickWord takes a random unused word for a category and
 * language. If every matching word is used, it takes any word of that pair instead. In both cases
 * it marks the chosen word used through markWordUsed.
 */
package com.alrero.hangman.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordListDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wordlist.db";
    private static final int DATABASE_VERSION = 1;

    public WordListDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL( "CREATE TABLE IF NOT EXISTS " + "dictionary" + " (" +
                "id INTEGER PRIMARY KEY, " +
                "category text, " +
                "word text, " +
                "meaning text, " +
                "language text, " +
                "level INTEGER, " +
                "used INTEGER " +
                ")" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public static String pickWord(String category, String language, int level, SQLiteDatabase db){
        String word = "";
        Cursor cursor = db.rawQuery("select * from " + "dictionary" + " where LOWER(category)=?" +
                       " AND language=?" +
                        " AND used=\"0\"" +
                       " order by random() limit 1", new String[]{category.toLowerCase(), language});

        // limit 1 returns at most one row, so moveToLast lands on that row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            word = cursor.getString(cursor.getColumnIndex("word"));
        }
        cursor.close();

        // An empty result means every matching word is already used or none exists, so the second
        // query drops the used filter. If that query also finds nothing, the method returns an
        // empty string and still calls markWordUsed with it.
        if(word.isEmpty()) {
            System.out.println("No matching work found, get any word...");
            cursor = db.rawQuery("select * from " + "dictionary" + " where LOWER(category)=?" +
                    " AND language=?" +
                    " order by random() limit 1", new String[]{category.toLowerCase(), language});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();
                word = cursor.getString(cursor.getColumnIndex("word"));
            }
            cursor.close();
        }

        markWordUsed(category, word, language, db);
        return word;
    }

    /**
     * Category is compared case-insensitively, as in pickWord. Every row with the same word,
     * language and category is flagged, including duplicates.
     */
    public static void markWordUsed(String category, String word, String language, SQLiteDatabase db){

        final String updateQuery = "UPDATE " +  "dictionary" + " " +
                "SET used=\"1\" where LOWER(category)=\"" + category.toLowerCase() + "\" AND language=\"" + language + "\" AND word=\"" + word + "\"" ;
        ContentValues cv = new ContentValues();
        cv.put("used", "1");

        db.update("dictionary", cv, "LOWER(category)=? AND language=? AND word=?",  new String[]{category.toLowerCase(), language, word});
    }
}
