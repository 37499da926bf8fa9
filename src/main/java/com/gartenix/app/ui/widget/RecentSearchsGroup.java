package com.gartenix.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hb.basemodel.utils.Unit;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * The recent searches: its child views (one per search) flow left to right and wrap onto new
 * lines.
 */
public class RecentSearchsGroup extends QMUIFloatLayout {

    public RecentSearchsGroup(Context context) {
        this(context, null);
    }

    public RecentSearchsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp between searches on a line and between lines. This class adds no views itself.
        setChildHorizontalSpacing(Unit.dp2px(context, 8));
        setChildVerticalSpacing(Unit.dp2px(context, 8));
    }
}
