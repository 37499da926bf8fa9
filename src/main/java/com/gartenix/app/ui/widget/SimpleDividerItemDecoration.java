/*
 * getItemOffsets reserves room for the divider after every item except the last adapter item. That
 * room is the divider's intrinsic height below the item for VERTICAL, or its intrinsic width to
 * the right otherwise. onDraw then paints the drawable into that room for each attached child,
 * across the list's padded width or height. Any orientation value other than
 * LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.gartenix.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable between the items of a linear list: below each item but the last
 * for a VERTICAL list, after each item but the last for a HORIZONTAL one.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap and the painted strip take this drawable's intrinsic height (vertical) or intrinsic
     * width (horizontal).
     */
    private final Drawable mDivider;
    private final int mOrientation;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int orientation) {
        mDivider = divider;
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last item by adapter position gets no gap, so nothing trails the list: with 5 items,
        // position 4 gets none.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // The same rule as in getItemOffsets, so no divider is painted where no room was
            // reserved.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Children of a RecyclerView carry RecyclerView.LayoutParams, which hold the margins
            // read below.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the child's bottom margin, inside the reserved gap: a 2 px
                // drawable under a child whose bottom is at y = 100 with no margin covers y 100 to
                // 102.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // The horizontal case: a strip to the right of the child's end margin, over the
                // list's padded height.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
