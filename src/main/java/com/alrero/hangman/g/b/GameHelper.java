package com.alrero.hangman.g.b;

import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.game.view.Refreshable;

/**
 * startTimer forwards to the Refreshable given through setPresenter, so that must be called first.
 */
public class GameHelper {

    AppPreferences store;

    private Refreshable presenter;

    public void startTimer() {
        presenter.onRefresh();
    }

    public void reset(){

    }

    public void setPresenter(Refreshable presenter) {
        this.presenter = presenter;
    }
}
