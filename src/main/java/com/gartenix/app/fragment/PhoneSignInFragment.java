/*
 * Collects a phone number for SMS sign-in and passes it on. initView reads the area code from
 * LocaleUtil once into mPhoneAreaCode and shows it. A text watcher keeps the next button in step
 * with whether the field holds any non-blank text. A click then puts the trimmed number and that
 * same area code into a bundle and opens SignInVerifyCodeFragment through HolderActivity.
 */
package com.gartenix.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.view.DelEditView;

/**
 * Phone sign-in page of the login screen: the number in the launch country's area code, then
 * SignInVerifyCodeFragment sends the SMS code and signs in with it.
 */
public class PhoneSignInFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.tv_phoneSignIn_areaCode)
    TextView tv_phoneSignIn_areaCode;
    @BindView(R.id.et_phoneSignIn_phone)
    DelEditView et_phoneSignIn_phone;
    @BindView(R.id.btn_phoneSignIn_next)
    Button btn_phoneSignIn_next;

    /**
     * Area code digits without the leading "+". They are read once in initView and sent unchanged
     * when the next screen opens.
     */
    private String mPhoneAreaCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_sign_in;
    }

    @Override
    public void initView() {
        mPhoneAreaCode = LocaleUtil.getInstance().getPhoneAreaCode();
        // The "+" is added only for display; the bundle later carries the bare code.
        tv_phoneSignIn_areaCode.setText("+" + mPhoneAreaCode);
        et_phoneSignIn_phone.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a field of only spaces counts as empty. So "   " leaves the
                // button disabled, while " 5" enables it.
                boolean filled = !s.toString().trim().isEmpty();
                btn_phoneSignIn_next.setEnabled(filled);
                // The background follows the enabled state: the normal blue shape when the button
                // works, the pressed shape when it does not.
                btn_phoneSignIn_next.setBackground(getResources().getDrawable(filled ? R.drawable.shape_blue_normal : R.drawable.shape_blue_press));
            }
        });
    }

    @OnClick({R.id.btn_phoneSignIn_next})
    public void onClickViewed(View view) {
        Bundle bundle = new Bundle();
        // Sends the number trimmed, by the same rule the watcher uses to enable the button.
        bundle.putString("mPhoneNumber", et_phoneSignIn_phone.editText.getText().toString().trim());
        bundle.putString("mPhoneAreaCode", mPhoneAreaCode);
        HolderActivity.startFragment(getContext(), SignInVerifyCodeFragment.class, bundle);
    }

    @Override
    protected void lazyFetchData() {
    }
}
