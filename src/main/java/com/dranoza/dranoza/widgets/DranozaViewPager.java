/*
 * A pager that does not intercept touches while a fake drag is running, so during a programmatic
 * drag the touches go to the child views and the pager does not claim them; at all other times
 * interception works as in ViewPager.
 */
package com.dranoza.dranoza.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DranozaViewPager extends ViewPager {
    public DranozaViewPager(Context context) {
        super(context);
    }

    public DranozaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not intercept touch events while a fake drag is in progress.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        if(isFakeDragging() == false) {
            intercepted = super.onInterceptTouchEvent(ev);
        }

        return intercepted;
    }

}
