/*
 * Draws a horizontal line under each child the RecyclerView currently holds, using the linedivider
 * drawable loaded once in the constructor.
 */
package com.evnozo.appshare;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnozo.glab.appshare.R;

public class LineDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public LineDividerDecoration( Resources res ) {

       divider = res.getDrawable(R.drawable.linedivider);
    }


    /**
     * Draws the divider below each child view.
     */

    @Override
    public void a(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        // Example: a width of 1080 with 16 px of padding on each side gives left 16 and right
        // 1064.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            // Example: a child bottom of 200, a margin of 8 and a divider 2 tall give bounds 208
            // to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

        }


    }


}
