package com.gartenix.app.exposure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A frame that reports how long it was on screen through an {@link ExposureHandler}.
 */
public class ExposureLayout extends FrameLayout {

    private final ExposureHandler mExposureHandler = new ExposureHandler(this);

    public ExposureLayout(Context context) {
        super(context);
    }

    public ExposureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Part of the area (0..1) that must be on screen to count as shown. */
    public void setShowRatio(float showRatio) {
        mExposureHandler.setShowRatio(showRatio);
    }

    /** Shortest exposure, in milliseconds, that is reported. */
    public void setTimeLimit(long timeLimit) {
        mExposureHandler.setTimeLimit(timeLimit);
    }

    public void setExposureCallback(ExposureHandler.IExposureCallback callback) {
        mExposureHandler.setExposureCallback(callback);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, so the view is attached and the listener goes on the window's tree
        // observer.
        mExposureHandler.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Called before super, while getViewTreeObserver() still returns the observer the listener
        // was added to. It also ends any running exposure.
        mExposureHandler.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called from the View constructor (android:visibility), before the handler exists.
        if (mExposureHandler != null) {
            // Only VISIBLE counts. The handler still checks isShown and the visible area itself.
            mExposureHandler.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
