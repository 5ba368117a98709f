/*
 * The class adds nothing to the library behaviour except the typed lookup in from, which also sets
 * hideable each time. Both constructors are kept so CoordinatorLayout can create the behaviour.
 */
package com.dranoza.dranoza.ui.android;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The design library's bottom sheet behaviour, looked up from a sheet with the hideable flag the
 * screen wants. Layouts name this class in app:layout_behavior.
 */
public class DranozaBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public DranozaBottomSheetBehavior() {
    }

    /**
     * CoordinatorLayout calls this constructor reflectively when a layout names the class as its
     * behaviour. Without it, inflating such a layout fails.
     */
    public DranozaBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> DranozaBottomSheetBehavior<V> from(V view, boolean hideable) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Throws IllegalArgumentException early when the view sits outside a CoordinatorLayout or
        // carries a different behaviour.
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof DranozaBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with DranozaBottomSheetBehavior");
        }
        // V is erased at run time, so this cast checks only the class, which the instanceof test
        // above has already done.
        DranozaBottomSheetBehavior<V> sheetBehavior = (DranozaBottomSheetBehavior<V>) behavior;
        // Every lookup overwrites hideable, so for a given sheet the flag from the most recent
        // caller wins.
        sheetBehavior.setHideable(hideable);
        return sheetBehavior;
    }
}
