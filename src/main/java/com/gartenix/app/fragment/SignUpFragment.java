/*
 * Runs the email sign-up screen. Text watchers call check on every edit, which turns the send-code
 * and register buttons on or off. Tapping register validates the inputs, builds a signed parameter
 * map and passes it to LoginPresenter. The presenter reports back through the LoginContract.View
 * callbacks: a "success" register result triggers a login with the same credentials, a successful
 * login stores the session and fetches the profile, and the fetched profile broadcasts a login
 * event. A successful code send starts a 60-second countdown, and the isSendCode flag keeps the
 * resend button disabled while it runs.
 */
package com.gartenix.app.fragment;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.LoginContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.LoginPresenter;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.MD5;
import com.hb.basemodel.utils.RxRegTool;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignUpFragment extends BaseMvpQmuiFragment<LoginPresenter> implements LoginContract.View {

    /**
     * The view fields are assigned by SignUpFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.et_registerEmail)
    AutoCompleteDelEditView et_registerEmail;//邮箱账户
    @BindView(R.id.et_registerPassword)
    DelEditView et_registerPassword;//注册的密码
    @BindView(R.id.et_registerCode)
    DelEditView et_registerCode;// 验证码
    @BindView(R.id.et_invite_code)
    DelEditView et_invite_code;//邀请码
    @BindView(R.id.btn_resend)
    TextView btn_resend;//发送验证码
    @BindView(R.id.btn_registerPost)
    Button btn_registerPost;//提交注册
    @BindView(R.id.register_min_8)
    TextView register_min_8;
    @BindView(R.id.register_least_one_letter)
    TextView register_least_one_letter;
    @BindView(R.id.register_least_one_number)
    TextView register_least_one_number;
    @BindView(R.id.ll_register_coupon)
    LinearLayout ll_register_coupon;
    @BindView(R.id.tv_register_coupon)
    TextView tv_register_coupon;

    /**
     * Sent as grant_type in the login request that follows a successful registration.
     */
    private final String mGrantType = "password";
    /**
     * inputValid fills these from the trimmed inputs on each register tap, and login reuses the
     * email and password afterwards.
     */
    private String mRegistPassword;
    private String mRegistEmail;
    private String mCode;
    /**
     * Set to "email" in registerApp and logged with the register event.
     */
    private String mLoginType;
    private LoginPresenter mPresenter;
    /**
     * Countdown length in milliseconds (60 seconds) before a code can be resent.
     */
    private final long expire = 60000;
    private CountDownTimer timer;
    /**
     * Stays true between startTimer and the timer's onFinish, so check keeps the resend button
     * disabled during the countdown.
     */
    private boolean isSendCode = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void initView() {

        initWidget();

    }

    private void initWidget() {
        // The presenter is attached here so that its results come back through this fragment's
        // View callbacks, and onDestroy releases it.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);

        // Editing any of these three fields runs check again, but the invite code field does not.
        et_registerEmail.editText.addTextChangedListener(listener(et_registerEmail));
        et_registerPassword.editText.addTextChangedListener(listener(et_registerPassword));
        et_registerCode.editText.addTextChangedListener(listener(et_registerCode));

        // Both buttons start disabled until check finds a valid email.
        btn_resend.setEnabled(false);
        btn_registerPost.setEnabled(false);

        // The coupon row appears only when a stored value exists, and String.format puts that
        // value into the hint text.
        String custom_coupon = SPManager.sGetString("SP_HOME_GIFT_COUPON_OFF_VALUE");
        if (!custom_coupon.isEmpty()) {
            ll_register_coupon.setVisibility(View.VISIBLE);
            String hint = String.format(getContext().getResources().getString(R.string.register_coupon_hint), custom_coupon);
            tv_register_coupon.setText(hint);
        } else {
            ll_register_coupon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_registerPost, R.id.btn_resend})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_registerPost: {
                // inputValid must run first because it fills mRegistEmail and mRegistPassword,
                // which verifyInputValid then reads.
                if (inputValid() && verifyInputValid()) {
                    registerApp();
                }
            }
            break;
            case R.id.btn_resend: {
                // The countdown does not start here; it starts only in fetchSendCodeSuccess.
                String email = et_registerEmail.editText.getText().toString().trim();
                mPresenter.sendCode(email);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks the email format, then a minimum password length of 6. For example, "abc12" has
     * length 5, so a toast is shown and false is returned. An empty email returns false with no
     * toast because inputValid has already shown one.
     */
    private boolean verifyInputValid() {

        if (TextUtils.isEmpty(mRegistEmail)) {
            return false;
        }

        if (!RxRegTool.isEmail(mRegistEmail)) {
            ToastUtil.showToast(getResources().getString(R.string.hint_email_valid));
            return false;
        }
        if (mRegistPassword.length() < 6) {
            ToastUtil.showToast(getContext().getResources().getString(R.string.hint_ps_length));
            return false;
        }
        return true;
    }

    /**
     * Reads and trims the three inputs into fields and shows one shared warning if the email or
     * password is empty; the verification code is not checked here.
     */
    private boolean inputValid() {

        String hint = getContext().getResources().getString(R.string.str_input_warn);
        mRegistEmail = et_registerEmail.editText.getText().toString().trim();
        mRegistPassword = et_registerPassword.editText.getText().toString().trim();
        mCode = et_registerCode.editText.getText().toString().trim();

        if (TextUtils.isEmpty(mRegistEmail)) {
            ToastUtil.showToast(hint);
            return false;
        }

        if (TextUtils.isEmpty(mRegistPassword)) {
            ToastUtil.showToast(hint);
            return false;
        }

        return true;
    }

    /**
     * Returns an empty string when the invite field or its editor is not bound, so callers always
     * get a non-null value.
     */
    public String emailInviteCode() {
        String code = "";
        if (et_invite_code == null || et_invite_code.editText == null) {
            return code;
        }
        return et_invite_code.editText.getText().toString().trim();
    }

    private void registerApp() {

        // Without a network connection the method stops before any parameters are built or any
        // request is sent.
        boolean hasNet = NetStateUtils.isHasNet();
        if (!hasNet) {
            ToastUtil.showToast(getContext().getResources().getString(R.string.no_net_hint));
            return;
        }

        mLoginType = "email";
        Map<String, String> params = new HashMap<>();

        String appName = AppUtils.getAppName(getContext());
        String appVersion = AppUtils.getVersionName(getContext()) + "";
        String bundleId = "com.gartenix.app";
        String deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        String deviceModel = SPManager.sGetString("SP_DEVICE_MODEL");
        String deviceSource = "android";
        String market = "appstore";
        String sourceType = "ANDROID";
        String gender = SPManager.sGetString("SP_GENDER_FLAG");
        // This timestamp is used in both the signature and the "time" parameter, so both carry the
        // same value.
        String time = System.currentTimeMillis() + "";//time=利用手机时间的时间戳
        String appId = Build.VERSION.SDK_INT + "";//android API
        String referer = "referer";
        String emailInviteCode = emailInviteCode();
        // The signature joins the email, invite code, source type, device source, device id and
        // time with a fixed separator and hashes the result. An empty invite code is still part of
        // the joined string.
        String signature = MD5.secret(mRegistEmail + "_APP_" + "_APP_" + "_APP_" + emailInviteCode + "_APP_" + sourceType + "_APP_" + deviceSource + "_APP_" + deviceId + "_APP_" + time);

        // shareCode is sent only when an invite code was entered, and gender only when one is
        // stored.
        if (!emailInviteCode.isEmpty()) {
            params.put("shareCode", "" + emailInviteCode);
        }

        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("bundleId", bundleId);
        params.put("deviceId", deviceId);
        params.put("deviceModel", deviceModel);
        params.put("deviceSource", deviceSource);
        params.put("email", mRegistEmail);
        params.put("checkCode", mCode);
        params.put("password", mRegistPassword);
        params.put("market", market);
        params.put("referer", referer);
        params.put("systemVersion", appId);
        params.put("sourceType", sourceType);
        params.put("time", time);
        if (!gender.isEmpty()) {
            params.put("gender", gender);
        }
        params.put("signature", signature);

        mPresenter.register(params);
    }

    /**
     * Logs in with the email and password that were just registered and the password grant type.
     * Only the six entries added to params are sent.
     */
    private void login() {

        Map<String, String> params = new HashMap<>();
        String appName = AppUtils.getAppName(getContext());
        String appVersion = AppUtils.getVersionName(getContext()) + "";
        String sourceType = "ANDROID";
        String deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        String deviceModel = SPManager.sGetString("SP_DEVICE_MODEL");
        long time = System.currentTimeMillis();//time=利用手机时间的时间戳
        int appId = Build.VERSION.SDK_INT;//android API
        String pushId = Constant.PUSH_ID;

        params.put("username", mRegistEmail);
        params.put("password", mRegistPassword);
        params.put("grant_type", mGrantType);
        params.put("sourceType", sourceType);
        params.put("pushId", pushId);
        params.put("appVersion", appVersion);

        mPresenter.login(params);
    }

    @Override
    public void fetchRegisterSuccess(String codeMsg) {
        // Only the exact text "success" logs the event and starts the login; any other text is
        // shown to the user as a toast.
        if (codeMsg.equals("success")) {
            AppsEventUtils.logRegisterEvent(codeMsg, mLoginType);
            login();
        } else {
            ToastUtil.showToast(codeMsg);
        }
    }

    @Override
    public void fetchLoginSuccess(LocalUserInfo userInfo) {
        // The session is stored before the profile is fetched, and fetchUserInfoSuccess finishes
        // the flow.
        UserUtil.getInstance().setUserInfo(userInfo);
        mPresenter.fetchUserInfo();
    }

    @Override
    public void fetchThirdPartLoginSuccess(LocalUserInfo accountInfo) {

    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchUserInfoSuccess(BaseUserInfo userInfo) {
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        UserUtil.getInstance().setUserLoginInfo(userInfo);
        // Notifies listeners elsewhere in the app that a login has completed.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_LOGIN_SUCCESS"));
    }

    @Override
    public void fetchSendCodeSuccess(String msg) {
        // The countdown starts even when the success message is empty and no toast is shown.
        if (!msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
        startTimer();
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
    public void showErrorTip(String msg) {

    }


    public void startTimer() {
        // Marks a code as sent and makes the resend button unclickable before the countdown
        // begins.
        isSendCode = true;

        btn_resend.setClickable(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        timer = new CountDownTimer(expire, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //  倒计时 的显示
                btn_resend.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                //结束 修改UI
                isSendCode = false;
                btn_resend.setText(getContext().getResources().getString(R.string.str_resend));
                btn_resend.setClickable(true);
            }
        };
        timer.start();
    }

    /**
     * The view argument is passed on to check, but check reads all three inputs no matter which
     * one changed.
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

    private void check(View view) {
        String email = et_registerEmail.editText.getText().toString().trim();
        String pass = et_registerPassword.editText.getText().toString().trim();
        String code = et_registerCode.editText.getText().toString().trim();

        // With a valid email, resend is enabled only when no countdown is running. Without one,
        // both buttons are disabled.
        if (RxRegTool.isEmail(email)) {


            if (isSendCode) {
                btn_resend.setEnabled(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            } else {
                btn_resend.setEnabled(true);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
            }

            // Register is enabled only when a code is entered and the password passes
            // validateLength.
            if (code.length() > 0 && StringCheckUtils.validateLength(pass)) {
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

        // Only the minimum-length hint changes color, to green when the password passes and to red
        // when it fails; this runs whatever the email state.
        if (StringCheckUtils.validateLength(pass)) {
            register_min_8.setTextColor(getResources().getColor(R.color.color_5dac00));
        } else {
            register_min_8.setTextColor(getResources().getColor(R.color.color_ed5251));
        }
    }

    /**
     * Cancels the countdown so its callbacks stop updating the button.
     */
    public void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the presenter is released, so its onFinish does not run
        // later and call getContext on a destroyed fragment.
        clear();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
