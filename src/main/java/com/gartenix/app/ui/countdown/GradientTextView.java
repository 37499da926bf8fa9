/*
 * Builds a horizontal, centered row of three countdown items (hours, minutes, seconds), each an
 * inflated view that may be followed by a separator view. A template pair holds the layout
 * resource and layout params that every item pair is inflated from, and viewChildA and viewChildB
 * can change it. The row is built only on the first startTime call, so template changes and the
 * listener must be set before then. Each startTime call then passes the hour, minute and second
 * values to the listener through onTimeChanged; this method itself sets no text.
 */
package com.gartenix.app.ui.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartenix.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradientTextView extends TimeCountdownGroup {
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    RobotoView mRobotoView;

    @Override
    protected void countTimeListener() {
        super.countTimeListener();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // In the template pair, both halves inflate the default layout with wrap-content params,
        // and addItemViews reads its style and params for every copy.
        mRobotoView = new RobotoView(new RobotoViewA(getContext()), new RobotoViewB(getContext()));
    }

    /**
     * While this is false, the separator after the third item is left out, so the row holds five
     * views: item, separator, item, separator, item.
     */
    boolean showLastChild = false;

    @Override
    public void startTime(long endTime) {
        // Views are built only on the first call, so anything changed through viewChildA or
        // viewChildB after that never reaches the displayed row.
        if (!itemsAdded) {
            itemsAdded = true;
            addItemViews();
        }
        TimeInfo timeInfo = TimeInfo.endTime(endTime);
        // Index 0 is hours, 1 is minutes and 2 is seconds, and each value lines up by position
        // with its string.
        List<Integer> value = Arrays.asList((int) timeInfo.getHour(), (int) timeInfo.getMinute(), (int) timeInfo.getSecond());
        List<String> valueStr = Arrays.asList(timeInfo.hourStr(), timeInfo.minuteStr(), timeInfo.secondStr());
        // Only the main view of each pair is passed on, and with no listener set this loop has no
        // effect.
        for (int i = 0; i < robotoViews.size() && i < valueStr.size(); i++) {
            View item = robotoViews.get(i).viewChild1.mView;
            if (mTimeChangeListener != null) {
                mTimeChangeListener.onTimeChanged(item, value.get(i), valueStr.get(i), i);
            }
        }
    }

    boolean itemsAdded = false;

    private void addItemViews() {
        removeAllViews();
        robotoViews = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each copy inflates a fresh view from the template's stored style and params, and the
            // template's own views are never added to the row.
            RobotoView mRobotoViewChild = new RobotoView(new RobotoViewA(getContext(), mRobotoView.viewChild1), new RobotoViewB(getContext(), mRobotoView.viewChild2));
            robotoViews.add(mRobotoViewChild);
            // The listener receives each main view before it is attached, at positions 0 to 2.
            if (mTimeChangeListener != null) {
                mTimeChangeListener.onItemCreated(mRobotoViewChild.viewChild1.mView, i);
            }
            addView(mRobotoViewChild.viewChild1.mView);
            // the separator after the last item is only added when requested
            if (i != 2 || showLastChild) {
                View view2 = mRobotoViewChild.viewChild2.mView;
                addView(view2);
                if (mTimeChangeListener != null) {
                    mTimeChangeListener.onSecondaryItemCreated(view2, i);
                }
            }
        }
    }

    private List<RobotoView> robotoViews;

    private static class RobotoView {
        RobotoViewA viewChild1;
        RobotoViewB viewChild2;

        public RobotoView(RobotoViewA viewChild1, RobotoViewB viewChild2) {
            this.viewChild1 = viewChild1;
            this.viewChild2 = viewChild2;
        }


    }

    /**
     * 节点一
     */
    private static class RobotoViewA extends RobotoTextViewChild {
        public RobotoViewA(@NonNull Context context) {
            super(context);
        }

        public RobotoViewA(@NonNull Context context, @NonNull RobotoTextViewChild robotoTextViewChild) {
            super(context, robotoTextViewChild);
        }
    }

    /**
     * 节点二
     */
    private static class RobotoViewB extends RobotoTextViewChild {
        public RobotoViewB(@NonNull Context context) {
            super(context);
        }

        public RobotoViewB(@NonNull Context context, @NonNull RobotoTextViewChild robotoTextViewChild) {
            super(context, robotoTextViewChild);
        }
    }

    /**
     * Holds one inflated view together with the layout resource and params it came from. The copy
     * constructor reuses both, and null params fall back to wrap-content in both dimensions.
     */
    private static class RobotoTextViewChild {
        /**
         * 此view的资源id
         */
        public int mStyle;
        /**
         * 此view的layoutParams
         */
        ViewGroup.LayoutParams mLayoutParams;
        /**
         * 此view
         */
        public View mView;

        public RobotoTextViewChild(@NonNull Context context) {
            this(context, R.layout.layout_roboto_view, null);
        }

        public RobotoTextViewChild(@NonNull Context context, int style, @Nullable ViewGroup.LayoutParams layoutParams) {
            mStyle = style;
            mLayoutParams = layoutParams;
            if (mLayoutParams == null) {
                mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // This inflates the stored style, which copies also carry over from their template.
            mView = View.inflate(context, mStyle, null);
            mView.setLayoutParams(mLayoutParams);
        }

        public RobotoTextViewChild(@NonNull Context context, @NonNull RobotoTextViewChild robotoTextViewChild) {
            this(context, robotoTextViewChild.mStyle, robotoTextViewChild.mLayoutParams);
        }
    }

    /**
     * This needs the template built by countTimeListener to exist. It changes only the stored
     * values and does not re-inflate the template's view, so it matters only before the first
     * startTime, and null params later become wrap-content.
     */
    public GradientTextView viewChildA(int style, ViewGroup.LayoutParams layoutParams) {
        mRobotoView.viewChild1.mStyle = style;
        mRobotoView.viewChild1.mLayoutParams = layoutParams;
        return this;
    }

    /**
     * Works like viewChildA, but for the separator view that follows each item.
     */
    public GradientTextView viewChildB(int style, ViewGroup.LayoutParams layoutParams) {
        mRobotoView.viewChild2.mStyle = style;
        mRobotoView.viewChild2.mLayoutParams = layoutParams;
        return this;
    }



    TimeChangeListener mTimeChangeListener;

    public interface TimeChangeListener {
        /**
         * 时间变化
         *
         * @param textView 控件
         * @param value    时间number
         * @param str      时间hour minute second
         * @param position item position
         */
        void onTimeChanged(View textView, int value, String str, int position);

        /**
         * 子条目加载完成回调
         *
         * @param textView 控件
         * @param position item position
         */
        void onItemCreated(View textView, int position);

        /**
         * item 第二级控件加载完成
         *
         * @param view     控件
         * @param position item position
         */
        void onSecondaryItemCreated(View view, int position);
    }

    /**
     * Set this before the first startTime, or onItemCreated and onSecondaryItemCreated will never
     * fire for the built row.
     */
    public GradientTextView setTimeChangeListener(TimeChangeListener timeChangeListener) {
        this.mTimeChangeListener = timeChangeListener;
        return this;
    }


}
