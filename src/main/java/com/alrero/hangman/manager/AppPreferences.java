/*
 * Wraps a SharedPreferences store with typed getters and setters for settings and running
 * statistics: last game ids, best single-game score, games played today, totals finished and
 * scored, sound, keyboard layout, chosen category and one-time flags. Every write goes through
 * apply, which updates the in-memory values at once and saves to disk in the background, so a read
 * straight after a write already sees the new value. The increment methods are read-then-write
 * pairs that rely on this. The fullscreen key comes from a string resource, and category display
 * names come from two parallel string arrays.
 */
package com.alrero.hangman.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrero.hangman.en.R;

public class AppPreferences {

    public static final String PREFERENCES_NAME = "hangman_preferences";

    private static final String KEY_IS_QWERTY_KEYBOARD = "KEY_IS_QWERTY_KEYBOARD";
    private static final String KEY_LAST_GAME_ID = "KEY_LAST_GAME_ID";
    private static final String KEY_LAST_GAME_PLAY_DATE = "KEY_LAST_GAME_PLAY_DATE";
    private static final String KEY_LAST_UNFINISHED_GAME_ID = "KEY_LAST_UNFINISHED_GAME_ID";
    private static final String KEY_MAX_SCORE_IN_A_GAME = "KEY_MAX_SCORE_IN_A_GAME";
    private static final String KEY_GAMES_PLAYED_TODAY = "KEY_GAMES_PLAYED_TODAY";
    private static final String KEY_TOTAL_GAMES_FINISHED = "KEY_TOTAL_GAMES_FINISHED";
    private static final String KEY_TOTAL_POINTS_SCORED = "KEY_TOTAL_POINTS_SCORED";
    private static final String KEY_IS_SOUND_ENABLED = "KEY_IS_SOUND_ENABLED";
    private static final String KEY_GAME_CATEGORY = "KEY_GAME_CATEGORY";
    private static final String KEY_IS_DICTIONARY_INSTALLED = "KEY_IS_DICTIONARY_INSTALLED";
    private static final String KEY_IS_PROMOTION_DISPLAYED = "KEY_IS_PROMOTION_DISPLAYED";


    private static final String KEY_PREV_SAVE_GAME_DATA_COUNT = "prevSaveGameDataCount";

    /**
     * Static and filled by the constructor from a string resource, so isFullscreenEnabled needs an
     * instance to have been built first.
     */
    private static String fullscreenPrefKey;
    private final SharedPreferences preferences;
    private Context context;

    public static String eachWordMode = "EACH_WORD";

    public AppPreferences(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
        this.context = context;
        fullscreenPrefKey = context.getString(R.string.pref_enableFullscreen);
    }

    public void setSoundEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_IS_SOUND_ENABLED, value).apply();
    }

    public void setLastGameId(int gameId) {
        preferences.edit().putInt(KEY_LAST_GAME_ID, gameId).apply();
    }

    public void setLastUnfinishedGameId(int gameId) {
        preferences.edit().putInt(KEY_LAST_UNFINISHED_GAME_ID, gameId).apply();
    }

    public boolean isFullscreenEnabled() {
        return preferences.getBoolean(fullscreenPrefKey, false);
    }

    public String getGameCategory() {
        return preferences.getString(KEY_GAME_CATEGORY, context.getString(R.string.default_category));
    }

    public boolean isDictionaryInstalled() {
        return preferences.getBoolean(KEY_IS_DICTIONARY_INSTALLED, false);
    }

    public boolean isPromotionDisplayed() {
        return preferences.getBoolean(KEY_IS_PROMOTION_DISPLAYED, false);
    }

    /**
     * Nothing is stored by default, so the caller supplies the fallback value.
     */
    public boolean isQwertyKeyboard(boolean defValue) {
        return preferences.getBoolean(KEY_IS_QWERTY_KEYBOARD, defValue);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean(KEY_IS_SOUND_ENABLED, false);
    }

    public int getLastGameId() {
        // Returns -1 when no id has been stored. getLastUnfinishedGameId uses the same marker.
        return preferences.getInt(KEY_LAST_GAME_ID, -1);
    }

    public long getLastGamePlayDate() {
        return preferences.getLong(KEY_LAST_GAME_PLAY_DATE, 0);
    }

    public int getLastUnfinishedGameId() {
        return preferences.getInt(KEY_LAST_UNFINISHED_GAME_ID, -1);
    }


    /**
     * Looks up gameCategory case-insensitively in game_categories and returns the entry at the
     * same index in categories_display_names, so the two arrays must be in the same order.
     * Example: if entry 2 is "animals", then passing "Animals" returns display name 2. If nothing
     * matches, gameCategory itself is returned. Any exception, such as from a null argument or a
     * shorter display-name array, is caught and also returns the argument.
     */
    public String getCategoryDisplayName(String gameCategory) {
        try {

            String[] allCategories = context.getResources().getStringArray(R.array.game_categories);
            String[] displayNames = context.getResources().getStringArray(R.array.categories_display_names);

            int index = 0;
            for (String cat : allCategories) {
                if (cat.toLowerCase().equals(gameCategory.toLowerCase())) {
                    return displayNames[index];
                }
                index++;
            }
        } catch (Exception ex) {
        }

        return gameCategory;
    }

    public int getMaxScoreInGame() {
        return preferences.getInt(KEY_MAX_SCORE_IN_A_GAME, 0);
    }

    public int getPrevSaveGameDataCount() {
        return preferences.getInt(KEY_PREV_SAVE_GAME_DATA_COUNT, 0);
    }

    public int getGamesPlayedToday() {
        return preferences.getInt(KEY_GAMES_PLAYED_TODAY, 0);
    }

    public int getTotalGamesFinished() {
        return preferences.getInt(KEY_TOTAL_GAMES_FINISHED, 0);
    }

    public int getTotalPointsScored() {
        return preferences.getInt(KEY_TOTAL_POINTS_SCORED, 0);
    }

    public void incrementPrevSaveGameDataCount() {
        int currentValue = getPrevSaveGameDataCount();

        // Example: a stored 4 becomes 5, and with nothing stored, 0 becomes 1.
        preferences.edit().putInt(KEY_PREV_SAVE_GAME_DATA_COUNT, ++currentValue).apply();
    }

    public void incrementGamesPlayedToday() {
        int currentValue = getGamesPlayedToday();

        preferences.edit().putInt(KEY_GAMES_PLAYED_TODAY, ++currentValue).apply();
    }

    public void incrementTotalGamesFinished() {
        int currentValue = getTotalGamesFinished();

        preferences.edit().putInt(KEY_TOTAL_GAMES_FINISHED, ++currentValue).apply();
    }

    public void addTotalPointsScored(int pointsScored) {
        int currentValue = getTotalPointsScored();

        // Adds to the stored total, so a negative pointsScored lowers it.
        preferences.edit().putInt(KEY_TOTAL_POINTS_SCORED, currentValue + pointsScored).apply();
    }

    /**
     * Only zeroes the counter. No date comparison happens in this class.
     */
    public void resetGamesPlayedToday() {
        preferences.edit().putInt(KEY_GAMES_PLAYED_TODAY, 0).apply();
    }

    public void setLastGamePlayDate(long time) {
        preferences.edit().putLong(KEY_LAST_GAME_PLAY_DATE, time).apply();
    }

    public void updateMaxScoreInGame(int currentGameScore) {
        // Requires a strictly greater score: with 120 stored, a score of 120 writes nothing and
        // 150 replaces it.
        if (currentGameScore > getMaxScoreInGame()) {
            preferences.edit().putInt(KEY_MAX_SCORE_IN_A_GAME, currentGameScore).apply();
        }
    }

    public void setGameCategory(String category, String categoryDisplayName) {
        preferences.edit().putString(KEY_GAME_CATEGORY, category).apply();
    }

    public void setDictionaryInstalled(boolean value) {
        preferences.edit().putBoolean(KEY_IS_DICTIONARY_INSTALLED, value).apply();
    }

    public void setPromotionDisplayed(boolean value) {
        preferences.edit().putBoolean(KEY_IS_PROMOTION_DISPLAYED, value).apply();
    }

    public void setQwertyKeyboard(boolean value) {
        preferences.edit().putBoolean(KEY_IS_QWERTY_KEYBOARD, value).apply();
    }

}
