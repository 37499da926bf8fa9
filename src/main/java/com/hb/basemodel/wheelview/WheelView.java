package com.hb.basemodel.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.hb.basemodel.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one of its adapter's items by scrolling (Android's NumberPicker wheel, which
 * shows the current item between its neighbours); each change of the current item is reported to
 * the changing listeners.
 */
public class WheelView extends NumberPicker {

    private ArrayWheelAdapter<?> viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps NumberPicker's inner text field from taking focus and opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // NumberPicker calls this only for user changes, not for setValue, so setCurrentItem
        // reports its own changes.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldVal, newVal);
            }
        });
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        viewAdapter = adapter;
        int count = adapter.getItemsCount();
        // At least one entry: an empty adapter shows a single blank row, so the range 0..0 stays
        // valid.
        String[] texts = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(adapter.getItemText(i));
        }
        if (count == 0) {
            texts[0] = "";
        }
        // Clearing first means the old array never has to cover the new range. The new array is
        // then checked against the range it is set for.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // An out-of-range current item falls back to the last row.
        setValue(Math.min(adapter.getCurrentItem(), texts.length - 1));
        // Applied again because changing the max value makes NumberPicker recompute wrapping.
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Moves the wheel to the item, reporting the change to the changing listeners. */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        // setValue clamps the index, so the resulting value is compared. Nothing is reported when
        // it did not change.
        if (getValue() != old) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getValue());
            }
        }
    }

    /**
     * The number of rows the wheel is meant to show. NumberPicker's wheel always shows three (the
     * current item and its neighbours), so the count is not used.
     */
    public void setVisibleItems(int count) {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
