/*
 * Bottom sheet callback that keeps the search results screen in step with the sheet. When the
 * sheet is hidden it stores and clears the selected map marker, and when it is expanded it
 * restores that marker. While the sheet slides, its visible height becomes the map's bottom
 * padding and lifts the list button above it. It works directly on fields of the
 * SearchResultsFragment it was built with.
 */
package com.dranoza.dranoza.ui.book;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dranoza.dranoza.helpers.ViewHelper;
import com.dranoza.dranoza.ui.android.DranozaBottomSheetBehavior;

class SearchBottomSheetListener extends DranozaBottomSheetBehavior.BottomSheetCallback {

    private static final int LIST_BUTTON_BOTTOM_MARGIN_DP = 8;

    private final SearchResultsFragment searchResultsFragment;

    SearchBottomSheetListener(SearchResultsFragment searchResultsFragment) {
        this.searchResultsFragment = searchResultsFragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int state) {
        // The marker is saved before it is deselected so it can be restored on the next expansion;
        // other states change nothing.
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            searchResultsFragment.saveLastSelectedMarker();
            searchResultsFragment.mapLocationsManager.deselectSelectedMarker();

        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            searchResultsFragment.restoreLastSelectedMarker();
            // Forces the expanded sheet to be measured and drawn again.
            bottomSheet.requestLayout();
            bottomSheet.invalidate();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        int clippedHeight = bottomSheet.getHeight();
        // A NaN offset keeps the full height. Otherwise the factor is 1 minus the offset's
        // magnitude, so 0.25 or -0.25 on a 400 px sheet both give 300, truncated to an int.
        if (!Float.isNaN(slideOffset)) {
            slideOffset = 1.0f - Math.abs(slideOffset);
            clippedHeight = (int) (bottomSheet.getHeight() * slideOffset);
        }
        searchResultsFragment.mapHelper.setBottomPadding(searchResultsFragment.map, clippedHeight);
        updateListViewButtonBottomMargin(clippedHeight);
    }

    private void updateListViewButtonBottomMargin(int bottomMargin) {
        ConstraintLayout.LayoutParams lp =
                (ConstraintLayout.LayoutParams) searchResultsFragment.listViewButton.getLayoutParams();
        // Left and top margins are reset to 0, the right one is kept, and the bottom one is the
        // clipped height plus 8 dp, so the button sits just above the sheet's visible part.
        lp.setMargins(0, 0, lp.rightMargin,
                bottomMargin +
                        ViewHelper.convertDpToPixels(LIST_BUTTON_BOTTOM_MARGIN_DP,
                                searchResultsFragment.getContext())
                );
        searchResultsFragment.listViewButton.setLayoutParams(lp);
        searchResultsFragment.listViewButton.requestLayout();
    }
}
