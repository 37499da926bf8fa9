/*
 * Draws a column of letters over the view's padded height, each letter centred in an equal slice.
 * The letters are either the fixed A–Z list or, after setNeedRealIndex(true), the distinct first
 * letters of the cities in the order the cities come. On touch down or move, the slice under the
 * finger picks a letter. That letter is shown in the hint TextView, and the LinearLayoutManager
 * scrolls to the first city with that letter. Any other touch action hides the hint. The setters
 * return this so they can be chained, and setmSourceDatas and setNeedRealIndex rebuild the
 * letters.
 */
package com.gartenix.app.ui.indexbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.bean.AddressCityBean;
import com.hb.basemodel.utils.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The side index of a city list: a column of initials. Touching or dragging over an initial shows
 * it in the hint view and scrolls the list to the first city with that initial. With "real index"
 * only the initials the cities have are listed, otherwise A to Z.
 */
public class IndexBar extends View {

    /**
     * A fixed-size list. mIndexDatas always takes a copy, so rebuilding the letters never touches
     * this one.
     */
    private static final List<String> ALL_INDEX = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letters that are drawn and hit-tested. They start as A–Z and updateIndex replaces them.
     */
    private List<String> mIndexDatas = new ArrayList<>(ALL_INDEX);
    /**
     * The cities in list order. An index into this list is what onIndexPressed passes to
     * scrollToPositionWithOffset.
     */
    private List<AddressCityBean> mSourceDatas = new ArrayList<>();
    private boolean needRealIndex = false;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp is converted to pixels for the letter size.
        mPaint.setTextSize(Unit.sp2px(context, 11));
        // CENTER alignment makes drawText's x the middle of the letter, which is why onDraw passes
        // getWidth() / 2.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_333));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        // The letters are rebuilt at once, so they match the new mode.
        updateIndex();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<AddressCityBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        updateIndex();
        return this;
    }

    private void updateIndex() {
        if (!needRealIndex) {
            mIndexDatas = new ArrayList<>(ALL_INDEX);
            return;
        }
        mIndexDatas = new ArrayList<>();
        for (AddressCityBean bean : mSourceDatas) {
            // Only the first appearance of each letter is kept, so the order follows the cities:
            // cities starting B, A, B give the letters B, A.
            if (!mIndexDatas.contains(bean.getFirstLetter())) {
                mIndexDatas.add(bean.getFirstLetter());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the padded height: a height of 540 px with 10 px
        // padding on each side and 26 letters gives 520 / 26 = 20 px per letter.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // ascent is negative and descent is positive, so subtracting their average moves the
            // baseline down until the middle of the glyph sits on centerY.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to hit and the slice height below would divide by zero,
        // so the event is not consumed.
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
                // Maps the touch y to a slice: with 20 px slices and 10 px top padding, y = 75
                // gives (75 - 10) / 20 = 3, the fourth letter (D in A–Z).
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Dragging above or below the bar clamps to the first or last letter instead of
                // going out of range.
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                return true;
            // UP, CANCEL and any other action hide the hint.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        // Without a layout manager, only the hint is updated.
        if (mLayoutManager == null) {
            return;
        }
        // A linear scan for the first city with this letter. If none has it, which can happen in
        // A–Z mode, the list does not move.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getFirstLetter())) {
                // An offset of 0 puts that city at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
