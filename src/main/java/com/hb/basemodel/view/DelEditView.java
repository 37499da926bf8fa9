/*
 * Builds a horizontal row of child views in the constructor, from the DelEditView attributes: an
 * optional left icon, the stretching text field, a clear button and, if requested, a password
 * toggle, in that order. After construction, behaviour comes only from a TextWatcher, which shows
 * or hides the clear button on every text change, and from two click listeners. The toggle keeps
 * isShowPwd, its icon and the field's transformation method in step. Other code reaches the text
 * through the public editText.
 */
package com.hb.basemodel.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.hb.basemodel.R;
import com.hb.basemodel.utils.Unit;

/**
 * An input row: optional left icon, the text field ({@link #editText}), a clear button shown while
 * there is text (when deletable) and, for passwords, a button that shows or hides the password.
 * Configured by the DelEditView attributes (res/values/ui.xml).
 */
public class DelEditView extends LinearLayout {

    /**
     * Created once in the constructor; callers read and set the text through it.
     */
    public EditText editText;

    /**
     * Created even when the row is not deletable, in which case it stays GONE.
     */
    private final AppCompatImageView clearIconIv;
    /**
     * False means the password is masked; this matches the masking applied when the toggle is
     * built.
     */
    private boolean isShowPwd = false;

    public DelEditView(Context context) {
        // All constructors chain into the three-argument one, which does the building.
        this(context, null);
    }

    public DelEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DelEditView);
        String digits = a.getString(R.styleable.DelEditView_del_digits);
        int inputType = a.getInt(R.styleable.DelEditView_del_inputType, InputType.TYPE_CLASS_TEXT);
        boolean singleLine = a.getBoolean(R.styleable.DelEditView_del_singleLine, true);
        // del_padding and del_marginLeft are plain integers that are converted as dp later, so 8
        // gives 8dp of padding on each side.
        int padding = a.getInteger(R.styleable.DelEditView_del_padding, 8);
        int iconSize = 20;
        // The default 20 is returned as-is by getDimensionPixelOffset, so it means 20 pixels, not
        // 20dp.
        int leftIconHeight = a.getDimensionPixelOffset(R.styleable.DelEditView_del_leftIconHeight, iconSize);
        Drawable leftIcon = a.getDrawable(R.styleable.DelEditView_del_leftIcon);
        int leftIconWidth = a.getDimensionPixelOffset(R.styleable.DelEditView_del_leftIconWidth, iconSize);
        int marginLeft = a.getInteger(R.styleable.DelEditView_del_marginLeft, 0);
        Drawable background = a.getDrawable(R.styleable.DelEditView_del_llBackground);
        boolean deletable = a.getBoolean(R.styleable.DelEditView_del_deletable, false);
        Drawable deleteIcon = a.getDrawable(R.styleable.DelEditView_del_deleteIcon);
        Drawable editBackground = a.getDrawable(R.styleable.DelEditView_del_editBackground);
        // Without the attribute, WRAP_CONTENT passes straight through as the field's layout
        // height.
        int editHeight = a.getDimensionPixelOffset(R.styleable.DelEditView_del_editHeight, LayoutParams.WRAP_CONTENT);
        String hint = a.getString(R.styleable.DelEditView_del_hint);
        ColorStateList hintColor = a.getColorStateList(R.styleable.DelEditView_del_hintColor);
        ColorStateList textColor = a.getColorStateList(R.styleable.DelEditView_del_textColor);
        // The default is converted to pixels so both paths give px, which matches COMPLEX_UNIT_PX
        // below.
        int textSize = a.getDimensionPixelSize(R.styleable.DelEditView_del_textSize, Unit.sp2px(context, 14));
        int maxLength = a.getInteger(R.styleable.DelEditView_del_maxLength, 100);
        int imeAction = a.getInteger(R.styleable.DelEditView_del_imeAction, EditorInfo.IME_ACTION_DONE);
        boolean showSwitch = a.getBoolean(R.styleable.DelEditView_del_showSwitch, false);
        // All values are read before recycling; the TypedArray must not be touched afterwards.
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPaddingRelative(Unit.dp2px(context, padding), 0, Unit.dp2px(context, padding), 0);
        if (background != null) {
            setBackground(background);
        }

        if (leftIcon != null) {
            AppCompatImageView leftIconIv = new AppCompatImageView(context);
            leftIconIv.setImageDrawable(leftIcon);
            addView(leftIconIv, new LayoutParams(leftIconWidth, leftIconHeight));
        }

        editText = new AppCompatEditText(context);
        // Width 0 with weight 1 gives the field all the space left after the icon and the buttons.
        LayoutParams lpEt = new LayoutParams(0, editHeight, 1);
        lpEt.setMarginStart(Unit.dp2px(context, marginLeft));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setSingleLine(singleLine);
        // Removes the field's own padding so only the row's padding sets the inset.
        editText.setPaddingRelative(0, 0, 0, 0);
        editText.setInputType(inputType);
        editText.setHint(hint);
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }
        editText.setTextColor(textColor != null ? textColor
                : ColorStateList.valueOf(ContextCompat.getColor(context, com.gartenix.app.R.color.color_333)));
        // Replaces any existing filters, so this length limit (100 by default) is the only one.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setImeOptions(imeAction);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // When del_digits is given, typing is limited to the characters it lists.
        if (digits != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        // With no del_editBackground this is null, which removes the field's default background.
        editText.setBackground(editBackground);
        addView(editText, lpEt);

        int clearSize = Unit.dp2px(context, 15);
        clearIconIv = new AppCompatImageView(context);
        clearIconIv.setImageDrawable(deleteIcon != null ? deleteIcon
                : ContextCompat.getDrawable(context, com.gartenix.app.R.drawable.ic_clear));
        // Hidden at first because the field starts empty.
        clearIconIv.setVisibility(GONE);
        // Setting "" triggers afterTextChanged, which hides the button again.
        clearIconIv.setOnClickListener(v -> editText.setText(""));
        LayoutParams lpClear = new LayoutParams(clearSize, clearSize);
        lpClear.setMarginStart(Unit.dp2px(context, 5));
        lpClear.setMarginEnd(Unit.dp2px(context, 5));
        addView(clearIconIv, lpClear);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visible only while deletable is true and the text is non-empty; with deletable
                // false it never shows.
                clearIconIv.setVisibility(deletable && !TextUtils.isEmpty(s) ? VISIBLE : GONE);
            }
        });

        if (showSwitch) {
            Drawable hideIcon = ContextCompat.getDrawable(context, com.gartenix.app.R.drawable.ic_password_hid);
            Drawable showIcon = ContextCompat.getDrawable(context, com.gartenix.app.R.drawable.ic_password_show);
            AppCompatImageView switchIv = new AppCompatImageView(context);
            switchIv.setImageDrawable(hideIcon);
            switchIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The password starts masked, matching isShowPwd false and the hide icon.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            switchIv.setOnClickListener(v -> {
                isShowPwd = !isShowPwd;
                switchIv.setImageDrawable(isShowPwd ? showIcon : hideIcon);
                editText.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the switch.
                editText.setSelection(editText.getText().length());
            });
            // Fixed 18dp width with wrapped height; FIT_CENTER scales the icon into that space.
            LayoutParams lpSwitch = new LayoutParams(Unit.dp2px(context, 18), LayoutParams.WRAP_CONTENT);
            lpSwitch.setMarginStart(Unit.dp2px(context, 3));
            addView(switchIv, lpSwitch);
        }
    }
}
