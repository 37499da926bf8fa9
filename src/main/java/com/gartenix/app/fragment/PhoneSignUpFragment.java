/*
 * Runs a phone-number sign-up screen that checks input as the user types, requests an SMS code and
 * submits the code to log in or register. Text watchers on the phone and code fields call check(),
 * which caches the trimmed phone and code in mPhoneNumber and mCode and enables the resend and
 * submit buttons; both click paths read those cached values, so they reflect the last edit. A
 * successful code request starts a countdown that keeps resend disabled through isSendCode. A
 * successful SMS login triggers a user-info fetch whose result is stored and broadcast over
 * EventBus, and the presenter lives from initWidget to onDestroy.
 */
package com.gartenix.app.fragment;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.LoginRegionAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.contract.PhoneLoginContract;
import com.gartenix.app.presenter.PhoneLoginPresenter;
import com.gartenix.app.ui.widget.LineDividerItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhoneSignUpFragment extends BaseMvpQmuiFragment<PhoneLoginPresenter> implements PhoneLoginContract.View{
    @BindView(R.id.btn_registerPost)
    Button btn_registerPost;
    @BindView(R.id.btn_resend)
    TextView btn_resend;
    @BindView(R.id.et_registerPhone)
    DelEditView et_registerPhone;
    @BindView(R.id.et_registerCode)
    DelEditView et_registerCode;

    @BindView(R.id.et_invite_code)
    DelEditView et_invite_code;

    @BindView(R.id.tv_login_phone_area_code)
    TextView tv_login_phone_area_code;
    @BindView(R.id.ll_region)
    LinearLayout ll_region;

    @BindView(R.id.ll_register_coupon)
    LinearLayout ll_register_coupon;
    @BindView(R.id.tv_register_coupon)
    TextView tv_register_coupon;

    /**
     * Created and attached in initWidget, released and nulled in onDestroy; its results come back
     * through the PhoneLoginContract.View callbacks below.
     */
    private PhoneLoginPresenter mPresenter;
    private LoginRegionAdapter adapter;

    /**登录方式*/
    private String mLoginType;
    /**输入手机号*/
    private String mPhoneNumber;
    /**验证码*/
    private String mCode;
    /**国家名称*/
    private String mCountryName;
    /**区域代码*/
    private String mRegion;
    /**手机区号*/
    private String mPhoneAreaCode;
    /**
     * Built anew each time showPopupRegion opens it; dismissed on an item pick, on a second
     * toggle, or in onDestroy.
     */
    private PopupWindow popupWindow;
    /**验证码倒计时*/
    private CountDownTimer timer;

    private final String mGrantType = "password";
    /**
     * Countdown length in milliseconds, 60 * 1000 = 60000, counted down by startTimer in
     * one-second ticks.
     */
    private final long expire = 60 * 1000;
    /**是否发送验证码完成*/
    private boolean isSendCode = false;

    /**
     * List shown by the region popup; fetchCountrySuccess replaces it, and the popup listener
     * flips each item's select flag.
     */
    private List<CountryCropBean.CountryItem> beans = new ArrayList<>();

    /*巴西4 墨西哥5 智利6 秘鲁7 哥伦比亚8*/
    /*拉美国家常量*/
    private int mCountryType = -1;

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_sign_up;
    }

    @Override
    public void initView() {
        initWidget();
    }

    /**
     * Sets defaults before any edit: country, region and area code come from LocaleUtil, both
     * buttons start disabled, and the watchers are attached so check() runs on each change of the
     * phone or code field.
     */
    private void initWidget(){
        mPresenter = new PhoneLoginPresenter();
        mPresenter.attachView(this);

        mLoginType = "login_phone";

        mCountryName = LocaleUtil.getInstance().getCountryName();
        mRegion = LocaleUtil.getInstance().getRegion();
        mPhoneAreaCode = LocaleUtil.getInstance().getPhoneAreaCode();

        et_registerPhone.editText.addTextChangedListener(listener(et_registerPhone));
        et_registerCode.editText.addTextChangedListener(listener(et_registerCode));

        tv_login_phone_area_code.setText("+" + mPhoneAreaCode);

        btn_resend.setEnabled(false);
        btn_registerPost.setEnabled(false);

        // mCountryType is taken from the device region once, here; picking another country in the
        // popup changes mRegion and the area code but not this type, so the phone check stays tied
        // to the locale region.
        String po = LocaleUtil.getInstance().getRegion();
        if (po.equals("BR")) {
            mCountryType = 4;
        } else if (po.equals("MX")) {
            mCountryType = 5;
        }else if (po.equals("CL")) {
            mCountryType = 6;
        }else if (po.equals("PE")) {
            mCountryType = 7;
        }else if (po.equals("CO")) {
            mCountryType = 8;
        }

        // The coupon row shows only when this stored value is non-empty; the value fills the
        // format placeholder of register_coupon_hint, so a stored "10" is shown as 10 inside that
        // text.
        String goldCoinValue = SPManager.sGetString("SP_HOME_GIFT_COUPON_OFF_VALUE");
        if(!goldCoinValue.isEmpty()){
            ll_register_coupon.setVisibility(View.VISIBLE);
            String text = String.format(getContext().getResources().getString(R.string.register_coupon_hint),goldCoinValue);
            tv_register_coupon.setText(text);
        }else {
            ll_register_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * The returned watcher acts only after the text changes; the view it captures is handed to
     * check(), which re-reads both fields whichever one changed.
     */
    private TextWatcher listener(View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check(view);
            }
        };
    }

    /**
     * Read at submit time; an empty result leaves shareCode out of the login parameters.
     */
    public String phoneInviteCode(){
       return et_invite_code.editText.getText().toString().trim();
    }

    /**
     * Recomputes both button states from scratch on every edit. Resend is enabled only when the
     * phone passes the region's validator and no countdown is running; submit is enabled only when
     * the phone passes and the code is non-empty. Enabled buttons get shape_blue_normal, disabled
     * ones shape_blue_press. Example: region MX, a phone that validateMXPhone accepts, code "1234"
     * and a running timer give resend disabled and submit enabled.
     */
    private void check(View view) {
        String phone = et_registerPhone.editText.getText().toString().trim();
        mPhoneNumber = et_registerPhone.editText.getText().toString().trim();
        mCode = et_registerCode.editText.getText().toString().trim();

        String mPhoneNumberP = et_registerPhone.editText.getText().toString().trim();
        // mPhoneNumber and mCode are the values later sent by both click paths, so they are only
        // as fresh as the last call here.
        mPhoneNumber = mPhoneNumberP;

        // Only types 4 to 8 are ever assigned in initWidget. Any region outside BR, MX, CL, PE and
        // CO (type stays -1) takes this branch, with the general phone check.
        if (mCountryType == -1 || mCountryType == 1 || mCountryType == 2) {
            if (StringCheckUtils.validateMobilePhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }

        } else if (mCountryType == 4) {
            // This branch and those for types 5 to 8 repeat the same button rules and differ only
            // in the validator called, so any change to those rules must be made in each branch.
            if (StringCheckUtils.validateBXPhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }
        } else if (mCountryType == 5) {
            if (StringCheckUtils.validateMXPhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }
        }else if(mCountryType == 6){
            if (StringCheckUtils.validateCLPhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }
        }else if(mCountryType == 7){
            if (StringCheckUtils.validatePEPhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }
        }else if(mCountryType == 8){
            if (StringCheckUtils.validateCCPhone(phone)) {
                if (isSendCode) {
                    btn_resend.setEnabled(false);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                }

                if (mCode.length() > 0) {
                    btn_registerPost.setEnabled(true);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_registerPost.setEnabled(false);
                    btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            } else {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

                btn_registerPost.setEnabled(false);
                btn_registerPost.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }
        }
    }

    /**
     * Toggles the region list: a call while it is showing only dismisses it; otherwise a fresh
     * list bound to beans is inflated and shown under ll_region.
     */
    private void showPopupRegion(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.popup_region_item, null);
        RecyclerView rv_region = contentView.findViewById(R.id.rv_region);
        rv_region.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoginRegionAdapter(beans);
        // Picking a country updates the name, region and area code used by later requests, marks
        // only that item selected and closes the popup.
        adapter.setListener((pos, bean)->{
            mCountryName = bean.getNameEn();
            mRegion = bean.getRegion();
            mPhoneAreaCode = bean.getPhoneAreaCode();
            tv_login_phone_area_code.setText("+" + mPhoneAreaCode);
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setSelect(false);
            }
            beans.get(pos).setSelect(true);
            adapter.notifyDataSetChanged();

            popupWindow.dismiss();
        });
        rv_region.setAdapter(adapter);
        rv_region.addItemDecoration(new LineDividerItemDecoration(getContext(), 1));

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Popup width is 80% of the display width, truncated to an int, so a display 1080 pixels
        // wide gives 864.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);

        // 设置PopupWindow的View
        popupWindow = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(ll_region);
        popupWindow.update();
    }

    /**
     * 发送验证码后，开启计时
     */
    public void startTimer() {
        // Set before the timer starts so that any check() during the countdown keeps resend
        // disabled.
        isSendCode = true;

        // Clickability blocks taps even while the enabled flag last set by check() is still true.
        btn_resend.setClickable(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

        timer = new CountDownTimer(expire, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows "59s".
                btn_resend.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // onFinish restores the label and clickability but does not call check(), so the
                // enabled state and background are recomputed on the next edit of either field.
                isSendCode = false;
                btn_resend.setText(getContext().getResources().getString(R.string.str_resend));
                btn_resend.setClickable(true);
            }
        }.start();
    }

    /**
     * Stops the countdown so its callbacks stop touching the views; a second call finds timer null
     * and does nothing.
     */
    public void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnClick({R.id.btn_registerPost,R.id.btn_resend,R.id.ll_region})
    public void onClickViewed(View view){
        switch (view.getId()){
            case R.id.ll_region:
                break;
            case R.id.btn_resend:
                // The phone is sent as the area code in parentheses followed by the number, so
                // area code 52 and number 5512345678 give "(52)5512345678"; smsLogin builds its
                // phone parameter the same way.
                String phone = "(" + mPhoneAreaCode + ")" + mPhoneNumber;
                mPresenter.sendCode(phone);
                break;
            case R.id.btn_registerPost:
                smsLogin();
                break;
        }

    }

    /**
     * Builds the SMS login request from the cached phone and code plus client details and passes
     * it to the presenter; the result arrives in fetchSmsLoginSuccess or fetchFail.
     */
    private void smsLogin() {
        Map<String, String> params = new HashMap<>();

        String appName = AppUtils.getAppName(getContext()); //应用名称
        String appVersion = AppUtils.getVersionName(getContext())+""; //版本号
        String deviceId =  SPManager.sGetString("SP_DEVICE_ID_FLAG"); //设备Id
        String deviceMode = SPManager.sGetString("SP_DEVICE_MODEL"); //设备型号(品牌/系统版本)
        long startTime = System.currentTimeMillis();
        int versionSdkInt = android.os.Build.VERSION.SDK_INT;  //设备SDK版本
        String cId= Constant.PUSH_ID;

        // Unlike phone and code, the invite code is read straight from its field here, not from
        // values cached by check().
        if(!phoneInviteCode().isEmpty()){
            params.put("shareCode", phoneInviteCode());
        }

        params.put("phone", "(" + mPhoneAreaCode + ")" + mPhoneNumber);
        params.put("smsCode", mCode);
        params.put("sourceType", "ANDROID");
        params.put("pushId", cId);  //推送Id
        params.put("appVersion", appVersion);

        mPresenter.smsLogin(params);

    }

    /**
     * The argument carries a message from the code request; a non-empty one is shown as a toast,
     * and the countdown starts in either case.
     */
    @Override
    public void fetchSendCodeSuccess(String failure) {
        if(!failure.isEmpty()){
            ToastUtil.showToast(failure);
        }
        startTimer();
    }

    /**
     * The user info is stored even when null; a new user is logged as a registration, an existing
     * one as a login, and null skips event logging. The follow-up fetchUserInfo result arrives in
     * fetchUserInfoSuccess.
     */
    @Override
    public void fetchSmsLoginSuccess(LocalUserInfo userInfo) {
        UserUtil.getInstance().setUserInfo(userInfo);
        if(userInfo != null && userInfo.isNewUser()){
            AppsEventUtils.logRegisterEvent(userInfo.getUserUuid(),mLoginType);
        }else if(userInfo != null){
            AppsEventUtils.logLoginEvent(userInfo.getUserUuid(),mLoginType);
        }
        mPresenter.fetchUserInfo();
    }

    @Override
    public void fetchThirdPartLoginSuccess(LocalUserInfo userInfo) {}

    @Override
    public void fetchFail(String failure) {
        ToastUtil.showToast(failure);
    }

    /**
     * Last step of a successful login: stores the fetched profile and posts EVENT_LOGIN_SUCCESS so
     * EventBus subscribers can refresh.
     */
    @Override
    public void fetchUserInfoSuccess(BaseUserInfo userInfo) {
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        UserUtil.getInstance().setUserLoginInfo(userInfo);

        EventBus.getDefault().post(new RefreshDataEvent("EVENT_LOGIN_SUCCESS"));
    }

    /**
     * Replaces the popup list and marks as selected only items whose region equals mRegion, so
     * with mRegion "MX" the MX entry shows as chosen; the marking loop runs only when
     * DataUtil.idNotNull accepts the list.
     */
    @Override
    public void fetchCountrySuccess(CountryCropBean bean) {
        if(bean != null){
            beans = bean.getCountries();
            if(DataUtil.idNotNull(bean.getCountries())){
                for (int i = 0; i < beans.size(); i++) {
                    if(beans.get(i).getRegion().equals(mRegion)){
                        beans.get(i).setSelect(true);
                    }else{
                        beans.get(i).setSelect(false);
                    }
                }
            }

        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    /**
     * Dismisses the popup and cancels the countdown, whose onFinish calls getContext(), so neither
     * acts after teardown; then the presenter is detached and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        clear();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
