/*
 * Reacts to movement of the drive screen's bottom sheet. Settled expanded or collapsed states are
 * reported to the presenter. While the sheet slides, the map's bottom padding follows the visible
 * sheet height. The map may arrive later through setMap; until then, slide updates are dropped.
 */
package com.dranoza.dranoza.ui.drive;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.ui.android.DranozaBottomSheetBehavior;

import java8.util.Optional;

class DriveSheetCallback extends DranozaBottomSheetBehavior.BottomSheetCallback
{
    private final DriveFragmentPresenter driveFragmentPresenter;
    private DranozaBottomSheetBehavior<ViewGroup> bottomSheetBehavior;
    private MapHelper mapHelper;
    private Optional<GoogleMap> map = Optional.empty();

    DriveSheetCallback(DriveFragmentPresenter driveFragmentPresenter,
                              DranozaBottomSheetBehavior<ViewGroup> bottomSheetBehavior,
                              MapHelper mapHelper,
                              GoogleMap map)
    {
        this.driveFragmentPresenter = driveFragmentPresenter;
        this.bottomSheetBehavior = bottomSheetBehavior;
        this.mapHelper = mapHelper;
        this.map = Optional.ofNullable(map);
    }

    /**
     * Every state value other than 3 and 4 is ignored, so the presenter hears only about these two
     * resting positions.
     */
    public void onStateChanged(View bottomSheet, int newState)
    {
        // 3 = expanded, 4 = collapsed
        if (newState == 3 || newState == 4)
        {
            driveFragmentPresenter.sheetStateChanged(newState);
        }
    }

    public void onSlide(View bottomSheet, float slideOffset)
    {
        // Interpolates linearly between the peek height and the full sheet height. For example,
        // with a height of 800, a peek of 200 and slideOffset 0.5, the padding is 400 + 100 = 500;
        // offset 0 gives 200 and offset 1 gives 800. The int cast truncates toward zero.
        int bottomPadding = (int) (bottomSheet.getHeight() * slideOffset +
                bottomSheetBehavior.getPeekHeight() *
                        (1 - slideOffset));

        map.ifPresent(map -> mapHelper.setBottomPadding(map, bottomPadding));
    }

    /**
     * Optional.of rejects null here, unlike the constructor's ofNullable, so callers must pass a
     * non-null map.
     */
    public void setMap(GoogleMap map)
    {
        this.map = Optional.of(map);
    }
}
