package com.dranoza.dranoza.ui.shared;

/**
 * The generic Presenter interface. It has 2 responsibilities:
 *
 * Store a reference to the view
 * run the resume, pause and destroy lifecycle methods.
 */

public interface BasePresenter<T> {
    /**
     * Implementations keep this view reference; the host drives resume, pause and destroy.
     */
    void setView(T view);
    void resume();
    void pause();
    void destroy();
}
