/*
 * Runs the phone-entry screen that collects a number before code verification. The region, country
 * name and area code come from LocaleUtil. The region is turned into a country type that selects
 * which StringCheckUtils validator gates the Next button on every edit. Next opens
 * PhoneCodeVerifyFragment through HolderActivity, passing the trimmed number and area code under
 * the keys that screen reads. The fragment registers on EventBus in initView and pops itself when
 * "EVENT_USER_VERIFIED_INFO" arrives, which the code screen posts after a successful check.
 */
package com.gartenix.app.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.UserVerifiedInfoBean;
import com.gartenix.app.contract.AccountSecurityContract;
import com.gartenix.app.presenter.AccountSecurityPresenter;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * phone verify
 */
public class PhoneVerifyFragment extends BaseMvpQmuiFragment<AccountSecurityPresenter> implements AccountSecurityContract.View{


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.region_tv)
    TextView region_tv;
    @BindView(R.id.phone_verification_area_code_tv)
    TextView phone_verification_area_code_tv;
    @BindView(R.id.phone_number_et)
    EditText phone_number_et;
    @BindView(R.id.btn_next)
    Button btn_next;

    private Context mContext;
    private String mRegion;
    private String mCountryName;
    private String mPhoneAreaCode;

    /**
     * The country type keeps -1 for any region other than the five mapped in initData. That value
     * sends input to the general mobile-phone validator.
     */
    private int mCountryType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_verification;
    }

    @Override
    public void initView() {
        // Registering here pairs with the unregister in onDestroy. It must precede any possible
        // post from the code screen opened later.
        EventBus.getDefault().register(this);
        initTopbar();
        initWidget();
        initData();

    }

    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    private void initWidget(){
        mContext = getContext();
        mPresenter = new AccountSecurityPresenter();
        mPresenter.attachView(this);
    }

    private void initData(){

        mCountryName = LocaleUtil.getInstance().getCountryName();
        mRegion = LocaleUtil.getInstance().getRegion();

        // The region is mapped to a country type: BR→4, MX→5, CL→6, PE→7, CO→8. For example,
        // region "CL" gives 6, so the watcher uses validateCLPhone. getRegion is called again on
        // each comparison.
        if(LocaleUtil.getInstance().getRegion().equals("BR")){
            mCountryType = 4;
        }else if(LocaleUtil.getInstance().getRegion().equals("MX")){
            mCountryType = 5;
        }else if(LocaleUtil.getInstance().getRegion().equals("CL")){
            mCountryType = 6;
        }else if(LocaleUtil.getInstance().getRegion().equals("PE")){
            mCountryType = 7;
        }else if(LocaleUtil.getInstance().getRegion().equals("CO")){
            mCountryType = 8;
        }

        // The area code is stored unsigned and shown with "+". It is passed on as-is to the next
        // screen.
        mPhoneAreaCode = LocaleUtil.getInstance().getPhoneAreaCode();
        region_tv.setText(mCountryName);
        phone_verification_area_code_tv.setText("+"+mPhoneAreaCode);
        // Next starts disabled, and only the watcher can enable it. Only the enabled flag is set
        // here, not the background.
        btn_next.setEnabled(false);

        // The passed view argument does not affect which field the watcher reads. It always reads
        // phone_number_et.
        phone_number_et.addTextChangedListener(listener(phone_number_et));
    }


    @OnClick({R.id.iv_back, R.id.phone_verification_region_ll, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.btn_next:
                Bundle bundle = new Bundle();
                // These keys must match the ones PhoneCodeVerifyFragment.initData reads, or that
                // screen gets null values.
                bundle.putString("mPhoneNumber",phone_number_et.getText().toString().trim());
                bundle.putString("mPhoneAreaCode",mPhoneAreaCode);
                // The code screen is started through HolderActivity rather than pushed onto this
                // fragment's stack. This screen stays open until the event below closes it.
                HolderActivity.startFragment(getContext(), PhoneCodeVerifyFragment.class, bundle);
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so popBackStack can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Only this exact message closes the screen. Any other RefreshDataEvent is ignored.
        if(event.getmMsg().equals("EVENT_USER_VERIFIED_INFO")) {
            popBackStack();
        }
    }

    private TextWatcher listener(View v) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole field is re-read and trimmed on each edit, so surrounding spaces never
                // affect validation.
                String mPhoneNumber = phone_number_et.getText().toString().trim();

                // Each branch follows the same pattern: a valid number enables Next with the
                // normal background, and an invalid one disables it with the pressed background.
                if(mCountryType==4){
                    // BX
                    if(StringCheckUtils.validateBXPhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                }else if(mCountryType == 5) {
                    //mx
                    if(StringCheckUtils.validateMXPhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                } else if(mCountryType == 6) {
                    //cl
                    if(StringCheckUtils.validateCLPhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                } else if(mCountryType == 7) {
                    //pe
                    if(StringCheckUtils.validatePEPhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                } else if(mCountryType == 8) {
                    //cc
                    if(StringCheckUtils.validateCCPhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                } else {
                    // any other region: the general phone check
                    if(StringCheckUtils.validateMobilePhone(mPhoneNumber)){
                        btn_next.setEnabled(true);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                    }else{
                        btn_next.setEnabled(false);
                        btn_next.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                    }
                }


            }
        };
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void startLoading() {
        this.startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        this.stopProgressDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initView, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        // P层解绑
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                popBackStack();
                break;
        }
        // The back key pops the stack, and the superclass result is still returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchFail(String errMsg) {
        // Null or empty messages produce no toast.
        if (null != errMsg && !errMsg.isEmpty()) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void fetchPhoneSendCodeSuccess(String sendCodeStatus) {
        // Only shows the status text. No timer or navigation follows on this screen.
        if (null != sendCodeStatus && !sendCodeStatus.isEmpty()) {
            ToastUtil.showToast(sendCodeStatus);
        }
    }

    @Override
    public void fetchPhoneCheckSuccess(String checkCodeStatus) {
        if (null != checkCodeStatus && !checkCodeStatus.isEmpty()) {
            ToastUtil.showToast(checkCodeStatus);
        }
    }

    @Override
    public void fetchEmailSendCodeSuccess(String sendCodeStatus) {
        if (null != sendCodeStatus && !sendCodeStatus.isEmpty()) {
            ToastUtil.showToast(sendCodeStatus);
        }
    }

    @Override
    public void fetchEmailCheckSuccess(String checkCodeStatus) {
        if (null != checkCodeStatus && !checkCodeStatus.isEmpty()) {
            ToastUtil.showToast(checkCodeStatus);
        }
    }

    @Override
    public void fetchGoogleOrFacebookBindSuccess(String status) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void fetchUserVerifiedInfoSuccess(UserVerifiedInfoBean data) {

    }
}
