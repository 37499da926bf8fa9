/*
 * Reserves a fixed-height gap below each RecyclerView child and paints a divider drawable across
 * that gap, spanning from the list's left padding to its right padding. getItemOffsets reserves
 * the space; onDrawOver runs after the children are drawn, so the divider is painted on top of
 * them.
 */
package com.gartenix.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;

public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mDividerHeight;

    public LineDividerItemDecoration(Context context, int dividerHeight) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = dividerHeight;
    }

    /**
     * A null drawable falls back to the line_divider resource, as the two-argument constructor
     * always uses.
     */
    public LineDividerItemDecoration(Context context, Drawable line_divider, int dividerHeight) {
        if (line_divider == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = line_divider;
        }
        mDividerHeight = dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces any offsets from super with a bottom-only gap, applied to every item including
        // the last.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // RecyclerView children carry RecyclerView.LayoutParams, which supply the bottom
            // margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just past the child's bottom margin; a child bottom of 200,
            // margin 4 and height 2 gives bounds from 204 to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
