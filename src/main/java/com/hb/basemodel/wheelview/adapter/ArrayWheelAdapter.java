package com.hb.basemodel.wheelview.adapter;

import android.content.Context;

/**
 * The items of a {@link com.hb.basemodel.wheelview.WheelView}, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;
    private int currentItem = 0;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * An index outside 0 to length-1 yields null instead of throwing. A null item still yields the
     * text "null", through String.valueOf.
     */
    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** The item the wheel shows first when this adapter is (or next is) set on it. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
