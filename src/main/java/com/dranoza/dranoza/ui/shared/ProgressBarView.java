package com.dranoza.dranoza.ui.shared;

/**
 * Controls only an action bar indicator, separate from any content indicator.
 */
public interface ProgressBarView {
    /**
     * Show a loading indicator in the action bar.
     */
    void showActionBarLoadingIndicator();

    /**
     * Hide the loading indicator in the action bar.
     */
    void hideActionBarLoadingIndicator();
}
