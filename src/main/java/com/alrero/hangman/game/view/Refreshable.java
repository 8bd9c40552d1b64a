package com.alrero.hangman.game.view;

/**
 * A screen that can reload what it shows.
 */
public interface Refreshable {

    void onRefresh();
}
