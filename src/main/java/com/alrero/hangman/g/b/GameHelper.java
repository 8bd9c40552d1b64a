package com.alrero.hangman.g.b;

import com.alrero.hangman.manager.AppPreferences;
import com.alrero.hangman.game.view.Refreshable;

/**
 * refresh forwards to the Refreshable given through setRefreshable, so that must be called first.
 */
public class GameHelper {

    AppPreferences store;

    private Refreshable refreshable;

    public void refresh() {
        refreshable.onRefresh();
    }

    public void reset(){

    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }
}
