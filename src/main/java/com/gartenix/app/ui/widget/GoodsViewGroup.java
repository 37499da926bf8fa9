package com.gartenix.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartenix.app.R;
import com.hb.basemodel.image.ImageLoader;
import com.hb.basemodel.utils.Unit;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one SKU attribute in the goods choice dialog, flowing over several lines: sizes
 * as text chips ("TEVMODE", T = TextView) or colours as pictures ("IMGMODE", T =
 * QMUIRadiusImageView2, one image url per colour). A tap on an enabled choice selects it and is
 * reported by position.
 */
public class GoodsViewGroup<T extends View> extends QMUIFloatLayout {

    /**
     * Any mode other than IMGMODE is treated as text.
     */
    public static final String TEXT_MODE = "TEVMODE";
    public static final String IMAGE_MODE = "IMGMODE";

    public interface OnGroupItemClickListener {
        void onGroupItemClick(int position);
    }

    private final List<String> mData = new ArrayList<>();
    private final List<T> mItems = new ArrayList<>();
    private OnGroupItemClickListener mListener;

    public GoodsViewGroup(Context context) {
        this(context, null);
    }

    public GoodsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildHorizontalSpacing(Unit.dp2px(context, 10));
        setChildVerticalSpacing(Unit.dp2px(context, 10));
    }

    public void setGroupClickListener(OnGroupItemClickListener listener) {
        mListener = listener;
    }

    /** Replaces the choices: texts in TEVMODE, image urls in IMGMODE. */
    @SuppressWarnings("unchecked")
    public void addItemViews(List<String> data, String mode) {
        // Views, items and data are reset together so that index i means the same choice in all
        // three.
        removeAllViews();
        mItems.clear();
        mData.clear();
        mData.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            View item = IMAGE_MODE.equals(mode) ? imageItem(data.get(i)) : textItem(data.get(i));
            final int position = i;
            // Disabled chips get no clicks, so only available choices are selected and reported.
            // The selection is updated before the listener runs.
            item.setOnClickListener(v -> {
                select(position);
                if (mListener != null) {
                    mListener.onGroupItemClick(position);
                }
            });
            // T must match the mode: TextView for TEVMODE, QMUIRadiusImageView2 for IMGMODE. The
            // cast is unchecked, so a mismatch fails only where an item is used as T.
            mItems.add((T) item);
            addView(item);
        }
    }

    /**
     * Marks what the chosen SKU allows. In TEVMODE a choice is enabled when `valid` holds its text
     * and selected when its text equals `selected`. In IMGMODE the choices are pictures with no
     * text to compare, so they stay enabled and keep the selection made by tapping.
     */
    public void renderGroup(List<String> valid, String selected, String mode) {
        if (IMAGE_MODE.equals(mode)) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            T item = mItems.get(i);
            // Matching is by exact text. A null selected leaves every chip unselected.
            item.setEnabled(valid.contains(mData.get(i)));
            item.setSelected(mData.get(i).equals(selected));
            style(item);
        }
    }

    /**
     * Only one choice in the group is selected at a time. Picture choices show it with the
     * selected border set in imageItem.
     */
    private void select(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == position);
            style(mItems.get(i));
        }
    }

    private TextView textItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Keeps one-letter sizes such as "S" from making narrow chips.
        tv.setMinWidth(Unit.dp2px(getContext(), 48));
        int h = Unit.dp2px(getContext(), 12);
        int v = Unit.dp2px(getContext(), 6);
        tv.setPadding(h, v, h, v);
        style(tv);
        return tv;
    }

    private QMUIRadiusImageView2 imageItem(String url) {
        QMUIRadiusImageView2 iv = new QMUIRadiusImageView2(getContext());
        int size = Unit.dp2px(getContext(), 48);
        iv.setLayoutParams(new LayoutParams(size, size));
        iv.setCornerRadius(Unit.dp2px(getContext(), 4));
        iv.setBorderWidth(Unit.dp2px(getContext(), 1));
        iv.setBorderColor(ContextCompat.getColor(getContext(), R.color.ui_chip_border));
        iv.setSelectedBorderWidth(Unit.dp2px(getContext(), 2));
        iv.setSelectedBorderColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        ImageLoader.getInstance().displayImage(iv, url, R.mipmap.allwees_ic_default_goods);
        return iv;
    }

    /** Text chips: theme colour when selected, grey when not available. */
    private void style(View item) {
        if (!(item instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) item;
        // Disabled wins over selected: an unavailable chip is grey even if it is selected.
        int color = ContextCompat.getColor(getContext(), !tv.isEnabled() ? R.color.ui_chip_disabled
                : tv.isSelected() ? R.color.theme_color : R.color.color_333);
        // A new background is made each time, so chips share no drawable state.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Unit.dp2px(getContext(), 4));
        bg.setStroke(Unit.dp2px(getContext(), 1), tv.isSelected() ? color
                : ContextCompat.getColor(getContext(), R.color.ui_chip_border));
        tv.setBackground(bg);
        tv.setTextColor(color);
    }
}
