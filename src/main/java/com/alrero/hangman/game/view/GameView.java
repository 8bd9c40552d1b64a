package com.alrero.hangman.game.view;

import com.alrero.hangman.f.a.HangmanGameRound;

import java.util.List;

/**
 * The screen showing one round. The presenter reports the round's state through these calls.
 */
public interface GameView {

    boolean checkGuess(String text, boolean isLetter);

    void setHintCount(int currentHintCount);

    void resetBoard();

    void showRoundState(HangmanGameRound round);

    void setWordList(List<String> wordList);

    void setKeyboardVisible(boolean visible);

    void showAnsweredCount(int answeredCount);

    void setCategory(String category);

    void setAnsweredCount(int maskedCount);

    void setScore(int score);

    void setTimeRemaining(int remainingTime);

    void onGameFinished();

    void showMessage(String text);
}
