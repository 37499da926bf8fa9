/*
 * Adds spacing around the cells of a RecyclerView grid, splitting one gap between neighbouring
 * columns so outer edges and inner gaps come out equal, with the split mirrored when the default
 * language is Arabic. getItemOffsets is the method RecyclerView calls; it reads the span count
 * from the GridLayoutManager and, when a header is present, gives the first item no space and
 * counts the rest from the next position. The constructor converts both gaps from dp to pixels
 * once, and every helper reads those fields afterwards. The private drawing and alternative offset
 * helpers share the divider drawable and the same span and row tests.
 */
package com.hb.basemodel.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hb.basemodel.R;

import java.util.Locale;

public class CustomHomePopularItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Loaded in the constructor; only the private drawing helpers read its intrinsic width and
     * height.
     */
    private Drawable mDividerLine;
    /**
     * Starts in dp and is replaced by its pixel value in the constructor; only setGridOffset and
     * setLinearOffset read it.
     */
    private int mEdgeSpace = 10; // item到边缘间距
    /**
     * Also converted from dp to pixels in the constructor; it is the full gap shared between
     * neighbouring cells and the top and bottom spacing.
     */
    private int mItemSpace = 10; // item之间间距
    private Context mContext;
    /**
     * isAr is fixed at construction from the default locale, so a later locale change needs a new
     * instance; isHasHeader makes adapter position 0 a header with no offsets.
     */
    private boolean isAr, isHasHeader = false;
    public CustomHomePopularItemDecoration(Context context,boolean hasHeader) {
        mContext = context;
        isHasHeader = hasHeader;
        if(Locale.getDefault().getLanguage().equals("ar"))
        {
            isAr=true;
        }
        // Rounds dp to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to
        // 28.
        mEdgeSpace = (int) (mEdgeSpace * mContext.getResources().getDisplayMetrics().density + 0.5f);
        mItemSpace = (int) (mItemSpace * mContext.getResources().getDisplayMetrics().density + 0.5f);
        mDividerLine = ContextCompat.getDrawable(context, R.drawable.line_divider);

    }

    /**
     * Only defers to the base class, so this decoration paints no dividers; drawHorizontalLine and
     * drawVerticalLine are not called from here.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Returns the GridLayoutManager span count, or -1 for any other or missing layout manager;
     * callers that divide or take a modulo by it need a grid.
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
        // Draws a strip of the divider's intrinsic height under each attached child, starting at
        // the child's bottom plus the bottom margin. The index i counts attached children, not
        // adapter positions, so the column tests match adapter columns only when the first
        // attached child starts a row.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Margins come from the RecyclerView's own layout params cast to
            // LinearLayout.LayoutParams, so the RecyclerView must sit in a LinearLayout or this
            // cast throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
            // First-column strips extend past the right edge by the margin and the divider width
            // to cover the gap where the vertical line runs; last-column strips stop at the
            // child's right edge; others extend by the divider width only.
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
     * pos is a zero-based index: with spanCount 3, pos 3 gives (3 + 1) % 3 == 1, so it starts a
     * row. With spanCount 1 the remainder is always 0, so no position counts as first column and
     * every one counts as last.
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

    /**
     * With spanCount 3, pos 5 gives 6 % 3 == 0, the end of the second row.
     */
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
        // Draws a strip of the divider's intrinsic width to the right of each child, starting at
        // its right edge plus the right margin and spanning the child's height.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
            // First-row strips start below the child's top padding and last-row strips end above
            // its bottom padding; a child in both the first and the last row takes this first
            // branch only.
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
     * Works out how many items the last row holds and flags positions in it: childCount 7 with
     * spanCount 3 leaves remainder 1, so only pos 6 is last; childCount 6 leaves 0, so a full row
     * of 3 and pos 3 to 5 are last. Non-grid managers give false.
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

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast assumes a GridLayoutManager; any other manager throws here.
        int totalSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();//每行个数
        int itemPosition = parent.getChildAdapterPosition(view);
        // With a header, adapter position 0 gets zero offsets and each later position is shifted
        // down by one, so the first grid item is treated as column 0, row 0.
        if(isHasHeader){
            if(isHasHeader && itemPosition ==0){
                outRect.set(0, 0, 0, 0);
            }else{
                if(isHasHeader){
                    itemPosition = itemPosition - 1;
                }
                int mColumn = itemPosition % totalSpanCount;
                // In the header case only the first two columns get spacing; items in a third or
                // later column keep whatever the base call set.
                if(mColumn <=1){
                    // Arabic layout mirrors the split, so column 0 takes the full gap on its right
                    // and the small share on its left.
                    if(isAr){
                        //左边间距
                        outRect.left =(mColumn + 1) * mItemSpace / totalSpanCount;
                        //右边间距
                        outRect.right = mItemSpace - mColumn * mItemSpace / totalSpanCount;
                    }
                    else{
                        //左边间距
                        outRect.left = mItemSpace - mColumn * mItemSpace / totalSpanCount;
                        //右边间距
                        outRect.right = (mColumn + 1) * mItemSpace / totalSpanCount;
                    }
                    // Only the first row gets a top gap, so the grid has one gap at the top and
                    // each row adds mItemSpace below itself.
                    if(itemPosition < totalSpanCount){
                        outRect.top = mItemSpace;
                    }
                    //底部间距
                    outRect.bottom = mItemSpace;
                }

            }
        }else{
            // Each cell gives up column * mItemSpace / span on its leading side and takes (column
            // + 1) * mItemSpace / span on its trailing side, so outer edges and inner gaps all
            // equal mItemSpace. With 30 px and 3 columns, left/right is 30/10, 20/20, 10/30,
            // making each inner gap 10 + 20 = 30; integer division can leave a pixel uneven when
            // the gap isn't a multiple of the span.
            int mColumn = itemPosition % totalSpanCount;
            // Mirrored for Arabic: column 0 gets the small share on the left and the full gap on
            // its right.
            if(isAr){
                //左边间距
                outRect.left =(mColumn + 1) * mItemSpace / totalSpanCount;
                //右边间距
                outRect.right = mItemSpace - mColumn * mItemSpace / totalSpanCount;
            }
            else{
                //左边间距
                outRect.left = mItemSpace - mColumn * mItemSpace / totalSpanCount;
                //右边间距
                outRect.right = (mColumn + 1) * mItemSpace / totalSpanCount;
            }
            if(itemPosition < totalSpanCount){
                outRect.top = mItemSpace;
            }
            //底部间距
            outRect.bottom = mItemSpace;
        }
    }
    /**
     * Alternative grid spacing that shares (span - 1) inner gaps plus two edge gaps evenly: with 3
     * columns, 30 px gaps and 30 px edges the total is 120, so each cell gets 40. Position 0 is
     * skipped when a header is present, leaving outRect unchanged.
     */
    private void setGridOffset(RecyclerView parent, Rect outRect, int itemWidth, int itemPosition){
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalSpanCount = layoutManager.getSpanCount();
        int column = itemPosition % totalSpanCount;
        int row = itemPosition / totalSpanCount;
        float totalSpace = mItemSpace * (totalSpanCount - 1) + 2 * mEdgeSpace;
        float averageSpace = totalSpace/totalSpanCount;
        int maxLine = itemPosition / totalSpanCount;
        if(!isHasHeader || itemPosition != 0){
            int orientation = layoutManager.getOrientation();
            if(RecyclerView.VERTICAL == orientation){
                float topSpace = 0;
                float bottomSpace = mItemSpace;//中间距离
                float leftSpace;
                float rightSpace;


                // 说明是竖直方向的
                if(mEdgeSpace == 0){
                    // With no edge gap the leading offset grows linearly with the column; this
                    // divides by totalSpanCount - 1, so it expects more than one column.
                    leftSpace = column * averageSpace / (totalSpanCount-1);
                    rightSpace = averageSpace - leftSpace;
                    if(itemWidth/totalSpanCount == row){
                        bottomSpace = 0;
                    }
                }else{
                    if(itemPosition < totalSpanCount){// 第一行
                        topSpace = mEdgeSpace;
                    }else if(itemWidth/totalSpanCount == row){
                        bottomSpace = mEdgeSpace;
                    }
                    // Moves the left offset from mEdgeSpace in column 0 to averageSpace -
                    // mEdgeSpace in the last column: with the numbers above, columns 0, 1, 2 get
                    // left/right 30/10, 20/20, 10/30.
                    leftSpace = column * (averageSpace-mEdgeSpace-mEdgeSpace) / (totalSpanCount-1) + mEdgeSpace;
                    rightSpace = averageSpace - leftSpace;
                }
                outRect.set((int) leftSpace, (int) topSpace, (int) rightSpace, (int) bottomSpace);
            }else{
                // Horizontal grids swap the axes: the even split goes to top and bottom and the
                // inner gap sits on the right.
                float leftSpace = 0;
                float topSpace;
                float rightSpace =mItemSpace;
                float bottomSpace;

                if(mEdgeSpace == 0){
                    topSpace = column * averageSpace / (totalSpanCount-1);
                    bottomSpace = averageSpace - topSpace;
                    if(row == maxLine){
                        rightSpace = 0;
                    }
                }else{
                    if(itemPosition < totalSpanCount){// 第一列
                        leftSpace = mEdgeSpace;
                    }else if(row == maxLine){
                        rightSpace = mEdgeSpace;
                    }
                    // Same split as the vertical case, applied to the top and bottom offsets.
                    topSpace = mEdgeSpace + column * (averageSpace-mEdgeSpace-mEdgeSpace) / (totalSpanCount-1);
                    bottomSpace = averageSpace - topSpace;
                }
                outRect.set((int) leftSpace, (int) topSpace, (int) rightSpace, (int) bottomSpace);
            }
        }
    }
    // 设置线型布局的间距
    private void setLinearOffset(int orientation, Rect outRect, int totalCount, int itemPosition) {
        // Position 0 is tested first, so with a single item the last-item branch is never reached.
        if (RecyclerView.HORIZONTAL == orientation) {//横排
            if (itemPosition == 0) {
                outRect.set(mEdgeSpace, 0, 0, mItemSpace);
            } else if (itemPosition == totalCount - 1) {
                outRect.set(0, 0, mEdgeSpace, 0);
            } else {
                outRect.set(0, 0, mItemSpace, 0);
            }
        } else {
            // The first item gets the top edge gap, each item except the last gets mItemSpace
            // below it, and the last gets the bottom edge gap instead, giving n - 1 inner gaps for
            // n items.
            if (itemPosition == 0) {
                outRect.set(0, mEdgeSpace, 0, mItemSpace);
            } else if (itemPosition == totalCount - 1) {
                outRect.set(0, 0, 0, mEdgeSpace);
            } else {
                outRect.set(0, 0, 0, mItemSpace);
            }
        }
    }
}
