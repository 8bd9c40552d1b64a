/*
 * Callbacks a round's screen implements; every method returns nothing except checkGuess, which
 * hands back a boolean for the given text and isLetter flag, so the view mostly displays values it
 * is given.
 */
package com.alrero.hangman.game.view;

import com.alrero.hangman.f.a.HangmanGameRound;

import java.util.List;

/**
 * The screen showing one round. The presenter reports the round's state through these calls.
 */
public interface GameView {

    boolean checkGuess(String text, boolean isLetter);

    void showScore(int score);

    void showFinishedBoard();

    void showRoundState(HangmanGameRound round);

    void disableUsedLetters(List<String> usedLetters);

    void hideFinishMessage(boolean visible);

    void showAnsweredCount(int answeredCount);

    void showWordLetterCount(String letterCount);

    void setHangmanStage(int stage);

    void showElapsedTime(int seconds);

    void setPenaltyPoints(int penaltyPoints);

    void onGameFinished();

    void showCategory(String category);
}
