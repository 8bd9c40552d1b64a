/*
 * Runs one hangman round between its GameView, a SQLite database and a GameTimer. loadRound copies
 * a stored HangmanGameRound into fields and pushes it to the view. Guesses, hints and wrong
 * guesses then update both those fields and the round, and write each change to the database at
 * once. setView must come before loadRound and any play method, since nearly every step reports to
 * the view.
 */
package com.alrero.hangman.g.b;

import android.database.sqlite.SQLiteDatabase;

import com.alrero.hangman.util.GameTimer;
import com.alrero.hangman.database.GameDatabaseHelper;
import com.alrero.hangman.f.a.HangmanGameRound;
import com.alrero.hangman.game.view.GameView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the core Game Data
 */

public class GamePresenter {
    private String word, guess;
    private List<String> letterStatus;
    private int errorCount;
    private int hintCount;
    private int bonus;
    private boolean finished;
    private List<String> usedChars;
    private int imageIndex;
    private SQLiteDatabase database;
    private HangmanGameRound round;
    private GameView view = null;
    private boolean started; // set once a round has been loaded
    private boolean loading = false; // indicates the loader is running
    private int elapsedSeconds = 0;
    private int roundId;
    private GameTimer timer = new GameTimer(1000L);

    /**
     * Each tick adds one to elapsedSeconds, shows it and stores it as the round's duration, so
     * view, database and roundId must already be set through setView and loadRound.
     */
    public GamePresenter() {
        timer.addTickListener(milliseconds -> {
            view.showElapsedTime(++this.elapsedSeconds);
            GameDatabaseHelper.updateDuration(roundId, elapsedSeconds, database);
        });
    }

    private int countWordLetters() {
        int count = 0;
        for (int i = 0; i < word.length(); i++) {
            if (Character.isAlphabetic((word.charAt(i)))) {
                count++;
            }
        }
        return count;
    }

    public void saveRound() {
        GameDatabaseHelper.updateRound(round, database);
    }

    public void setView(GameView view) {
        this.view = view;
    }

    public void setFinished(boolean finished) {
        round.setFinished(finished ? 1 : 0);
        this.finished = finished;
    }

    public void stopGame() {
        saveRound();
        timer.pause();
    }

    /**
     * Unless ignoreScore is set, bonus is recomputed as 1000 per distinct revealed letter not
     * covered by a hint, minus 500 per error; with ignoreScore the previous total is kept. A
     * finished round with more distinct letters than hints adds 4000 for no hints and no errors,
     * 2000 for only one of them, else 1000. Example: 5 revealed letters, 1 hint and 2 errors give
     * 4000 - 1000 = 3000, plus 1000 when finished. The total goes back into bonus.
     */
    public void updateScore(Boolean finished, boolean ignoreScore) {
        int score = 0;

        if (!ignoreScore) {
            bonus = countScoringLetters()*1000 - (errorCount*500);
        }
        if (finished) {
            if (round.getUniqueLetters().size() > hintCount) {
                if (hintCount == 0 && errorCount == 0) { // bonus for flawless round
                    score = 4000;
                } else if (hintCount == 0 || this.errorCount == 0) {
                    score = 2000;
                } else {
                    score = 1000;
                }
            }

        }
        score += bonus;

        bonus = score;
        round.setScore(score);
        view.showScore(score);
        GameDatabaseHelper.updateScore(roundId, score, database);

    }

    /**
     * Ignored until loadRound has set the list; after that the list is shared with the round, so
     * additions show there too.
     */
    public void addUsedChar(String guess) {
        if (usedChars != null) {
            usedChars.add(guess);
        }
    }

    public String getCategory() {
        return round.getCategory();
    }

    public String getWord() {
        return word;
    }

    public String getGuess() {
        return guess;
    }

    public String getMaskedWord() {
        String allLetters = "";
        for (int i = 0; i < word.length(); i++) {
            if (letterStatus.get(i).equals("1")) {
                allLetters += word.charAt(i);

            } else {
                allLetters += "<font color='" + "#EE0000" + "'>" + word.charAt(i) + "</font>";
            }
        }
        return allLetters;
    }

    /**
     * Depends on the total word length, non-letters included: over 18 gives 1, 12 to 18 gives 2, 8
     * to 11 gives 3, 4 to 7 gives 4, and shorter gives 5. A 10-character word gives 3.
     */
    public int getMissPenalty() {

        int penalty;
        int length = word.length();

        if (length > 18) {
            penalty = 1;

        } else if (length >= 12) {
            penalty = 2;


        } else if (length >= 8) {
            penalty = 3;
        } else if (length >= 4) {
            penalty = 4;
        } else {
            penalty = 5;
        }

        return penalty;
    }

    /**
     * Finds every occurrence with indexOf, marks it in letterStatus and writes the guess's first
     * character into the mask there. Word "banana" with guess "a" returns [1, 3, 5] and turns
     * "______" into "_a_a_a". guess must be non-empty. The score is recomputed as unfinished, so
     * no completion award is added here.
     */
    public List<Integer> applyGuess(String guess, boolean ignoreScore) {

        List<Integer> indexes = new ArrayList<>();
        int matchIndex = this.word.indexOf(guess);
        StringBuilder maskedWord = new StringBuilder(this.guess);
        while (matchIndex >= 0) {
            System.out.println(matchIndex);
            indexes.add(matchIndex);
            letterStatus.set(matchIndex, "1");
            maskedWord.setCharAt(matchIndex, guess.toCharArray()[0]);
            round.setLetterStatus(letterStatus);
            matchIndex = this.word.indexOf(guess, matchIndex + 1);
        }
        view.showRoundState(round);
        this.guess = maskedWord.toString();
        round.setGuess(this.guess);
        updateScore(false, ignoreScore);
        view.showAnsweredCount(countGuessLetters());
        return indexes;
    }

    /**
     * Half the word's distinct letters, rounded down, so 7 distinct letters gives 3.
     */
    public int getHintLimit() {
        return round.getUniqueLetters().size() / 2;
    }

    public int getElapsedSeconds(){
        return elapsedSeconds;
    }

    public HangmanGameRound getRound() {
        return round;
    }

    public GameTimer getTimer(){
        return timer;
    }

    public int countGuessLetters() {
        int count = 0;
        for (int i = 0; i < guess.length(); i++) {
            if (Character.isAlphabetic((guess.charAt(i)))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Distinct revealed letters minus hints used: guess "b_n_n_" has {b, n}, so with one hint this
     * gives 1.
     */
    public int countScoringLetters(){
        Set uniqueLetters = new HashSet();
        for (int i = 0; i < guess.length(); i++) {
            if (Character.isAlphabetic((guess.charAt(i)))) {
                uniqueLetters.add(guess.charAt(i));
            }
        }
        return uniqueLetters.size() - hintCount;
    }

    /**
     * Takes the first element of the HashSet's iteration, so which hidden letter is revealed is
     * not fixed. The hint is counted before the view checks the letter, so any score recomputed
     * during that check already subtracts it.
     */
    public void useHint() {
        Set<Character> allLetters = round.getRemainingLetters();
        if (!allLetters.isEmpty()) {
            incrementHintCount();
            view.checkGuess(allLetters.toArray()[0].toString(), true);
        }
    }

    /**
     * Updates the round and the local counter together, stores both the error count and the image
     * index, then rescores so the 500-point penalty applies at once.
     */
    public void onWrongGuess(int imageIndex) {
        round.incrementErrors();
        errorCount++;
        round.setImageIndex(imageIndex);
        this.imageIndex = imageIndex;
        GameDatabaseHelper.updateErrorsAndImage(roundId, errorCount, imageIndex, database);
        updateScore(false, false);
    }

    public void incrementHintCount() {
        round.incrementHints();
        hintCount++;
        GameDatabaseHelper.updateHints(roundId, hintCount, database);
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * loading is set and cleared within this one call, so the guard only stops a nested call made
     * from the view while this runs. usedChars is copied and handed back to the round, so
     * presenter and round share one list from here on. bonus starts from the stored score, and the
     * timer resumes only for unfinished rounds.
     */
    public void loadRound(int roundId, SQLiteDatabase database) {
        if (loading) { // skip while a round is already loading
            return;
        }
        this.database = database;
        this.loading = true;
        this.roundId = roundId;
        view.hideFinishMessage(true);
        round = GameDatabaseHelper.getRound(roundId, this.database);
        elapsedSeconds = round.getDuration();
        word = round.getWord();
        guess = round.getGuess();
        letterStatus = round.getLetterStatus();
        usedChars = new ArrayList<>(round.getUsedChars());
        round.setUsedChars(usedChars);
        errorCount = round.getErrors();
        hintCount = round.getHints();
        imageIndex = round.getImageIndex();
        bonus = round.getScore();
        view.showElapsedTime(elapsedSeconds);
        view.setHangmanStage(imageIndex);
        view.setPenaltyPoints(imageIndex);
        view.showAnsweredCount(countGuessLetters());
        view.showWordLetterCount(countWordLetters() + "");
        view.onGameFinished();
        view.showScore(bonus);
        view.disableUsedLetters(usedChars);
        loading = false;
        started = true;

        if (round.getFinished() == 1) {
            view.showFinishedBoard();
            finished = true;
        } else {
            finished = false;
            resumeTimer();
        }
        view.showRoundState(round);
        view.showCategory(round.getCategory());
        view.hideFinishMessage(false);
    }

    /**
     * Does nothing before a round is loaded or once it is finished.
     */
    public void resumeTimer() {
      if (!finished && started) {
          timer.start();
      }
    }

    public void saveLetterStatus() {
        GameDatabaseHelper.markFinished(roundId, letterStatus, database);
    }
}
