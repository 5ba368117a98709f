package com.dranoza.dranoza.ui.home;

/**
 * Action called from the home screen to the fragments
 */
public interface ShowSearchScreenListener {

    /**
     * Invoked from the Home screen to switch to the search screen.
     */
    void showSearchFragment();
}
