package com.gartenix.app.ui.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of views showing the time left until an end time. Subclasses build their views in
 * {@link #countTimeListener()}, which runs once from the constructor, and show the time left in
 * {@link #startTime(long)}; the owner calls startTime on each tick of its countdown (e.g. every
 * second) with the same end time, and {@link TimeInfo#endTime(long)} gives what is left from now.
 */
public abstract class TimeCountdownGroup extends LinearLayout {

    public TimeCountdownGroup(Context context, AttributeSet attrs) {
        // This is the constructor used when inflating from XML.
        this(context, attrs, 0);
    }

    public TimeCountdownGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs from the base constructor, before a subclass's own field initializers and
        // constructor body, so subclass fields are not set yet inside countTimeListener.
        countTimeListener();
    }

    /** Sets the group up; called once from the constructor. */
    protected void countTimeListener() {
    }

    /** Shows the time left until endTime (a System.currentTimeMillis() value). */
    public abstract void startTime(long endTime);
}
