/*
 * Builds a horizontal input row in code: an optional leading icon, an email-suggesting text field
 * that fills the remaining width, a clear button, and an optional password show/hide toggle, added
 * in that order. The constructor first reads styled attributes into fields, then initView turns
 * those fields into child views, so every value must be read before any child is built. A text
 * watcher keeps the clear button's visibility in step with the text and reports empty or non-empty
 * text to an optional DelObserveListener. An inner filter caps length by trimming typed or pasted
 * text to the remaining room.
 */
package com.gartenix.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hb.basemodel.R;
import com.hb.basemodel.utils.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 实时监听输入字符串
 */
public class AutoCompleteDelEditView extends LinearLayout {

    /**
     * Constructor context, used to read attributes, load resources and create every child view.
     */
    private Context mContext;

    //start attr

    //左边图标默认尺寸
    private int mLeftIconDefaultSize = 20;
    //左边图标
    private Drawable mLeftIcon;
    //左边图标宽
    private int mLeftIconWidth;
    //左边图标高
    private int mLeftIconHeight;
    // 左侧图标边距
    private int mMarginLeft;
    // 右侧图标边距
    private int mMarginRight;

    //删除按钮
    private Drawable mDeleteDrawable;
    //EditText背景色
    private Drawable editBackground;
    //背景色
    private Drawable llBackground;
    //字体大小
    private int etTextSize;
    //字体颜色
    private ColorStateList etTextColor = ColorStateList.valueOf(0xFF333333);
    //提示语
    private String mHint;
    //提示语颜色
    private ColorStateList etHintColor = ColorStateList.valueOf(0xFF999999);
    //是否单行
    private boolean isSingleLine = true;
    //是否可删除
    private boolean isDeleteAble = false;
    //是否可查看隐藏密码
    private boolean showSwitch = false;
    //包裹view距离屏幕的左右间距
    private int defaultPadding = 8;
    // 默认字体
    private int defaultSize = 14;
    // 默认边距
    private int defaultMargin = 15;
    // 默认单个包裹view的高
    private int defaultHeight = 40;
    // 默认输入字数
    private int defaultMaxEms = 100;
    // editText的高
    private int defaultEtHeight = 40;
    // 默认SEARCH
    private int defaultSearchAction = EditorInfo.IME_ACTION_SEARCH;
    // 默认不可查看隐藏密码
    private boolean defaultShowSwitch = false;
    //EditText默认输入类型
    private int defaultInputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    //end 属性

    //start field
    private String etHint;
    /**
     * Created in initEditText and exposed publicly; the text watcher, clear button and toggle all
     * act on it.
     */
    public EmailAutoCompleteTextView editText;
    private AppCompatImageView leftIconIv;
    /**
     * Shown only while the field has text and isDeleteAble is set; the text watcher reads and
     * changes its visibility.
     */
    public AppCompatImageView clearIconIv;
    private String mAppLanguage;
    //邮箱后缀联想适配器
    private ArrayAdapter<String> adapter;
    //邮箱后缀
    private String[] emailSuffix = new String[]{"@gmail.com", "@yahoo.com", "@hotmail.com", "@icloud.com"};
    private List<String> hintEmailList = new ArrayList<>();
    //删除按钮源
    private Drawable deleteIconSrc;
    private boolean deletable;
    //切换显示隐藏密码按钮
    private AppCompatImageView hideShowSwitchIv;
    //限制输入字符
    private String digits;
    //是否显示密码
    private boolean isShowPwd = false;
    //显示密码状态图标
    private Drawable showIconSrc;
    //隐藏密码状态图标
    private Drawable hideIconSrc;
    //EditText输入类型
    private int inputType;

    // end field


    public AutoCompleteDelEditView(Context context) {
        this(context, null);
    }

    public AutoCompleteDelEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before initView, because every child view is configured from the
     * fields initAttrs fills.
     */
    public AutoCompleteDelEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
        initView();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Styled values are fetched by position in the DelEditView styleable array, so each index must
     * match that array's declared order. The color reads replace the field defaults even when the
     * attribute is absent, because getColorStateList returns null for an unset attribute;
     * initEditText later substitutes a resource color for a null text color.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DelEditView);
        isDeleteAble = typedArray.getBoolean(10, false);
        mDeleteDrawable = typedArray.getDrawable(11);

        mLeftIcon = typedArray.getDrawable(5);
        mLeftIconWidth = typedArray.getDimensionPixelOffset(6, mLeftIconDefaultSize);
        mLeftIconHeight = typedArray.getDimensionPixelOffset(4, mLeftIconDefaultSize);
        // Margins are read as plain numbers; the left one is converted with sp2px when the field
        // is laid out.
        mMarginLeft = typedArray.getInteger(7, 0);
        mMarginRight = typedArray.getInteger(8, 0);

        // Read as a number in dp; dp2px converts it when the row's padding is set.
        defaultPadding = typedArray.getInteger(3, defaultPadding);
        editBackground = typedArray.getDrawable(12);
        llBackground = typedArray.getDrawable(9);
        // The fallback is used as raw pixels, since the size is later applied with
        // COMPLEX_UNIT_PX.
        etTextSize = typedArray.getDimensionPixelSize(17, defaultSize);
        etTextColor = typedArray.getColorStateList(16);

        isSingleLine = typedArray.getBoolean(2, true);
        defaultMaxEms = typedArray.getInteger(18, defaultMaxEms);
        mHint = typedArray.getString(14);
        etHintColor = typedArray.getColorStateList(15);
        defaultEtHeight = typedArray.getDimensionPixelOffset(13, defaultEtHeight);
        defaultSearchAction = typedArray.getInteger(19, defaultSearchAction);
        inputType = typedArray.getInt(1, defaultInputType);
        digits = typedArray.getString(0);
        showSwitch = typedArray.getBoolean(20, defaultShowSwitch);
        typedArray.recycle();
    }

    /**
     * The order of these calls fixes the left-to-right order of the children, since each one
     * appends with addView.
     */
    private void initView() {
        /**super**/
        initSuperEditText();
        /**左侧的view**/
        initLeftIcon();
        /**则是EditText**/
        initEditText();
        /**然后是清除按钮**/
        initClearIcon();
        /**切换显示密码隐藏密码**/
        initHideShowSwitch();
    }

    private void initSuperEditText() {

        //设置LL宽高
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPaddingRelative(Unit.dp2px(mContext, defaultPadding), 0, Unit.dp2px(mContext, defaultPadding), 0);        //设置内边距
        setLayoutParams(lp);
        //设置LLBackground
        if (llBackground != null) {
            setBackground(llBackground);
        }
        //设置水平方向
        setOrientation(LinearLayout.HORIZONTAL);
        //设置垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private void initLeftIcon() {
        if (leftIconIv == null) {
            leftIconIv = new AppCompatImageView(mContext);
        }
        // Width and height come from attributes in pixels, defaulting to 20 px each.
        LinearLayout.LayoutParams lpIv = new LinearLayout.LayoutParams(mLeftIconWidth, mLeftIconHeight);
        //imageView部分
        leftIconIv.setId(com.gartenix.app.R.id.sLeftIconIv);

        leftIconIv.setLayoutParams(lpIv);
        if (mLeftIcon != null) {
            leftIconIv.setImageDrawable(mLeftIcon);
        } else {
            // GONE rather than INVISIBLE so the missing icon takes no space in the row.
            leftIconIv.setVisibility(GONE);
        }

        addView(leftIconIv);

    }

    /**
     * 初始化inputEditText
     */
    private void initEditText() {

        /**设置AutoComplete邮箱联想适配器**/
        adapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_dropdown_item_1line, emailSuffix);
        /** editText部分**/
        editText = new EmailAutoCompleteTextView(mContext);

        mAppLanguage = Locale.getDefault().getLanguage();

        // Zero width with weight 1 makes the field take all horizontal space left after the
        // fixed-size icons.
        LinearLayout.LayoutParams lpET = new LinearLayout.LayoutParams(0, defaultEtHeight);
        lpET.weight = 1;
        lpET.setMarginStart(Unit.sp2px(mContext, mMarginLeft));
        editText.setLayoutParams(lpET);
        //字体大小 像素
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
        //是否单行显示
        editText.setSingleLine(isSingleLine);
        //关闭垂直滚动条
        editText.setVerticalScrollBarEnabled(false);
        //取消自带间距
        editText.setPaddingRelative(0, 0, 0, 0);
        editText.setInputType(inputType);
        //设置提示语
        editText.setHint(mHint);
        editText.setHintTextColor(etHintColor);
        //文字超出显示...
        editText.setEllipsize(TextUtils.TruncateAt.END);
        //输入字符限制
        editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(defaultMaxEms)});
        //自定义输入法右下部动作,使用默认值SEARCH对应3
        editText.setImeOptions(defaultSearchAction);
        //文字垂直居中
        editText.setGravity(Gravity.CENTER_VERTICAL);
        //指定可输入字符,缺省显示全部
        if (digits != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        //字体颜色
        if (etTextColor == null) {
            // A missing text color attribute leaves etTextColor null after initAttrs, so a
            // resource color is used instead.
            etTextColor = mContext.getResources().getColorStateList(com.gartenix.app.R.color.color_333);
        }
        editText.setTextColor(etTextColor);
        //设置外边背景(可设置颜色或自定义背景)
        if (null != editBackground) {
            editText.setBackgroundDrawable(editBackground);
        } else {
            // A null background removes the field's default background entirely.
            editText.setBackgroundDrawable(null);
        }
        /**监听输入文本的变化**/
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only on a non-empty change while it is hidden and
                // deletion is enabled; any change to empty text hides it regardless of
                // isDeleteAble. clearIconIv is created by initClearIcon after this watcher is
                // attached, which works because no text is set on the field before initView
                // finishes.
                if (!TextUtils.isEmpty(s) && clearIconIv.getVisibility() == GONE && isDeleteAble) {
                    clearIconIv.setVisibility(VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    clearIconIv.setVisibility(GONE);
                }
                // Every text change is reported to the listener, if one is set:
                // editClearDataObserve for empty text, editHasDataObserve otherwise, so callers
                // hear about each keystroke.
                if (TextUtils.isEmpty(s.toString())) {
                    if (listener != null) {
                        listener.editClearDataObserve();
                    }

                } else {
                    if (listener != null) {
                        listener.editHasDataObserve();
                    }
                }
            }
        });

        //软键盘右下角按钮监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //发生搜索操作  回车键
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    }
                }
                // Returning false leaves the action to the default editor handling.
                return false;
            }
        });

        addView(editText);
    }

    /**
     * 清除按钮
     */
    private void initClearIcon() {
        if (clearIconIv == null) {
            clearIconIv = new AppCompatImageView(mContext);
        }
        // The clear button is a fixed 15 dp square with 5-unit margins on each side, converted
        // with sp2px.
        LinearLayout.LayoutParams lpClear = new LinearLayout.LayoutParams(Unit.dp2px(mContext, 15), Unit.dp2px(mContext, 15));

        clearIconIv.setId(com.gartenix.app.R.id.sClearIconIv);

        clearIconIv.setLayoutParams(lpClear);

        lpClear.setMarginStart(Unit.sp2px(mContext, 5));
        lpClear.setMarginEnd(Unit.sp2px(mContext, 5));

        //初始隐藏
        clearIconIv.setVisibility(GONE);
        //设置clearIcon图标
        if (deleteIconSrc == null) {
            deleteIconSrc = mContext.getResources().getDrawable(com.gartenix.app.R.drawable.ic_clear);
        }
        clearIconIv.setImageDrawable(deleteIconSrc);
        clearIconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher, which hides this button and already calls
                // editClearDataObserve, so the listener is notified twice per click.
                editText.setText("");
                if (listener != null) {
                    listener.editClearDataObserve();
                }
            }
        });
        addView(clearIconIv);
    }

    /**
     * 初始化切换密码明文显示按钮
     */
    private void initHideShowSwitch() {
        // Without the showSwitch attribute no toggle is added and hideShowSwitchIv stays null.
        if (!showSwitch) {
            return;
        }
        if (hideShowSwitchIv == null) {
            hideShowSwitchIv = new AppCompatImageView(mContext);
        }
        LinearLayout.LayoutParams lpConfirm = new LinearLayout.LayoutParams(Unit.dp2px(mContext, 18), LayoutParams.WRAP_CONTENT);

        hideShowSwitchIv.setId(com.gartenix.app.R.id.sHideShowSwitchIv);

        hideShowSwitchIv.setLayoutParams(lpConfirm);

        lpConfirm.setMarginStart(Unit.dp2px(mContext, Unit.dp2px(mContext, 3)));

        if (hideIconSrc == null) {
            hideIconSrc = mContext.getResources().getDrawable(com.gartenix.app.R.drawable.ic_password_hid);
        }
        if (showIconSrc == null) {
            showIconSrc = mContext.getResources().getDrawable(com.gartenix.app.R.drawable.ic_password_show);

        }

        hideShowSwitchIv.setImageDrawable(hideIconSrc);
        hideShowSwitchIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //默认是密码是非可显示状态
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hideShowSwitchIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips isShowPwd and swaps icon and transformation together:
                // HideReturnsTransformationMethod shows the plain text,
                // PasswordTransformationMethod masks it.
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    hideShowSwitchIv.setImageDrawable(showIconSrc);
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    hideShowSwitchIv.setImageDrawable(hideIconSrc);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the swap the cursor is placed at the end of any existing text.
                String pwd = editText.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    editText.setSelection(pwd.length());
                }
            }
        });
        addView(hideShowSwitchIv);
    }


    //设置监听,利用接口回调点击事件
    public DelObserveListener listener;

    /**
     * editClearDataObserve fires when the text becomes empty or the clear button is pressed;
     * editHasDataObserve fires on every change that leaves text in the field.
     */
    public interface DelObserveListener {
        void editClearDataObserve();

        void editHasDataObserve();

        void editSearchDataObserve();
    }

    /**
     * Goes through the text watcher, so the clear button is hidden and the listener gets one
     * editClearDataObserve call.
     */
    public void clearText() {
        editText.setText("");
    }

    public DelObserveListener getListener() {
        return listener;
    }

    public void setListener(DelObserveListener listener) {
        this.listener = listener;
    }


    /**
     * Caps the field at mMaxLength characters, counting the text an edit replaces as freed room.
     */
    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is the limit minus the text that stays once the replaced range is removed.
            // With a limit of 100, 98 characters present and nothing selected, room is 100 - 98 =
            // 2, so typing or pasting 5 characters keeps the first 2; with 3 characters selected,
            // room is 100 - 95 = 5 and all 5 are accepted.
            int destAvailable = mMaxLength - (dest.length() - (dend - dstart));
            int inputCount = end - start;

            // Returning an empty string rejects the input; returning null accepts the source
            // unchanged.
            if (destAvailable <= 0) {
                // 不能再添加字符
                return "";
            } else if (destAvailable >= inputCount) {
                // 可以添加全部
                return null;
            } else {
                // 可以添加部分
                return source.subSequence(start, start + destAvailable);
            }
        }
    }
}
