/*
 * Drives GamePresenter against the games table. Each round is inserted with
 * CommonUtils.insertGame, loaded by id through loadRound, and then changed by guesses, hints and
 * misses. Results are checked both on the presenter and on the row reread with
 * GameDatabaseHelper.getRound. A FakeView records the stage and penalty the presenter pushes, and
 * its checkGuess routes input back into the presenter. Every presenter created is kept so the
 * @After method can pause each one's timer.
 */
package com.alrero.hangman.g.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.game.view.GameView;
import com.alrero.hangman.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePresenterTest {

    private final SQLiteDatabase db = new GameDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    /**
     * Filled by load(), so stopTimers reaches every presenter a test created, not only the latest.
     */
    private final List<GamePresenter> presenters = new ArrayList<>();
    /**
     * Reassigned by each load(), so after a reload it is the view of the newest presenter.
     */
    private FakeView view;

    /** Records what the presenter shows; a hint is applied the way the game screen does. */
    private static class FakeView implements GameView {
        final GamePresenter presenter;
        /**
         * -1 means never set, so reading 4 after a reload proves the presenter pushed the values
         * to this view.
         */
        int imageIndex = -1, penalty = -1;
        boolean boardReset;

        FakeView(GamePresenter presenter) { this.presenter = presenter; }

        /**
         * Mirrors the game screen: the character is recorded as used first, then applied, and a
         * non-empty list of revealed positions counts as a hit.
         */
        public boolean checkGuess(String text, boolean isLetter) {
            presenter.addUsedChar(text);
            return !presenter.applyGuess(text, isLetter).isEmpty();
        }
        public void setHangmanStage(int stage) { imageIndex = stage; }
        public void setPenaltyPoints(int penaltyPoints) { penalty = penaltyPoints; }
        public void showElapsedTime(int seconds) {}
        public void showFinishedBoard() { boardReset = true; }
        public void showScore(int score) {}
        public void showRoundState(HangmanGameRound round) {}
        public void disableUsedLetters(List<String> usedLetters) {}
        public void hideFinishMessage(boolean visible) {}
        public void showAnsweredCount(int answeredCount) {}
        public void showWordLetterCount(String letterCount) {}
        public void onGameFinished() {}
        public void showCategory(String category) {}
    }

    private GamePresenter load(int id) {
        GamePresenter presenter = new GamePresenter();
        view = new FakeView(presenter);
        presenter.setView(view);
        // setView comes before loadRound because loading a finished round already calls
        // showFinishedBoard on the view.
        presenter.loadRound(id, db);
        presenters.add(presenter);
        return presenter;
    }

    private GamePresenter start(int id, String word) {
        CommonUtils.insertGame(id, word, db, "food", "[A-Z]");
        return load(id);
    }

    private HangmanGameRound stored(int id) {
        return GameDatabaseHelper.getRound(id, db);
    }

    @After
    public void stopTimers() {
        for (GamePresenter presenter : presenters) {
            presenter.getTimer().pause();
        }
    }

    @Test
    public void guessRevealsEveryOccurrenceAndMissRevealsNothing() {
        GamePresenter presenter = start(1, "LEVEL UP");
        // applyGuess returns the zero-based position of every match: in "LEVEL UP", E sits at 1
        // and 3.
        assertEquals(Arrays.asList(1, 3), presenter.applyGuess("E", false));
        assertEquals("_E_E_ __", presenter.getGuess());
        // A miss returns an empty list and leaves the guess string unchanged.
        assertTrue(presenter.applyGuess("Z", false).isEmpty());
        assertEquals("_E_E_ __", presenter.getGuess());
    }

    @Test
    public void scoreIsDistinctRevealedLettersLessHintsTimes1000LessErrorsTimes500AndIsStored() {
        GamePresenter presenter = start(1, "BANANA");
        // BANANA has three distinct letters; revealing A scores 1 × 1000.
        presenter.applyGuess("A", false);
        assertEquals(1000, (int) stored(1).getScore());

        // One error costs 500, giving 1000 − 500 = 500, and the argument 4 becomes the stored
        // image index.
        presenter.onWrongGuess(4);
        HangmanGameRound round = stored(1);
        assertEquals(500, (int) round.getScore());
        assertEquals(1, (int) round.getErrors());
        assertEquals(4, (int) round.getImageIndex());

        // The hint reveals a letter, which adds 1000, but also counts one hint, which takes 1000
        // away, so the score stays 500.
        presenter.useHint();
        assertEquals(500, (int) stored(1).getScore());
        // Revealing the last hidden letter gives (3 letters − 1 hint) × 1000 − 1 error × 500 =
        // 1500.
        presenter.applyGuess(presenter.getRound().getRemainingLetters().iterator().next().toString(), false);
        assertEquals(1500, (int) stored(1).getScore());
    }

    /**
     * Plays "AB", which has two distinct letters, through its misses, then its hints, then the
     * remaining guesses. It then calls updateScore(true, false) so the stored score includes the
     * finishing bonus.
     */
    private int finish(int id, int hints, int misses) {
        GamePresenter presenter = start(id, "AB");
        for (int i = 0; i < misses; i++) {
            presenter.onWrongGuess(4);
        }
        for (int i = 0; i < hints; i++) {
            presenter.useHint();
        }
        for (Character letter : presenter.getRound().getRemainingLetters()) {
            presenter.applyGuess(letter.toString(), false);
        }
        presenter.updateScore(true, false);
        return stored(id).getScore();
    }

    @Test
    public void finishBonusIs4000Or2000Or1000OnlyWhileHintsAreFewerThanLetters() {
        // The base is (2 − hints) × 1000 − misses × 500, giving 2000, 1500, 1000, 500 and 0. The
        // bonus is 4000 with no hint or miss, 2000 with one of either, 1000 with one of each. With
        // two hints on two letters, no bonus is added.
        assertEquals(2000 + 4000, finish(1, 0, 0));
        assertEquals(1500 + 2000, finish(2, 0, 1));
        assertEquals(1000 + 2000, finish(3, 1, 0));
        assertEquals(500 + 1000, finish(4, 1, 1));
        assertEquals(0, finish(5, 2, 0));
    }

    @Test
    public void penaltyPerMissShrinksInBandsAsWordLengthIncludingSpacesGrows() {
        // Bands traced: 3 characters cost 5, 4–7 cost 4, 8–11 cost 3, 12–18 cost 2 and 19 cost 1.
        int[] lengths = {3, 4, 7, 8, 11, 12, 18, 19};
        int[] penalties = {5, 4, 4, 3, 3, 2, 2, 1};
        for (int i = 0; i < lengths.length; i++) {
            // The prefix includes the space at index 3 for every length from 4 up, so the band
            // boundaries hold with spaces counted.
            String word = "ABC DEFGHIJKLMNOPQR".substring(0, lengths[i]);
            // Each word gets its own id so inserts do not clash, and the word is the failure
            // message so a broken band names its length.
            assertEquals(word, penalties[i], start(i + 1, word).getMissPenalty());
        }
    }

    @Test
    public void stoppedRoundIsRestoredByANewPresenter() {
        // For "HOT DOG", O and one hint reveal two letters; (2 − 1 hint) × 1000 − 1 error × 500 =
        // 500.
        GamePresenter presenter = start(7, "HOT DOG");
        view.checkGuess("O", false);
        presenter.useHint();
        view.checkGuess("Z", false);
        presenter.onWrongGuess(4);
        // Writes the duration straight into the row before stopping, so the reload must read
        // elapsed seconds from storage.
        GameDatabaseHelper.updateDuration(7, 42, db);
        presenter.stopGame();

        GamePresenter restored = load(7);
        assertEquals("HOT DOG", restored.getWord());
        assertEquals(presenter.getGuess(), restored.getGuess());
        assertEquals(presenter.getRound().getUsedChars(), restored.getRound().getUsedChars());
        assertEquals(1, (int) restored.getRound().getErrors());
        assertEquals(1, (int) restored.getRound().getHints());
        assertEquals(500, (int) restored.getRound().getScore());
        // Recomputing on the restored presenter still yields 500, so the restored letters, hints
        // and errors agree with the stored score.
        restored.updateScore(false, false);
        assertEquals(500, (int) stored(7).getScore());
        assertEquals(4, view.imageIndex);
        // Seven characters fall in the band costing 4 per miss, matching the pushed penalty.
        assertEquals(4, view.penalty);
        assertEquals(42, restored.getElapsedSeconds());
        assertFalse(restored.isFinished());
    }

    @Test
    public void roundMarkedFinishedReloadsFinishedWithMissedLettersInRed() {
        GamePresenter presenter = start(8, "DOG");
        // Only O is guessed, yet after saveLetterStatus the reload reports the round finished and
        // shows the other letters in red.
        presenter.applyGuess("O", false);
        presenter.saveLetterStatus();

        GamePresenter restored = load(8);
        assertTrue(restored.isFinished());
        assertTrue(view.boardReset);
        assertEquals("<font color='#EE0000'>D</font>O<font color='#EE0000'>G</font>", restored.getMaskedWord());
    }

    @Test
    public void hintRevealsAHiddenLetterAndCountsOnlyWhileOneIsHidden() {
        // ELEPHANT has seven distinct letters, giving a limit of 3.
        assertEquals(3, start(1, "ELEPHANT").getHintLimit());

        GamePresenter presenter = start(2, "AB");
        presenter.useHint();
        // After one hint on "AB", exactly one letter shows.
        assertEquals(1, presenter.countGuessLetters());
        presenter.useHint();
        // The third hint finds nothing hidden, so only two hints are counted in memory and in the
        // stored row.
        presenter.useHint();
        assertEquals("AB", presenter.getGuess());
        assertEquals(2, (int) presenter.getRound().getHints());
        assertEquals(2, (int) stored(2).getHints());
    }
}
