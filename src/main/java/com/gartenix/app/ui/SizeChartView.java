/*
 * Builds a size chart as nested LinearLayouts of TextViews from a list of string rows.
 * canvasTableByDataSizeNew clears the view and adds one horizontal row per inner list. The first
 * row is shaded and bold as the header. Each cell gets equal weight, so columns line up only when
 * every row has the same number of cells.
 */
package com.gartenix.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartenix.app.R;
import com.hb.basemodel.utils.Unit;

import java.util.List;

/**
 * A size chart drawn as a table of text cells: the first row is the header (bold, shaded), each
 * further row one size with its measurements.
 */
public class SizeChartView<T extends View> extends LinearLayout {

    public SizeChartView(Context context) {
        // Delegating here means both constructors set the vertical orientation.
        this(context, null);
    }

    public SizeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the table with these rows, one cell per string. */
    public void canvasTableByDataSizeNew(List<? extends List<String>> rows) {
        // Clearing first lets repeated calls replace the table instead of adding to it. An empty
        // list leaves the view empty.
        removeAllViews();
        int padding = Unit.dp2px(getContext(), 6);
        for (int i = 0; i < rows.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            if (i == 0) {
                row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_table_header));
            }
            for (String cell : rows.get(i)) {
                TextView tv = new TextView(getContext());
                tv.setText(cell);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
                tv.setPadding(padding, padding, padding, padding);
                if (i == 0) {
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // Width 0 with weight 1 splits the row evenly: a row of four cells gives each a
                // quarter of the width.
                row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
