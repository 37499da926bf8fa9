package com.gartenix.app.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches one view and reports each exposure: a stretch of time during which at least showRatio
 * of the view's area was on screen. An exposure shorter than timeLimit milliseconds is not
 * reported.
 */
public class ExposureHandler implements ViewTreeObserver.OnPreDrawListener {

    public interface IExposureCallback {
        /**
         * An exposure ended; the times are System.currentTimeMillis() values.
         */
        void show(long mStartExposureTime, long mEndExposureTime);
    }

    private final View mView;
    private final Rect mRect = new Rect();
    private float mShowRatio = 1f;
    private long mTimeLimit = 0;
    private IExposureCallback mCallback;
    /** Start of the running exposure, 0 while the view is not shown. */
    private long mStartTime = 0;

    public ExposureHandler(View view) {
        mView = view;
    }

    public void setShowRatio(float showRatio) {
        mShowRatio = showRatio;
    }

    public void setTimeLimit(long timeLimit) {
        mTimeLimit = timeLimit;
    }

    public void setExposureCallback(IExposureCallback callback) {
        mCallback = callback;
    }

    public void onAttachedToWindow() {
        mView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void onDetachedFromWindow() {
        mView.getViewTreeObserver().removeOnPreDrawListener(this);
        // No more pre-draw calls come after detaching, so any running exposure is ended here.
        update(false);
    }

    public void onVisibilityChanged(boolean visible) {
        update(visible && isShown());
    }

    @Override
    public boolean onPreDraw() {
        update(isShown());
        // Returning true lets the draw go ahead.
        return true;
    }

    private boolean isShown() {
        int area = mView.getWidth() * mView.getHeight();
        // A view with zero area, for example one not laid out yet, counts as not shown. Otherwise
        // "visible >= ratio * 0" would pass for any ratio.
        if (!mView.isShown() || area == 0 || !mView.getLocalVisibleRect(mRect)) {
            return false;
        }
        // For example, a 100x200 view with ratio 0.5 needs at least 10000 of its 20000 px²
        // visible.
        return mRect.width() * mRect.height() >= mShowRatio * area;
    }

    private void update(boolean shown) {
        // A value of 0 means no exposure is running. So only the first shown frame records a
        // start, and later shown frames keep it.
        if (shown && mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        } else if (!shown && mStartTime != 0) {
            long start = mStartTime;
            long end = System.currentTimeMillis();
            // Cleared before the callback, so one exposure is reported once even if update runs
            // again.
            mStartTime = 0;
            if (mCallback != null && end - start >= mTimeLimit) {
                mCallback.show(start, end);
            }
        }
    }
}
