/*
 * Lets the user pick a region, enter a phone number, and start SMS sign-in. Country name, region
 * and area code start out from LocaleUtil, and showRegion copies them to the screen. Tapping the
 * region row opens SelectRegionFragment. The choice comes back over EventBus as an
 * EVENT_PHONE_REGION RefreshDataEvent, whose JSON item replaces all three fields. The next button,
 * enabled only for non-blank input, opens SignInVerifyCodeFragment with the trimmed number and the
 * current area code. The fragment registers with EventBus in initView, unregisters in onDestroy,
 * and closes itself on EVENT_LOGIN_SUCCESS.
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
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.view.DelEditView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in by phone, opened from the login screen: a region (SelectRegionFragment answers with
 * EVENT_PHONE_REGION), the number, then SignInVerifyCodeFragment; closes once signed in.
 */
public class SignInWithPhoneFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.tv_signInPhone_region)
    TextView tv_signInPhone_region;
    @BindView(R.id.tv_signInPhone_areaCode)
    TextView tv_signInPhone_areaCode;
    @BindView(R.id.et_signInPhone_phone)
    DelEditView et_signInPhone_phone;
    @BindView(R.id.btn_signInPhone_next)
    Button btn_signInPhone_next;

    /**
     * These three fields always change together, either from LocaleUtil at start or from one
     * selected CountryItem, so name, region and area code describe the same country.
     */
    private String mCountryName;
    private String mRegion;
    private String mPhoneAreaCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in_with_phone;
    }

    @Override
    public void initView() {
        // Registered here so region and login events reach onEvent while the fragment lives;
        // onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        mCountryName = LocaleUtil.getInstance().getCountryName();
        mRegion = LocaleUtil.getInstance().getRegion();
        mPhoneAreaCode = LocaleUtil.getInstance().getPhoneAreaCode();
        showRegion();
        et_signInPhone_phone.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or spaces-only field disables the button, so an empty number is never
                // sent on.
                boolean filled = !s.toString().trim().isEmpty();
                btn_signInPhone_next.setEnabled(filled);
                btn_signInPhone_next.setBackground(getResources().getDrawable(filled ? R.drawable.shape_blue_normal : R.drawable.shape_blue_press));
            }
        });
    }

    /**
     * Runs at start and after each region change. The area code is shown with a "+", while
     * mPhoneAreaCode keeps the bare digits.
     */
    private void showRegion() {
        tv_signInPhone_region.setText(mCountryName);
        tv_signInPhone_areaCode.setText("+" + mPhoneAreaCode);
    }

    @OnClick({R.id.iv_back, R.id.ll_signInPhone_region, R.id.btn_signInPhone_next})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.ll_signInPhone_region: {
                Bundle bundle = new Bundle();
                bundle.putString("mCountryName", mCountryName);
                bundle.putString("mRegion", mRegion);
                // The picker gets the current name and region, not the area code. Its answer does
                // not come back from this call but arrives later in onEvent.
                bundle.putInt("type", 0);
                HolderActivity.startFragment(getContext(), SelectRegionFragment.class, bundle);
            }
            break;
            case R.id.btn_signInPhone_next: {
                Bundle bundle = new Bundle();
                // Sent trimmed, together with whatever area code the last region choice set.
                bundle.putString("mPhoneNumber", et_signInPhone_phone.editText.getText().toString().trim());
                bundle.putString("mPhoneAreaCode", mPhoneAreaCode);
                HolderActivity.startFragment(getContext(), SignInVerifyCodeFragment.class, bundle);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Only these two message strings are handled; any other RefreshDataEvent is ignored here.
        if (event.getmMsg().equals("EVENT_PHONE_REGION")) {
            // The event data is JSON text for one CountryItem. Its English name becomes the
            // country name shown on screen.
            CountryCropBean.CountryItem item = JsonUtils.deserialize((String) event.getData(), CountryCropBean.CountryItem.class);
            mCountryName = item.getNameEn();
            mRegion = item.getRegion();
            mPhoneAreaCode = item.getPhoneAreaCode();
            showRegion();
        } else if (event.getmMsg().equals("EVENT_LOGIN_SUCCESS")) {
            // Leaves once sign-in has finished, so the user does not come back to this form.
            popBackStack();
        }
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
