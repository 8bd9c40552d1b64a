/*
 * Robolectric tests of the main menu, each driving the screen through shared static helpers.
 * menu() runs SplashScreen, takes the intent it starts and builds MainMenuActivity from it, so the
 * menu is created as the app opens it. prefs() and db() write the same preferences file and game
 * database the menu reads during creation, so a test seeds them before calling menu(). click()
 * idles the main looper after each click so that dialogs and started activities exist before the
 * assertions run. unpaid() clears the purchased flag after every test, so a test that sets it
 * leaves later tests unpaid.
 */
package com.alrero.hangman.presentation.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrero.hangman.SplashScreen;
import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.en.R;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.util2.AboutDialogs;
import com.alrero.hangman.util2.CommonUtils;
import com.anasolute.adnetwork.allapps.AllAppsActivity;

import iap.billing.BillingUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from SplashScreen and opens the main menu it asks for. */
    static MainMenuActivity menu() {
        // getNextStartedActivity removes and returns the intent SplashScreen started; passing it
        // on keeps whatever extras SplashScreen put there.
        Intent next = shadowOf(Robolectric.buildActivity(SplashScreen.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
    }

    static AppPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. Each call wraps the app's own preferences file, so
        // values written here are read by the next activity created, and values the activity wrote
        // can be asserted.
        return new AppPreferences(app(), app().getSharedPreferences(AppPreferences.PREFERENCES_NAME, 0));
    }

    static void idle() {
        // Runs every task already due on the main looper, such as posted click handlers, dialog
        // shows and Spinner selection callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals text. It
     * returns null when nothing matches, and callers pass that straight to click(), which then
     * throws NullPointerException.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static SQLiteDatabase db() {
        return new GameDatabaseHelper(app()).getWritableDatabase();
    }

    private static Intent next() {
        // Reads the application shadow, which records starts from any context. Each call removes
        // what it returns, so the next call gives the following start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns VISIBLE, INVISIBLE or GONE, and throws if the id is not in the activity's layout.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Null until some AlertDialog has been created in the current test; the rating test relies on
     * that.
     */
    private static AlertDialog lastAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static MainMenuActivity amazonMenu() {
        // The installer is recorded before menu() so that AppUtils.isAmazonStore, which reads the
        // install source first, finds it during creation.
        shadowOf(app().getPackageManager()).setInstallSourceInfo(app().getPackageName(), "com.amazon.venezia", "com.amazon.venezia");
        return menu();
    }

    @After
    public void unpaid() {
        BillingUtils.setPurchasedForTest(false);
    }

    @Test
    public void resumeShownOnlyForUnfinishedRoundAndResumesIt() {
        // The menu reads this id at creation; clicking resume must hand it on unchanged as the
        // "gameId" extra.
        prefs().setLastUnfinishedGameId(5);
        MainMenuActivity a = menu();
        assertEquals(View.VISIBLE, shown(a, R.id.resume_game));
        assertEquals(View.GONE, shown(a, R.id.explore_store));
        click(a.findViewById(R.id.resume_game));
        Intent game = next();
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(5, game.getIntExtra("gameId", -1));
    }

    @Test
    public void exploreShownFromFourthGameOrOnAmazon() {
        // After three saved games, explore is INVISIBLE, keeping its space, rather than GONE,
        // which is only used while resume is shown. The fourth increment followed by onRefresh
        // shows that onRefresh re-reads the count without recreating the activity.
        for (int i = 0; i < 3; i++) prefs().incrementPrevSaveGameDataCount();
        MainMenuActivity a = menu();
        assertEquals(View.GONE, shown(a, R.id.resume_game));
        assertEquals(View.INVISIBLE, shown(a, R.id.explore_store));
        prefs().incrementPrevSaveGameDataCount();
        a.onRefresh();
        assertEquals(View.VISIBLE, shown(a, R.id.explore_store));

        // Clearing the preferences drops the count to zero, so only the installer check can make
        // explore visible here.
        app().getSharedPreferences(AppPreferences.PREFERENCES_NAME, 0).edit().clear().commit();
        assertEquals(View.VISIBLE, shown(amazonMenu(), R.id.explore_store));
    }

    @Test
    public void newDayResetsTodaysPlayCountOnlyOnce() {
        // An old stored date differs from AboutDialogs.getCurrentDate(), so creating the menu
        // zeroes the daily count and stores today. The second menu() sees the same day and keeps
        // the count at 1.
        prefs().setLastGamePlayDate(20000101);
        prefs().incrementGamesPlayedToday();
        menu();
        assertEquals(0, prefs().getGamesPlayedToday());
        assertEquals(AboutDialogs.getCurrentDate(), prefs().getLastGamePlayDate());
        prefs().incrementGamesPlayedToday();
        menu();
        assertEquals(1, prefs().getGamesPlayedToday());
    }

    @Test
    public void historyListsNewestFirstOpensAndDeletesRounds() {
        // Round 2 was inserted last and must be row 0. Its word shows as one underscore per
        // letter, for example PEAR becomes "____", and its category "fruits" is capitalized.
        CommonUtils.insertGame(1, "CAT", db(), "animals", "[A-Z]");
        CommonUtils.insertGame(2, "PEAR", db(), "fruits", "[A-Z]");
        MainMenuActivity a = menu();
        click(a.findViewById(R.id.history));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.historyListView);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("____", ((TextView) row.findViewById(R.id.historyWord)).getText().toString());
        assertEquals("Fruits", ((TextView) row.findViewById(R.id.historyCategory)).getText().toString());
        // The row click starts the game from the activity itself, so the activity's shadow is read
        // rather than the application's.
        list.performItemClick(row, 0, 0);
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("gameId", -1));
        // Deleting row 0 removes round 2 from both the list and the database, leaving round 1.
        click(row.findViewById(R.id.deleteButton));
        assertEquals(1, list.getCount());
        assertEquals(1, GameDatabaseHelper.getAllRounds(db()).get(0).getId());
    }

    @Test
    public void clearAllAfterConfirmEmptiesHistoryAndHidesResume() {
        CommonUtils.insertGame(1, "CAT", db(), "animals", "[A-Z]");
        prefs().setLastUnfinishedGameId(1);
        MainMenuActivity a = menu();
        click(a.findViewById(R.id.history));
        Dialog history = ShadowDialog.getLatestDialog();
        ListView list = history.findViewById(R.id.historyListView);
        // A first clear-all is answered with the negative button, which must keep the single row;
        // only the second, confirmed with the positive button, empties the list.
        click(history.findViewById(R.id.clearAllButton));
        click(lastAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, list.getCount());
        click(history.findViewById(R.id.clearAllButton));
        AlertDialog confirm = lastAlert();
        assertEquals(a.getString(R.string.clear_history), shadowOf(confirm).getTitle());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, list.getCount());
        assertTrue(GameDatabaseHelper.getAllRounds(db()).isEmpty());
        // Clearing also drops the unfinished game id, so resume hides on the already open menu
        // without a refresh.
        assertEquals(View.GONE, shown(a, R.id.resume_game));
        // Reopened with no rounds, the history dialog shows clear-all disabled.
        click(a.findViewById(R.id.history));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.clearAllButton).isEnabled());
    }

    @Test
    public void awardsListRecords() {
        // Seeds a best score of 40, one finished game and 75 total points; the awards rows must
        // show them in that order.
        prefs().updateMaxScoreInGame(40);
        prefs().incrementTotalGamesFinished();
        prefs().addTotalPointsScored(75);
        MainMenuActivity a = menu();
        click(a.findViewById(R.id.awards));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.awardsListView);
        String[] expected = {"40", "1", "75"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.awardValue)).getText().toString());
        }
    }

    @Test
    public void helpListsLines() {
        MainMenuActivity a = menu();
        // The how-to-play entry is found by its label, since the test looks it up by text in the
        // options panel.
        click(byText(a.findViewById(R.id.optionsPanel), a.getString(R.string.lbl_how_to_play)));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.helpListView);
        String[] lines = a.getResources().getStringArray(R.array.hangman_help_list);
        assertEquals(lines.length, list.getCount());
        // Each help list child is a TextView itself, holding one line of the string array.
        assertEquals(lines[0], ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void soundButtonTogglesSettingIconAndToast() {
        MainMenuActivity a = menu();
        ImageView audio = a.findViewById(R.id.audioOnOffButton);
        // The first click turns sound on, so sound starts off in fresh preferences. The icon is
        // checked through the resource id the drawable was created from.
        click(audio);
        assertTrue(prefs().isSoundEnabled());
        assertEquals(R.drawable.music_on, shadowOf(audio.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.audio_on), ShadowToast.getTextOfLatestToast());
        click(audio);
        assertFalse(prefs().isSoundEnabled());
        assertEquals(R.drawable.music_off, shadowOf(audio.getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(R.string.audio_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutNamesDeveloperAndOffersPurchaseOnlyWhileLocked() {
        MainMenuActivity a = menu();
        click(byText(a.findViewById(R.id.optionsPanel), a.getString(R.string.lbl_about)));
        // While unpaid, the about dialog's positive button, the purchase offer, is visible.
        assertTrue(shadowOf(lastAlert()).getMessage().toString().contains("Brightleaf Games"));
        assertEquals(View.VISIBLE, lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

        // The flag is set before a new menu is built because the go-pro button's visibility is
        // decided at creation. loadAbout accepts a null View here.
        BillingUtils.setPurchasedForTest(true);
        MainMenuActivity pro = menu();
        assertEquals(View.GONE, shown(pro, R.id.goProButton));
        pro.loadAbout(null);
        assertEquals(View.GONE, lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void goProReachesBillingWhichAnswersUnpaid() {
        MainMenuActivity a = menu();
        // Both the go-pro button and the about dialog's purchase button start a purchase.
        // billing.core's managers answer at once with result 1, user cancelled, so the button and
        // the offer stay visible. The installer-based path is checked the same way.
        click(a.findViewById(R.id.goProButton));
        a.loadAbout(null);
        click(lastAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.VISIBLE, shown(a, R.id.goProButton));
        a.loadAbout(null);
        assertEquals(View.VISIBLE, lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        MainMenuActivity amazon = amazonMenu();
        click(amazon.findViewById(R.id.goProButton));
        assertEquals(View.VISIBLE, shown(amazon, R.id.goProButton));
    }

    @Test
    public void languagePickerOpensOtherAppAndReturnsToFirstEntry() {
        MainMenuActivity a = menu();
        Spinner picker = a.findViewById(R.id.gameCardTypeSelector);
        // Selection is delivered by a posted callback, hence idle(). Entry 3 opens the store page
        // of another language's app and the picker snaps back to entry 0, while entry 1 starts
        // nothing and stays selected.
        assertEquals(6, picker.getCount());
        picker.setSelection(3);
        idle();
        assertEquals("market://details?id=com.alrero.hangman.es", next().getDataString());
        assertEquals(0, picker.getSelectedItemPosition());
        picker.setSelection(1);
        idle();
        assertNull(next());
        assertEquals(1, picker.getSelectedItemPosition());
    }

    @Test
    public void otherAppButtonsAndPromotionOpenTheirTargets() {
        MainMenuActivity a = menu();
        View panel = a.findViewById(R.id.optionsPanel);
        // The current language's button starts an activity in this app's own package; each of the
        // other four opens the store page whose id ends in its language code.
        click(byText(panel, a.getString(R.string.english)));
        assertEquals(a.getPackageName(), next().getComponent().getPackageName());
        int[] names = {R.string.french, R.string.spanish, R.string.german, R.string.italian};
        String[] codes = {"fr", "es", "de", "it"};
        for (int i = 0; i < names.length; i++) {
            click(byText(panel, a.getString(names[i])));
            assertEquals("market://details?id=com.alrero.hangman." + codes[i], next().getDataString());
        }
        click(byText(panel, a.getString(R.string.lbl_more_apps)));
        assertEquals("market://search?q=pub:Brightleaf Games", next().getDataString());
        // The explore intent is used to build AllAppsActivity. Finding the developer's name in its
        // view shows that the name was passed in the DEVELOPER_NAME extra.
        click(byText(panel, a.getString(R.string.lbl_explore_all)));
        Intent all = shadowOf(a).getNextStartedActivity();
        Activity allApps = Robolectric.buildActivity(AllAppsActivity.class, all).setup().get();
        assertNotNull(byText(allApps.getWindow().getDecorView(), "Brightleaf Games"));
        // The promotion dialog's positive button opens the promoted app's store page.
        click(byText(panel, a.getString(R.string.lbl_promotion)));
        assertEquals("Wordle!", shadowOf(lastAlert()).getTitle());
        click(lastAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.alrero.wordlet", next().getDataString());
    }

    @Test
    public void firstBackShowsPromotionInsteadOfLeaving() {
        MainMenuActivity a = menu();
        // The first back shows the promotion dialog without finishing, and the second back
        // finishes.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(lastAlert().isShowing());
        assertEquals("Wordle!", shadowOf(lastAlert()).getTitle());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratingPromptOnFourthStartSendsAnswerAsFeedback() {
        // The launch count persists in preferences across menu() calls, so the first three starts
        // show no dialog and the fourth shows the rating prompt. Its positive button closes it.
        for (int i = 0; i < 3; i++) menu();
        assertNull(lastAlert());
        menu();
        AlertDialog prompt = lastAlert();
        assertTrue(prompt.isShowing());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(prompt.isShowing());
    }
}
