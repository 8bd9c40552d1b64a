/*
 * Holds one round's mutable state: the word, its masked guess, a per-character status list of
 * "0"/"1" strings, used characters, and counters for errors, hints, duration, bonus and score. The
 * four-argument constructor starts a fresh round with every position hidden. The no-argument
 * constructor plus the setters rebuild a stored round. Query methods derive letter counts,
 * distinct letters and still-hidden letters from word and guess, comparing characters
 * case-sensitively.
 */
package com.alrero.hangman.f.a;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object representing Hangman Game Round and it's state
 */

public class HangmanGameRound {
    private int id;
    private String word;
    private String guess;
    private String category;
    /**
     * These boxed fields stay null under the no-argument constructor until set; incrementErrors,
     * incrementHints and getMaskedWord unbox them and throw NullPointerException while null.
     */
    private Integer duration;
    private Integer finished;
    private Integer bonus;
    private List<String> letterStatus = new ArrayList<>();
    private List<String> usedChars = new ArrayList<>();
    private Integer hints;
    private Integer errors;
    private Integer imageIndex;
    private Integer score = 0;

    public void setId(int id) {
        this.id = id;
    }

    public void setImageIndex(Integer imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public void setLetterStatus(List<String> letterStatus) {
        this.letterStatus = letterStatus;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setUsedChars(List<String> usedChars) {
        this.usedChars = usedChars;
    }

    public void setWord(String word) {
        this.word = word;
    }


    /**
     * Counts only alphabetic characters, so "ice-cream" gives 8, not 9.
     */
    public int countWordLetters() {
        int count = 0;
        for (int i = 0; i < word.length(); i++) {
            if (Character.isAlphabetic((word.charAt(i)))) {
                count++;
            }
        }
        return count;
    }



    public Integer getBonus() {
        return bonus;
    }

    public String getCategory() {
        return category;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getErrors() {
        return errors;
    }

    public String getGuess() {
        return guess;
    }

    /**
     * When finished is 1, rebuilds the whole word as HTML and wraps each character whose status is
     * not "1" in a red font tag. For example, word "cat" with status [1,0,1] gives c, then a in
     * red, then t. letterStatus must have at least word.length() entries. Otherwise the stored
     * guess is returned unchanged.
     */
    public String getMaskedWord() {
        if (this.finished == 1) {
            String allLetters = "";
            for (int i = 0; i < word.length(); i++) {
                if (letterStatus.get(i).equals("1")) {
                    allLetters += word.charAt(i);

                } else {
                    allLetters += "<font color='" + "#EE0000" + "'>" + word.charAt(i) + "</font>";
                }
            }

            return allLetters;
        } else {
            return guess;
        }
    }

    public Integer getHints() {
        return hints;
    }

    public int getId() {
        return id;
    }

    public Integer getImageIndex() {
        return imageIndex;
    }

    public Integer getFinished() {
        return finished;
    }

    public List<String> getLetterStatus() {
        return letterStatus;
    }

    public Integer getScore() {
        return score;
    }


    /**
     * Case-sensitive distinct letters, skipping non-letters: "apple" gives {a, p, l, e}. A new set
     * is built on each call.
     */
    public Set<Character> getUniqueLetters() {
        Set<Character> uniqueLetters = new HashSet<Character>();

        for (int i = 0; i < word.length(); i++) {
            if (Character.isAlphabetic(word.charAt(i))) {
                uniqueLetters.add(word.charAt(i));
            }
        }
        return uniqueLetters;
    }

    /**
     * Find remaining unused letters to be displayed as hints
     */

    public Set<Character> getRemainingLetters() {
        // Starts from a fresh set of the word's distinct letters and drops every letter already
        // visible in guess. Word "apple" with guess "_pp__" leaves {a, l, e}. An empty result
        // means nothing is left to hint.
        Set<Character> allLetters = getUniqueLetters();
        for (int i = 0; i < guess.length(); i++) {
            if (Character.isAlphabetic(guess.charAt(i)) && allLetters.contains(guess.charAt(i))) {
                allLetters.remove(guess.charAt(i));
            }
        }
        return allLetters;
    }

    public List<String> getUsedChars() {
        return usedChars;
    }

    public String getWord() {
        return word;
    }

    @Override
    public String toString() {
        return "HangmanGameRound{" +
                "id=" + id +
                ", word='" + word + '\'' +
                ", guess='" + guess + '\'' +
                ", category='" + category + '\'' +
                ", duration=" + duration +
                ", isFinished=" + finished +
                ", bonus=" + bonus +
                ", letterStatus=" + letterStatus +
                ", usedChars=" + usedChars +
                ", hints=" + hints +
                ", errors=" + errors +
                ", imageIndex=" + imageIndex +
                ", score=" + score +
                '}';
    }

    public void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setErrors(Integer errors) {
        this.errors = errors;
    }

    public void setGuess(String guess) {
        this.guess = guess;
    }

    /**
     * Counts revealed letters, since masked positions hold non-letter characters: "_pp__" gives 2.
     */
    public int countGuessLetters() {
        int count = 0;
        for (int i = 0; i < guess.length(); i++) {
            if (Character.isAlphabetic((guess.charAt(i)))) {
                count++;
            }
        }
        return count;
    }

    public void incrementErrors() {
        this.errors++;
    }

    public HangmanGameRound() {
        score = 0;
    }

    public void incrementHints() {
        hints++;
    }

    public void setHints(Integer hints) {
        this.hints = hints;
    }

    /**
     * pattern is a regular expression; every match in word becomes "_" in guess, so pattern
     * "[a-z]" turns "ice-cream" into "___-_____". hints and imageIndex are left null here.
     */
    public HangmanGameRound(int id, String word, String category, String pattern) {

        this.word = word;
        this.guess = word.replaceAll(pattern, "_");
        this.category = category;
        this.id = id;
        this.duration = 0;
        this.finished = 0;
        this.bonus = 0;
        this.score = 0;
        this.errors = 0;
        this.usedChars = new ArrayList<>();
        letterStatus = new ArrayList<>();
        // One "0" per character, letter or not, so status indices line up with word and guess
        // indices.
        for (int i = 0; i < word.length(); i++) {
            letterStatus.add("0");
        }
    }
}
