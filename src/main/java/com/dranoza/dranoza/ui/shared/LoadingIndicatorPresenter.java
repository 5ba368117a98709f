/*
 * Lets callers show or hide a loading state without knowing the view.
 */
package com.dranoza.dranoza.ui.shared;

public interface LoadingIndicatorPresenter {
    void showLoadingIndicator();

    void hideLoadingIndicator();
}
