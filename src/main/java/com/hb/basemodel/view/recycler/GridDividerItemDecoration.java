/*
 * Draws thin divider lines between the cells of a RecyclerView grid and reserves room for them.
 * RecyclerView asks for offsets through the view-based getItemOffsets, whose base implementation
 * calls the position-based override, and that override leaves the divider's intrinsic width to the
 * right of a cell and its height below, except after the last column and row. onDraw then paints a
 * horizontal strip under each attached child and a vertical strip to its right, both relying on
 * the same span count and the drawable loaded in the constructor.
 */
package com.hb.basemodel.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.basemodel.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Loaded once; its intrinsic width sets the vertical line thickness and right gap, its
     * intrinsic height the horizontal line thickness and bottom gap.
     */
    private Drawable mDividerLine;
    private Context mContext;

    public GridDividerItemDecoration(Context context) {
        mContext = context;
        mDividerLine = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Horizontal strips are painted first, so where the two cross the vertical strip lands on
        // top.
        drawHorizontalLine(c, parent);
        drawVerticalLine(c, parent);
    }

    /**
     * Returns -1 unless the layout manager is a GridLayoutManager.
     */
    public int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * 绘制横向 item 分割线
     * @param canvas
     * @param parent
     */
    private void drawHorizontalLine(Canvas canvas, RecyclerView parent) {
        // Each strip sits just under a child, from its bottom plus the parent's bottom margin, one
        // divider height tall. The column is judged from the child's index among attached views,
        // so it matches the adapter column only when the first attached child starts a row.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Uses the parent's params, read as margin params so any container that supplies
            // margins works.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            // First-column strips run past the right edge by the margin plus the divider width,
            // covering the crossing with the vertical line; last-column strips stop at the child's
            // right edge.
            if (isFirstColumn(parent, i, getSpanCount(parent))) {
                int left = child.getLeft();
                int right = child.getRight() + params.rightMargin + mDividerLine.getIntrinsicWidth();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDividerLine.getIntrinsicHeight();
                Rect rect = new Rect(left, top, right, bottom);
                mDividerLine.setBounds(rect);
                mDividerLine.draw(canvas);
            } else if (isLastColumn(parent, i, getSpanCount(parent))) {
                int left = child.getLeft();
                int right = child.getRight();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDividerLine.getIntrinsicHeight();
                mDividerLine.setBounds(left, top, right, bottom);
                mDividerLine.draw(canvas);
            } else {
                int left = child.getLeft();
                int right = child.getRight() + mDividerLine.getIntrinsicWidth();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDividerLine.getIntrinsicHeight();
                mDividerLine.setBounds(left, top, right, bottom);
                mDividerLine.draw(canvas);
            }
        }
    }

    /**
     * With spanCount 4, pos 4 gives 5 % 4 == 1, a row start; with spanCount 1 no position is a row
     * start.
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int spanCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 如果是第一列，则不需要绘制左边
            if ((pos + 1) % spanCount == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 如果是最后一列，则不需要绘制右边
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制纵向 item 分割线
     * @param canvas
     * @param parent
     */
    private void drawVerticalLine(Canvas canvas, RecyclerView parent) {
        // Each strip starts at the child's right edge plus the parent's right margin and is one
        // divider width wide.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Same cast as in drawHorizontalLine: the RecyclerView's own params must be margin
            // params.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            // A child in both the first and last row takes the first-row branch, so only its top
            // is inset by padding.
            if (i < getSpanCount(parent)) { // 第一行
                int top = child.getTop() + child.getPaddingTop();
                int bottom = child.getBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + mDividerLine.getIntrinsicWidth();
                mDividerLine.setBounds(left, top, right, bottom);
                mDividerLine.draw(canvas);
            } else if (isLastRaw(parent, i, getSpanCount(parent), childCount)) { // 如果是最后一行，则不需要绘制底部
                int top = child.getTop();
                int bottom = child.getBottom() - child.getPaddingBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + mDividerLine.getIntrinsicWidth();
                mDividerLine.setBounds(left, top, right, bottom);
                mDividerLine.draw(canvas);
            } else {
                int top = child.getTop();
                int bottom = child.getBottom();
                int left = child.getRight() + params.rightMargin;
                int right = left + mDividerLine.getIntrinsicWidth();
                mDividerLine.setBounds(left, top, right, bottom);
                mDividerLine.draw(canvas);
            }
        }
    }

    /**
     * childCount 5 with spanCount 2 leaves remainder 1, so only pos 4 is last; childCount 4 leaves
     * 0, so pos 2 and 3 are last.
     */
    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int remainCount = childCount % spanCount;
            int lastRowCount = remainCount == 0 ? spanCount : remainCount;
            if (pos >= childCount - lastRowCount) { // 如果是最后一行，则不需要绘制底部
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isLastColumn; childCount is not read.
     */
    private boolean isLastColum(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) { // 如果是最后一列，则不需要右边间距
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call resolves the view's layout position and passes it to the override below,
        // which is where the offsets are set.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        //可根据分隔线的间距来定
        int spanCount = getSpanCount(parent);
        // The last-row test here uses the adapter's full item count, whereas drawVerticalLine
        // passes the number of attached children; a missing adapter throws here.
        int childCount = parent.getAdapter().getItemCount();
        int margin = mDividerLine.getIntrinsicWidth();
        int paddint = mDividerLine.getIntrinsicHeight();
        int right;
        int bottom;
        // 如果是最后一行，则不需要绘制底部
        bottom = isLastRaw(parent, itemPosition, spanCount, childCount) ? 0 : paddint;
        right = isLastColum(parent, itemPosition, spanCount, childCount) ? 0 : margin;
        // Left and top stay zero, so the first row and first column sit flush with the grid's
        // edges.
        outRect.set(0, 0, right, bottom);
    }
}
