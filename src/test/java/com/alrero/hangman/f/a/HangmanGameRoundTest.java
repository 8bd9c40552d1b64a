/*
 * Checks how HangmanGameRound derives its display state from the word. The state covered is the
 * initial guess string, the per-character status list, the masked word and the set of still-hidden
 * letters. Marking the round finished switches the masked word from the plain guess to the full
 * word, with unrevealed letters wrapped in red font tags.
 */
package com.alrero.hangman.f.a;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class HangmanGameRoundTest {

    @Test
    public void newRoundMasksLettersButNotSpaces() {
        HangmanGameRound round = new HangmanGameRound(1, "ICE CREAM", "food", "[A-Z]");
        assertEquals("___ _____", round.getGuess());
        // One "0" for each of the nine characters of "ICE CREAM", with the space counted.
        assertEquals(Collections.nCopies(9, "0"), round.getLetterStatus());
        assertEquals("___ _____", round.getMaskedWord());
        // The set holds distinct letters only, so C and E, which occur twice, appear once, and the
        // space is absent.
        assertEquals(new HashSet<>(Arrays.asList('I', 'C', 'E', 'R', 'A', 'M')), round.getRemainingLetters());
    }

    @Test
    public void maskedWordShowsGuessUntilFinishedThenMissedLettersInRed() {
        HangmanGameRound round = new HangmanGameRound(1, "DOG", "animals", "[A-Z]");
        round.setGuess("_O_");
        round.setLetterStatus(Arrays.asList("0", "1", "0"));
        // Remaining letters follow the status list: position 1 is "1", so O counts as revealed and
        // only D and G remain.
        assertEquals(new HashSet<>(Arrays.asList('D', 'G')), round.getRemainingLetters());
        assertEquals("_O_", round.getMaskedWord());
        round.setFinished(1);
        // Once finished, the revealed O stays plain while each hidden letter is shown inside its
        // own font tag.
        assertEquals("<font color='#EE0000'>D</font>O<font color='#EE0000'>G</font>", round.getMaskedWord());
    }
}
