/*
 * Builds LENGTH single-character numeric EditTexts in a centred row in the constructor and keeps
 * them in mBoxes. Each box's TextWatcher moves focus to the next box once the box holds a digit,
 * then rebuilds the code from all the boxes. Each box's key listener handles delete in an empty
 * box by clearing the previous box and focusing it. onCodeChanged joins the boxes' texts in order
 * and reports the result through onTextChange, and also through onComplete when every box is
 * filled. With no listener set, the boxes still work but nothing is reported.
 */
package com.gartenix.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.gartenix.app.R;
import com.hb.basemodel.utils.Unit;

/**
 * Entry of a 4-digit verification code, one box per digit: typing a digit moves to the next box,
 * delete in an empty box goes back to the previous one. Each change is reported with the digits
 * typed so far, and the full code once every box holds a digit.
 */
public class VerificationCodeView extends LinearLayout {

    /**
     * The number of boxes. The array size, the focus bounds and the completeness check all follow
     * it.
     */
    private static final int LENGTH = 4;

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    /**
     * Filled in the constructor's loop. The listeners read mBoxes[index + 1] and mBoxes[index - 1]
     * only when text changes or a key arrives, and by then every box exists.
     */
    private final EditText[] mBoxes = new EditText[LENGTH];
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Unit.dp2px(context, 44);
        int margin = Unit.dp2px(context, 6);
        for (int i = 0; i < LENGTH; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(ContextCompat.getColor(context, R.color.color_333));
            // A numeric input type asks for a number keyboard, and the LengthFilter caps each box
            // at one character.
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setPadding(0, 0, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(Unit.dp2px(context, 4));
            bg.setStroke(Unit.dp2px(context, 1), ContextCompat.getColor(context, R.color.ui_chip_border));
            box.setBackground(bg);
            // The listeners capture this copy of i, because the loop variable itself cannot be
            // captured.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A filled box passes focus to the next box, and the last box keeps focus.
                    // Clearing a box (length 0) does not move focus.
                    if (s.length() > 0 && index < LENGTH - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    // Runs on every change, including the clear done by the delete handler, so
                    // deletions are reported too.
                    onCodeChanged();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only the DOWN of delete counts, and only in an empty box that is not the first.
                // With "1" and "2" in boxes 0 and 1 and focus in empty box 2, delete clears box 1
                // and focuses it, and the code becomes "1". In a box that holds a digit, the key
                // falls through and the box deletes its own digit.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBoxes[index].length() == 0 && index > 0) {
                    // Clearing fires that box's watcher: its length is 0, so focus stays where it
                    // is set next, and onCodeChanged reports the shorter code.
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            // Each box is a 44 dp square with 6 dp on each side, so neighbouring boxes are 12 dp
            // apart.
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            mBoxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    private void onCodeChanged() {
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            // Empty boxes add nothing. Digits in boxes 0 and 2 only give a 2-character string with
            // the gap closed up.
            code.append(box.getText());
        }
        if (mListener != null) {
            mListener.onTextChange(this, code.toString());
            // Complete only when the joined text has LENGTH characters, meaning every box holds
            // one. onTextChange has already fired for the same string.
            if (code.length() == LENGTH) {
                mListener.onComplete(this, code.toString());
            }
        }
    }
}
