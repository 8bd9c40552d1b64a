/*
 * Runs the real game screen under Robolectric along the path a player takes to reach it.
 * SplashScreen starts the main menu, and the menu's New game or Resume button yields the intent
 * that builds GamePlayActivity. Helpers click keys, dialog buttons and hardware keys, draining the
 * main looper after each. State is checked on views and AlertDialogs, and also on the round reread
 * from the game database and on AppPreferences. The bundled word-list database is checked too;
 * newGameIntent edits it so that a chosen word is the only unused one. tearDown pauses the timer
 * of every activity built and resets purchase state.
 */
package com.alrero.hangman.presentation.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alrero.hangman.SplashScreen;
import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.en.R;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.util.TimeFormatter;

import billing.core.PurchaseStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    /**
     * The application context opens both databases and the preferences independently of any
     * activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by build(), so tearDown reaches every game screen a test created, not just the last.
     */
    private final List<GamePlayActivity> games = new ArrayList<>();
    /**
     * Kept so tests can pause and resume the menu to refresh its Resume button.
     */
    private ActivityController<MainMenuActivity> menu;
    /**
     * Kept so a test can drive the latest game screen through the rest of its lifecycle.
     */
    private ActivityController<GamePlayActivity> game;

    @After
    public void tearDown() {
        // Clears the test purchase flag first, so that the reread in the loop sees the unpaid
        // state.
        PurchaseStore.setPurchasedForTest(false);
        for (GamePlayActivity g : games) {
            g.gameState.getTimer().pause();
            // Re-reads the (now unpaid) purchase state into the static isPremium.
            g.createBillingListener().onPurchasesLoaded(null);
        }
    }

    // ---- helpers ----

    private GamePlayActivity newGame(String word) {
        // Builds the screen as task root; setup() then runs create, start, resume and visible.
        game = build(newGameIntent(word), true);
        return game.setup().get();
    }

    /** SplashScreen → main menu → New game; a non-null word is made the only unused one. */
    private Intent newGameIntent(String word) {
        // The splash screen's next started intent is the one the menu is built from.
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        menu = Robolectric.buildActivity(MainMenuActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        if (word != null) {
            SQLiteDatabase db = wordDb();
            // Every other word is flagged used, so the new round can only draw this unused word.
            db.execSQL("UPDATE dictionary SET used=1 WHERE word<>?", new Object[]{word});
            db.close();
            // The category comes from the word's own row, so the round is drawn from the category
            // that holds it.
            prefs().setGameCategory(categoryOf(word), null);
        }
        click(menu.get().findViewById(R.id.new_game));
        // With a null word, the category is left at its default, which the first test shows to be
        // "animals".
        return shadowOf(menu.get()).getNextStartedActivity();
    }

    private ActivityController<GamePlayActivity> build(Intent intent, boolean taskRoot) {
        ActivityController<GamePlayActivity> c = Robolectric.buildActivity(GamePlayActivity.class, intent);
        // Back-press behaviour depends on this flag: a new game is built as task root, while a
        // resumed one is not.
        shadowOf(c.get()).setIsTaskRoot(taskRoot);
        games.add(c.get());
        return c;
    }

    private SQLiteDatabase wordDb() {
        // Opened by path rather than through a helper; each caller closes it.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("wordlist.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private String categoryOf(String word) {
        SQLiteDatabase db = wordDb();
        Cursor c = db.rawQuery("SELECT category FROM dictionary WHERE word=?", new String[]{word});
        // Null when the word has no row in the dictionary.
        String category = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return category;
    }

    private HangmanGameRound storedRound(int id) {
        GameDatabaseHelper helper = new GameDatabaseHelper(app);
        // Reads through a helper of its own and closes it, so the activity's connections are not
        // touched.
        HangmanGameRound round = GameDatabaseHelper.getRound(id, helper.getReadableDatabase());
        helper.close();
        return round;
    }

    private AppPreferences prefs() {
        // Uses the same preferences file the app reads, named by PREFERENCES_NAME.
        return new AppPreferences(app, app.getSharedPreferences(AppPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    private static void click(View view) {
        // performClick returns true only if a click listener ran; idling the looper then runs work
        // the click posted, such as showing dialogs.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the keys of the given letters; suffix "" is QWERTY, "_des" the A-Z layout. */
    private static void type(Activity a, String letters, String suffix) {
        for (char ch : letters.toCharArray()) {
            click(key(a, ch, suffix));
        }
    }

    private static View key(Activity a, char letter, String suffix) {
        // Key ids are the lower-case letter plus "_key" and the layout suffix, for example "e_key"
        // or "e_key_des".
        int id = a.getResources().getIdentifier(Character.toLowerCase(letter) + "_key" + suffix, "id", a.getPackageName());
        return a.findViewById(id);
    }

    private static AlertDialog alert() {
        // Returns the latest alert created in the test even after it is dismissed, so tests use
        // assertSame and assertNotSame to tell whether a new one appeared.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    private static void press(AlertDialog d, int which) {
        click(d.getButton(which));
    }

    private static int stage(GamePlayActivity g) {
        // Identifies the stage by the drawable resource the image was created from.
        return shadowOf(g.mHangmanImage.getDrawable()).getCreatedFromResId();
    }

    /** Robolectric's ShadowViewAnimator keeps its own index, so TextSwitcher.setText always writes getNextView(). */
    private static String score(GamePlayActivity g) {
        return ((TextView) g.mFinishedText.getNextView()).getText().toString();
    }

    private static void giveUp(GamePlayActivity g) {
        click(g.mGiveUpButton);
        // On the give-up confirmation, the negative button is the one that confirms giving up.
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
    }

    // ---- jobs ----

    @Test
    public void newGameFromMenuShowsMaskedWordOfCategoryCountingTime() throws Exception {
        ActivityController<GamePlayActivity> c = build(newGameIntent(null), true).create();
        GamePlayActivity g = c.get();
        // Checked before the looper runs, so no tick can have arrived yet.
        assertEquals("00:00", g.mTextDuration.getText().toString());
        c.start().resume().visible();
        String word = g.gameState.getWord();
        // The last game id is the id of the round just created.
        int id = prefs().getLastGameId();

        assertEquals("animals", categoryOf(word));
        HangmanGameRound stored = storedRound(id);
        assertEquals(word, stored.getWord());
        assertEquals(0, (int) stored.getFinished());
        assertEquals(id, prefs().getLastUnfinishedGameId());
        // Letters become underscores while spaces stay.
        assertEquals(word.replaceAll("[A-Z]", "_"), g.mTextSelection.getText().toString());
        assertEquals("Animals", g.mCategoryNameView.getText().toString());
        // The count excludes spaces.
        assertEquals(String.valueOf(word.replace(" ", "").length()), g.mWordsCount.getText().toString());
        assertEquals("0", score(g));
        assertEquals(R.drawable.hangman_0, stage(g));
        // Sleeps over a second of real time, then drains the looper so a timer tick runs and the
        // shown time matches elapsed seconds.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.gameState.getElapsedSeconds() >= 1);
        assertEquals(TimeFormatter.formatTime(g.gameState.getElapsedSeconds()), g.mTextDuration.getText().toString());
    }

    @Test
    public void keyDisablesItsPairAndHitRevealsWhileMissDrawsNextStage() {
        GamePlayActivity g = newGame("ELEPHANT");

        // Typing on QWERTY disables E on both layouts. "E_E_____" reveals one distinct letter,
        // worth 1000.
        type(g, "E", "");
        assertFalse(key(g, 'E', "").isEnabled());
        assertFalse(key(g, 'E', "_des").isEnabled());
        assertEquals("E_E_____", g.mTextSelection.getText().toString());
        assertEquals("1000", score(g));

        // Z is a miss. ELEPHANT has 8 characters, so a miss costs 3: the stage goes to 3 and the
        // score to 1000 − 500.
        type(g, "Z", "_des");
        assertFalse(key(g, 'Z', "").isEnabled());
        assertEquals(R.drawable.hangman_3a, stage(g));
        assertEquals(3, (int) storedRound(prefs().getLastGameId()).getImageIndex());
        assertEquals("500", score(g));
        assertFalse(g.gameState.isFinished());
        assertTrue(key(g, 'A', "").isEnabled());
    }

    @Test
    public void wholeWordEndsRoundWithCongratulationsSavedAndCounted() {
        GamePlayActivity g = newGame("TIGER");
        int id = prefs().getLastGameId();

        type(g, "TIGE", "");
        // No dialog exists while a letter is still hidden.
        assertNull(alert());
        // The last letter comes from the other layout, which completes the word.
        type(g, "R", "_des");

        AlertDialog d = alert();
        assertEquals(g.getString(R.string.congratulations), title(d));
        // The message is filled with the formatted elapsed time and the score shown on screen.
        assertEquals(g.getString(R.string.hangman_congrats, TimeFormatter.formatTime(g.gameState.getElapsedSeconds()),
                Integer.parseInt(score(g))), shadowOf(d).getMessage().toString());
        assertEquals("TIGER", g.mTextSelection.getText().toString());
        assertEquals(1, (int) storedRound(id).getFinished());
        assertEquals(1, prefs().getTotalGamesFinished());
        // -1 means there is no unfinished round left to resume.
        assertEquals(-1, prefs().getLastUnfinishedGameId());
        assertFalse(key(g, 'A', "").isEnabled());
        // A finished round hides the hint button and shows the word-list button.
        assertEquals(View.GONE, g.mHintButton.getVisibility());
        assertEquals(View.VISIBLE, g.mWordListButton.getVisibility());

        // A finished round is replaced without asking.
        press(d, AlertDialog.BUTTON_POSITIVE);
        // The latest alert is still the congratulations dialog, so no confirmation was shown; a
        // new round took the next id.
        assertSame(d, alert());
        assertEquals(id + 1, prefs().getLastGameId());
        assertFalse(g.gameState.isFinished());
        assertTrue(key(g, 'T', "").isEnabled());
    }

    @Test
    public void penaltyOf13EndsRoundWithGameOverAndMissedLettersInRed() {
        // 13 characters: each miss costs 2; 2, 4, ..., 12 keep playing, the 7th miss (14) ends.
        GamePlayActivity g = newGame("PASSION FRUIT");
        // P is in the word, so it is a hit and costs nothing.
        type(g, "P", "");
        // Six misses at 2 each reach 12, which is drawn as stage 12, and the round continues.
        type(g, "BCDEGH", "");
        assertEquals(R.drawable.hangman_12a, stage(g));
        assertFalse(g.gameState.isFinished());
        assertNull(alert());

        // The seventh miss brings the total to 14, which ends the round; it is drawn as stage 13.
        type(g, "K", "");
        assertTrue(g.gameState.isFinished());
        assertEquals(g.getString(R.string.game_over), title(alert()));
        assertEquals(R.drawable.hangman_13a, stage(g));
        // A lost round is not counted as finished.
        assertEquals(0, prefs().getTotalGamesFinished());
        assertEquals(-1, prefs().getLastUnfinishedGameId());

        CharSequence shown = g.mTextSelection.getText();
        assertEquals("PASSION FRUIT", shown.toString());
        Spanned spanned = (Spanned) shown;
        // P was guessed, so it carries no colour span; A at position 1 was missed and carries a
        // span in the same colour as the round's font tag.
        assertEquals(0, spanned.getSpans(0, 1, ForegroundColorSpan.class).length);
        ForegroundColorSpan[] red = spanned.getSpans(1, 2, ForegroundColorSpan.class);
        assertEquals(0xFFEE0000, red[0].getForegroundColor());
    }

    @Test
    public void unpaidHintsStopAtHalfTheDistinctLettersThenLimitDialog() {
        // ELEPHANT has 7 distinct letters: 3 free hints.
        GamePlayActivity g = newGame("ELEPHANT");
        // Each hint removes one distinct letter from the remaining set.
        for (int i = 1; i <= 3; i++) {
            click(g.mHintButton);
            assertEquals(7 - i, g.gameState.getRound().getRemainingLetters().size());
        }
        String guess = g.mTextSelection.getText().toString();
        // Three hints stay within the limit without any dialog.
        assertEquals(3, (int) g.gameState.getRound().getHints());
        assertNull(alert());

        click(g.mHintButton);
        AlertDialog d = alert();
        assertEquals(g.getString(R.string.exceed_hints_message), shadowOf(d).getMessage().toString());
        // The refused fourth hint leaves the guess unchanged.
        assertEquals(guess, g.mTextSelection.getText().toString());
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        // Dismissing the limit dialog with its negative button keeps the screen open.
        assertFalse(g.isFinishing());

        // With a purchase, hints go past the free limit; distinct − 1 hints leave one letter
        // hidden, so the round is still open.
        PurchaseStore.setPurchasedForTest(true);
        GamePlayActivity paid = newGame(null);
        int distinct = paid.gameState.getRound().getUniqueLetters().size();
        for (int i = 0; i < distinct - 1; i++) {
            click(paid.mHintButton);
        }
        assertEquals(distinct - 1, (int) paid.gameState.getRound().getHints());
        assertFalse(paid.gameState.isFinished());
    }

    @Test
    public void giveUpAsksThenFinishesRoundLeavingNothingToResume() {
        GamePlayActivity g = newGame(null);
        int id = prefs().getLastGameId();
        // Pausing and resuming the menu refreshes its Resume button.
        menu.pause().resume();
        assertEquals(View.VISIBLE, menu.get().findViewById(R.id.resume_game).getVisibility());

        click(g.mGiveUpButton);
        // The first dialog only asks; the round is not finished until the negative button is
        // pressed.
        assertEquals(g.getString(R.string.confirm_finish_title), title(alert()));
        assertFalse(g.gameState.isFinished());
        press(alert(), AlertDialog.BUTTON_NEGATIVE);

        assertEquals(g.getString(R.string.gave_up), title(alert()));
        assertEquals(1, (int) storedRound(id).getFinished());
        assertEquals(-1, prefs().getLastUnfinishedGameId());
        // Giving up ends the round without counting it as finished.
        assertEquals(0, prefs().getTotalGamesFinished());
        menu.pause().resume();
        assertEquals(View.GONE, menu.get().findViewById(R.id.resume_game).getVisibility());
    }

    @Test
    public void newGameFromGameScreenAsksFirstAndFourthRoundOfDayHitsLimit() {
        GamePlayActivity g = newGame(null);
        for (int round = 2; round <= 3; round++) {
            int previous = prefs().getLastGameId();
            // Q is typed so the stored row of the replaced round can be checked for it afterwards.
            type(g, "Q", "");
            click(g.mNewGameButton);
            AlertDialog ask = alert();
            assertEquals(g.getString(R.string.confirm_close_game_message), shadowOf(ask).getMessage().toString());
            // While the question is open, no new round has been created yet.
            assertEquals(previous, prefs().getLastGameId());
            press(ask, AlertDialog.BUTTON_NEGATIVE);

            assertEquals(previous + 1, prefs().getLastGameId());
            assertTrue(storedRound(previous).getUsedChars().contains("Q"));
            assertEquals(g.gameState.getWord().replaceAll("[A-Z]", "_"), g.mTextSelection.getText().toString());
            assertTrue(key(g, 'Q', "").isEnabled());
            // The counter of games played today equals the round number, so each replacement
            // counts.
            assertEquals(round, prefs().getGamesPlayedToday());
        }

        int last = prefs().getLastGameId();
        click(g.mNewGameButton);
        AlertDialog limit = alert();
        // The fourth round of the day meets the limit, and its message carries the count 3.
        assertEquals(g.getString(R.string.exceed_message, 3), shadowOf(limit).getMessage().toString());
        press(limit, AlertDialog.BUTTON_POSITIVE);
        assertFalse(limit.isShowing());
        assertFalse(g.isFinishing());
        // Pressing positive only closes the dialog; the screen stays open and no round is created.
        assertEquals(last, prefs().getLastGameId());
        // The stand-in answered unpaid: the next try meets the limit again.
        click(g.mNewGameButton);
        // A new dialog appears rather than the old one, now titled with the limit text.
        assertNotSame(limit, alert());
        assertEquals(g.getString(R.string.exceed_count), title(alert()));
    }

    @Test
    public void fourthRoundFromMenuShowsLimitAndUnpaidPurchaseClosesScreen() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        menu = Robolectric.buildActivity(MainMenuActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        for (int i = 0; i < 3; i++) {
            // Three games are recorded for today before New game is pressed, so the screen opens
            // on the fourth.
            prefs().incrementGamesPlayedToday();
        }
        click(menu.get().findViewById(R.id.new_game));
        GamePlayActivity g = build(shadowOf(menu.get()).getNextStartedActivity(), true).setup().get();

        // No round was loaded. Pressing positive on the limit dialog, without a completed
        // purchase, finishes the screen.
        assertNull(g.gameState.getRound());
        assertEquals(g.getString(R.string.exceed_count), title(alert()));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(g.isFinishing());
    }

    @Test
    public void keyboardSwitchSwapsLayoutsAndIsRemembered() {
        // A phone (not a TV) starts on the A-Z layout.
        GamePlayActivity g = newGame(null);
        assertEquals(View.VISIBLE, g.mAbcdeKeyboard.getVisibility());
        assertEquals(View.GONE, g.mQwertyKeyboard.getVisibility());

        // The switch hides one layout and shows the other.
        click(g.keyboardSwitcher);
        assertEquals(View.GONE, g.mAbcdeKeyboard.getVisibility());
        assertEquals(View.VISIBLE, g.mQwertyKeyboard.getVisibility());

        GamePlayActivity next = newGame(null);
        // The next game opens on QWERTY, so the choice was stored.
        assertEquals(View.VISIBLE, next.mQwertyKeyboard.getVisibility());
        assertEquals(View.GONE, next.mAbcdeKeyboard.getVisibility());

        // The menu key also toggles the layout, and that choice persists into the following game.
        next.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, next.mAbcdeKeyboard.getVisibility());
        assertEquals(View.VISIBLE, newGame(null).mAbcdeKeyboard.getVisibility());
    }

    @Test
    public void definitionOpensFromLearnAndInfoIconOrAsksForNetwork() {
        GamePlayActivity g = newGame("TIGER");
        // The URL is the dictionary prefix plus the lower-case word, a space and the category
        // display name.
        String url = g.getString(R.string.online_dict_url) + "tiger Animals";
        // The info icon stays hidden while the round is being played.
        assertEquals(View.GONE, g.mInfoIcon.getVisibility());
        giveUp(g);

        // The neutral button of the gave-up dialog opens the definition.
        press(alert(), AlertDialog.BUTTON_NEUTRAL);
        assertDefinition("TIGER", url);

        assertEquals(View.VISIBLE, g.mInfoIcon.getVisibility());
        click(g.mInfoIcon);
        assertDefinition("TIGER", url);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network simulates no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(g.mInfoIcon);
        assertEquals(g.getString(R.string.internet_required_title), title(alert()));
        // The latest dialog of any kind is the network alert, so no definition dialog opened.
        assertSame(alert(), ShadowDialog.getLatestDialog());
    }

    private static void assertDefinition(String word, String url) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(word, ((TextView) d.findViewById(R.id.dialogName)).getText().toString());
        assertEquals(url, shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
        // Dismissing here makes the next isShowing check fail unless a newly created dialog is
        // open.
        d.dismiss();
    }

    @Test
    public void shareFromCongratulationsSendsStatusAndGameScreen() {
        GamePlayActivity g = newGame("TIGER");
        type(g, "TIGER", "");
        // The neutral button of the congratulations dialog opens a share chooser.
        press(alert(), AlertDialog.BUTTON_NEUTRAL);

        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(g.getString(R.string.share_status_and_app, g.getString(R.string.short_url_playstore)),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // A stream is attached alongside the text; the test name describes it as the game screen.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wordListFromFinishedGameStartsRoundInChosenCategory() {
        GamePlayActivity g = newGame(null);
        giveUp(g);
        // Closes the gave-up dialog before opening the word list.
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        click(g.mWordListButton);

        ShadowActivity.IntentForResult forResult = shadowOf(g).getNextStartedActivityForResult();
        // 2108 is the request code the game screen uses for the word list.
        assertEquals(2108, forResult.requestCode);
        Activity list = Robolectric.buildActivity(WordListActivity.class, forResult.intent).setup().get();
        GridView grid = list.findViewById(R.id.categoryList);
        // Position 1 of the grid is the fruits category, as the assertions below show.
        grid.performItemClick(null, 1, 1);

        // Even with RESULT_CANCELED and the same intent, the screen starts a fresh round in the
        // category picked in the list.
        shadowOf(g).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fruits", categoryOf(g.gameState.getWord()));
        assertEquals("Fruits", g.mCategoryNameView.getText().toString());
        assertFalse(g.gameState.isFinished());
        assertEquals(View.VISIBLE, g.mHintButton.getVisibility());
        assertTrue(key(g, 'A', "").isEnabled());
    }

    @Test
    public void resumeReopensRoundWithLettersKeysTimeStageAndScore() throws Exception {
        GamePlayActivity g = newGame("ELEPHANT");
        // A hit on E and a miss on Z at cost 3 set up the state that must survive.
        type(g, "E", "");
        type(g, "Z", "");
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the screen and destroying it must close both database connections, which are
        // private fields read by reflection.
        g.onBackPressed();
        game.pause().stop().destroy();
        assertFalse(((SQLiteDatabase) ReflectionHelpers.getField(g, "gameDb")).isOpen());
        assertFalse(((SQLiteDatabase) ReflectionHelpers.getField(g, "wordListDb")).isOpen());
        int seconds = g.gameState.getElapsedSeconds();
        assertTrue(seconds >= 1);

        menu.pause().resume();
        click(menu.get().findViewById(R.id.resume_game));
        // Built as not task root and only created, so the duration text checked next comes from
        // stored data before the timer can run.
        ActivityController<GamePlayActivity> c = build(shadowOf(menu.get()).getNextStartedActivity(), false).create();
        GamePlayActivity r = c.get();
        assertEquals(TimeFormatter.formatTime(seconds), r.mTextDuration.getText().toString());
        c.start().resume();

        assertEquals("E_E_____", r.mTextSelection.getText().toString());
        assertFalse(key(r, 'E', "").isEnabled());
        assertFalse(key(r, 'Z', "_des").isEnabled());
        assertTrue(key(r, 'A', "").isEnabled());
        assertEquals(R.drawable.hangman_3a, stage(r));
        // The restored score is again 1000 − 500.
        assertEquals("500", score(r));

        type(r, "Q", "");
        // A second miss adds another 3, moving the stage from 3 to 6.
        assertEquals(R.drawable.hangman_6a, stage(r));
    }

    @Test
    public void remoteAndGamepadKeysDriveTheGame() {
        GamePlayActivity g = newGame("ELEPHANT");
        // While playing, play/pause takes a hint and reports the key as handled.
        assertTrue(keyDown(g, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(1, (int) g.gameState.getRound().getHints());

        for (int code : new int[]{KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R1}) {
            keyDown(g, code);
            // Fast-forward and R1 both ask before starting a new game; each dialog is dismissed.
            assertEquals(g.getString(R.string.confirm_close_game_message), shadowOf(alert()).getMessage().toString());
            alert().dismiss();
        }
        for (int code : new int[]{KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L1}) {
            keyDown(g, code);
            assertEquals(g.getString(R.string.confirm_finish_title), title(alert()));
        }
        // Rewind and L1 both ask to give up; the negative button of the latest dialog confirms it.
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(g.gameState.isFinished());

        // After the round ends, the same keys change meaning: play/pause opens the definition,
        // while rewind and L1 open the word list.
        keyDown(g, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertDefinition("ELEPHANT", g.getString(R.string.online_dict_url) + "elephant Animals");
        keyDown(g, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(2108, shadowOf(g).getNextStartedActivityForResult().requestCode);
        keyDown(g, KeyEvent.KEYCODE_BUTTON_L1);
        assertEquals(WordListActivity.class.getName(),
                shadowOf(g).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static boolean keyDown(GamePlayActivity g, int code) {
        boolean handled = g.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Drains the looper so dialogs or activities posted by the key exist before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void backFromGameAsTaskRootOpensMainMenu() {
        GamePlayActivity g = newGame(null);
        g.onBackPressed();
        // As task root, back starts the main menu and finishes the game screen.
        assertEquals(MainMenuActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());
    }
}
