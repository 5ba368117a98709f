package com.dranoza.dranoza.ui.shared;

/**
 * EmptyRunnable for passing exposing non-in-line empty Runnable implementation
 */
public enum EmptyRunnable implements Runnable {
    /**
     * A single shared no-op instance, passed wherever a Runnable is required but nothing should
     * run.
     */
    EMPTY_RUNNABLE;
    @Override
    public void run() {

    }
}
