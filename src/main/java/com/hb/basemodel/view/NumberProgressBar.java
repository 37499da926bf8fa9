/*
 * Draws the platform's horizontal bar first, then the percentage text over it, sliding the text
 * along with progress so it ends at the right edge when full.
 */
package com.hb.basemodel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.hb.basemodel.utils.Unit;

/**
 * A horizontal progress bar (0..max, e.g. a page loading) with its percentage written at the
 * end of the filled part.
 */
public class NumberProgressBar extends android.widget.ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is the default, so the bar draws horizontally unless the
        // layout gives another style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setTextSize(Unit.sp2px(context, 10));
        mPaint.setColor(ContextCompat.getColor(context, com.gartenix.app.R.color.theme_color));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer percent, truncated: 37 of 120 gives 3700/120 = 30%, and a max of 0 shows 0%.
        String text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
        float textWidth = mPaint.measureText(text);
        // Progress scales over width minus text width, so at max the text ends at the right edge;
        // Math.max avoids dividing by zero.
        float x = (getWidth() - textWidth) * getProgress() / Math.max(getMax(), 1);
        // Ascent is negative and descent positive, so subtracting half their sum centres the text
        // vertically on the baseline.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, x, y, mPaint);
    }
}
