/*
 * Splits the gaps around each card by its span index, so that every column ends up equally wide.
 * Only views laid out by a StaggeredGridLayoutManager get offsets. Full-span views get none, and
 * every other card gets space below it.
 */
package com.gartenix.app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of `space` pixels between the cards of a staggered grid; with includeEdge
 * the outer edges get the same gap. Full-span items (headers) get no side gaps.
 */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;

    public StaggeredItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Under any other layout manager, views are left without offsets.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span views get no offset at all, not even the bottom gap.
        if (params.isFullSpan()) {
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // getSpanIndex is the 0-based column this card was placed in.
        int column = params.getSpanIndex();
        if (includeEdge) {
            // With edges, spanCount 2 and space 20: column 0 gets left 20 and right 10, and column
            // 1 gets left 10 and right 20. The outer gaps and the middle gap are then all 20.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // Without edges, with the same numbers: column 0 gets left 0 and right 10, and column
            // 1 gets left 10 and right 0. Only the middle gap of 20 remains.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        // Every card that is not full-span gets space below it; nothing is added above the first
        // row.
        outRect.bottom = space;
    }
}
