/*
 * Answers whether the floating search results dialog is being seen for the first time, backed by
 * one boolean entry in PersistenceHelper. The first call that finds the entry unset stores true
 * and returns true. Every later call reads the stored true and returns false.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.annotations.Persisted;
import com.dranoza.dranoza.helpers.PersistenceHelper;

import javax.inject.Inject;

public class SearchResultsInfoDialogViewController {
    @Persisted
    static final String HAS_SEEN_FLOATING_DIALOG = "HAS_SEEN_FLOATING_DIALOG";

    private final PersistenceHelper persistenceHelper;

    @Inject
    public SearchResultsInfoDialogViewController(PersistenceHelper persistenceHelper) {
        this.persistenceHelper = persistenceHelper;
    }

    /**
     * Has a side effect: a true result also writes the flag, so callers must call it only when the
     * dialog is really going to be shown.
     */
    boolean isFirstTimeSeenFloating() {
        if(hasNotSeenFloatingResultsBefore()) {
            saveHasSeenFloatingResultsBefore();
            return true;
        } else {
            return false;
        }
    }

    private boolean hasNotSeenFloatingResultsBefore() {
        return !persistenceHelper.readBooleanEntry(HAS_SEEN_FLOATING_DIALOG);
    }

    private void saveHasSeenFloatingResultsBefore() {
        persistenceHelper.saveEntry(HAS_SEEN_FLOATING_DIALOG, true);
    }
}
