package com.hb.basemodel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view around a list that asks for more when scrolled to its bottom: each scroll is
 * reported, and reaching the end calls onLoadMore.
 */
public class RecycerLoadMoreScrollView extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy);

        void onLoadMore();
    }

    private ScrollViewListener scrollViewListener;

    public RecycerLoadMoreScrollView(Context context) {
        super(context);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycerLoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, neither scrolls nor load-more are reported.
        if (scrollViewListener == null) {
            return;
        }
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        // NestedScrollView holds a single child, and its measured height is the full scrollable
        // content.
        View content = getChildAt(0);
        // At the end once the visible bottom reaches the content's bottom, and only when moving down.
        if (content != null && y > oldy && y + getHeight() >= content.getMeasuredHeight()) {
            // E.g. view height 800 and content 2000 fire once y >= 1200. This can repeat on later
            // downward moves at the bottom, so the listener should ignore calls while a load is
            // running.
            scrollViewListener.onLoadMore();
        }
    }
}
