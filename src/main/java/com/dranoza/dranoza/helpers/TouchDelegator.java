/*
 * Enlarges the touchable area of a child view by handing touches on its parent to it through a
 * TouchDelegate. The work is posted so that it runs after layout, when the child's bounds are
 * known.
 */
package com.dranoza.dranoza.helpers;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchDelegator {

    private TouchDelegator() {}

    public static void addTouchDelegate(final View root,
                                        final View child,
                                        final int offsetPx) {

        // Posting defers the measurement; run right away, before layout, getHitRect would give an
        // empty rectangle.
        root.post(() -> {
            final Rect delegateArea = new Rect();
            child.getHitRect(delegateArea);

            // The hit rect is in the parent's coordinates and grows by offsetPx on every side:
            // (0,0,40,40) with offset 10 becomes (-10,-10,50,50).
            delegateArea.top -= offsetPx;
            delegateArea.bottom += offsetPx;
            delegateArea.left -= offsetPx;
            delegateArea.right += offsetPx;

            final TouchDelegate expandedArea = new TouchDelegate(delegateArea, child);

            // The delegate is set on the direct parent, whose coordinates the rect uses, and any
            // delegate it already had is replaced. If the parent is not a View, nothing is set.
            if (View.class.isInstance(child.getParent())) {
                ((View) child.getParent()).setTouchDelegate(expandedArea);
            }
        });
    }
}
