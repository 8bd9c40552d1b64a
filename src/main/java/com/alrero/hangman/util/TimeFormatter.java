/*
 * Formats a second count as zero-padded minutes and seconds, so 125 becomes 02:05; zero or
 * negative input gives 00:00.
 */
package com.alrero.hangman.util;

import java.util.Locale;

public abstract class TimeFormatter {

    public static String formatTime(int timeInSeconds) {

        if (timeInSeconds <= 0) {
            return "00:00";
        }

        int seconds = timeInSeconds % 60;
        int minutes = timeInSeconds / 60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
