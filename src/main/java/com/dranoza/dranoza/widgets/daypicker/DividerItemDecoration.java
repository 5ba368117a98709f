/*
 * Draws a drawable divider just to the right of each visible child, centred vertically within the
 * list. It also reserves the divider's width as a right-side offset on every item, so the divider
 * is drawn inside that reserved gap.
 */
package com.dranoza.dranoza.widgets.daypicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoza.dranoza.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerWidth;
    private final int dividerHeight;

    public DividerItemDecoration(Context context) {
        Resources resources = context.getResources();
        dividerHeight = resources.getDimensionPixelOffset(R.dimen.day_picker_divider_height);
        dividerWidth = resources.getDimensionPixelOffset(R.dimen.day_picker_divider_width);
        divider = resources.getDrawable(R.drawable.day_picker_divider);
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // If the list is 100 px tall and the divider is 40 px tall, top is 30 and bottom is 70,
        // which centres the divider.
        int top = (parent.getHeight() - dividerHeight) / 2;
        int bottom = (parent.getHeight() + dividerHeight) / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // The divider starts at the child's right edge, which is where getItemOffsets left
            // empty space.
            int left = view.getRight();
            int right = left + dividerWidth;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right inset is set, so the last item gets a gap as well.
        outRect.set(0, 0, dividerWidth, 0);
    }
}
