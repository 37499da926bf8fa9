/*
 * A ViewFlipper that holds one single-line TextView per message, each built by startWithList from
 * the item's marqueeMessage. The flipper's own timer moves to the next child every 3000 ms, using
 * the in and out animations that startWithList loaded. getMessages returns the live list, not a
 * copy. Changing that list does not change the views; only another startWithList call does.
 */
package com.gartenix.app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.core.content.ContextCompat;

import com.gartenix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of messages one line at a time, flipping to the next every few seconds with the
 * given in and out animations.
 */
public class MarqueeView<T extends IMarqueeItem> extends ViewFlipper {

    private final List<T> messages = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three seconds per message.
        setFlipInterval(3000);
    }

    public List<T> getMessages() {
        return messages;
    }

    /** Shows these messages in turn, starting with the first. */
    public void startWithList(List<T> list, @AnimRes int inAnim, @AnimRes int outAnim) {
        // Flipping stops and the views and list are cleared first, so a second call replaces the
        // messages instead of adding to them.
        stopFlipping();
        removeAllViews();
        messages.clear();
        messages.addAll(list);
        for (T item : messages) {
            TextView tv = new TextView(getContext());
            tv.setText(item.marqueeMessage());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
            // MATCH_PARENT on both axes makes each line fill the flipper, and CENTER_VERTICAL then
            // centres the text in that height.
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnim));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnim));
        // A single message stays still; flipping starts only with two or more messages.
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
