/*
 * An email-and-password sign-in screen. Text watchers enable the login button only while both
 * fields are non-empty after trimming. A login tap runs inputValid, which fills mAccount and
 * mAccountPw and rejects empty input, and then verifyInputValid, which checks the email format and
 * a password of at least 6 characters. Only then does login check the network and send the
 * credentials map to the presenter. Success comes in two steps: fetchLoginSuccess stores the
 * returned user and asks for the full profile, and fetchUserInfoSuccess stores that profile and
 * broadcasts EVENT_LOGIN_SUCCESS. The forgot-password link opens ForgetPasswordFragment in
 * HolderActivity with the typed email.
 */
package com.gartenix.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.LoginContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.LoginPresenter;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.gartenix.app.utils.AppsEventUtils;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.RxRegTool;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class SignInFragment extends BaseMvpQmuiFragment<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_loginEmail)
    AutoCompleteDelEditView et_loginEmail;

    @BindView(R.id.et_loginPassword)
    DelEditView et_loginPassword;

    @BindView(R.id.btn_postLogin)
    Button btn_postLogin;

    @BindView(R.id.tv_retrievePw)
    TextView tv_retrievePw;

    /**
     * Filled by inputValid, and verifyInputValid and login read them afterwards, so that order has
     * to hold.
     */
    private String mAccount;
    private String mAccountPw;
    private String mGrantType;
    /**
     * Set just before login; mLoginType is reported again with the analytics login event on
     * success.
     */
    private String mLoginType;

    private LoginPresenter mPresenter;

    @Override
    public void initView() {
        initWidget();

    }

    private void initWidget() {
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);

        // Both fields share one watcher body, so any edit in either field re-evaluates the button
        // state.
        et_loginEmail.editText.addTextChangedListener(listener(et_loginEmail));
        et_loginPassword.editText.addTextChangedListener(listener(et_loginPassword));
    }

    /**
     * Reads and trims both fields into mAccount and mAccountPw. An input of only spaces counts as
     * empty and shows the str_input_warn toast.
     */
    private boolean inputValid() {
        String mWarn = getContext().getResources().getString(R.string.str_input_warn);
        mAccount = et_loginEmail.editText.getText().toString().trim();
        mAccountPw = et_loginPassword.editText.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            ToastUtil.showToast(mWarn);
            return false;
        }
        if (TextUtils.isEmpty(mAccountPw)) {
            ToastUtil.showToast(mWarn);
            return false;
        }
        return true;
    }

    /**
     * Relies on inputValid having run first. A trimmed password of 5 characters, such as "12345",
     * fails with the hint_ps_length toast, while 6 passes.
     */
    private boolean verifyInputValid() {
        if (TextUtils.isEmpty(mAccount)) {
            return false;
        }
        if (!RxRegTool.isEmail(mAccount)) {
            ToastUtil.showToast(getContext().getResources().getString(R.string.hint_email_valid));
            return false;
        }
        if (mAccountPw.length() < 6) {
            String lengthWard = getContext().getResources().getString(R.string.hint_ps_length);
            ToastUtil.showToast(lengthWard);
            return false;
        }
        return true;
    }

    /**
     * Only afterTextChanged does any work; it calls check after every edit.
     */
    private TextWatcher listener(View view) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        };
        return watcher;
    }

    //邮箱和密码都输入内容时登录按钮设置为可用
    private void check() {
        String mEmail = et_loginEmail.editText.getText().toString().trim();
        String mPw = et_loginPassword.editText.getText().toString().trim();
        if (!mEmail.isEmpty() && !mPw.isEmpty()) {
            btn_postLogin.setEnabled(true);
            btn_postLogin.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
        } else {
            btn_postLogin.setEnabled(false);
            btn_postLogin.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        }
    }

    @OnClick({R.id.btn_postLogin, R.id.tv_retrievePw})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_postLogin:
                // Short-circuit evaluation means verifyInputValid runs only after inputValid has
                // filled the account fields.
                if (inputValid() && verifyInputValid()) {
                    mGrantType = "password";
                    mLoginType = "email";
                    login();

                    // Logged once the request has been handed to the presenter, before any reply
                    // arrives.
                    AppsEventUtils.logCustomEvent("login_apply");
                }
                break;
            case R.id.tv_retrievePw:
                Bundle bundle = new Bundle();
                // The typed email, trimmed, goes to the reset screen under the "email" key.
                bundle.putString("email",et_loginEmail.editText.getText().toString().trim());

                HolderActivity.startFragment(getContext(), ForgetPasswordFragment.class,bundle);


                AppsEventUtils.logCustomEvent("login_forget_password");
                break;
            default:
                break;
        }
    }

    private void login() {
        // When offline, a toast is shown and no request is sent.
        if (!NetStateUtils.isHasNet()) {
            String mHintStr = getContext().getResources().getString(R.string.no_net_hint);
            ToastUtil.showToast(mHintStr);
            return;
        }
        Map<String, String> map = new HashMap<>();
        String appName = AppUtils.getAppName(getContext());
        String appVersion = AppUtils.getVersionName(getContext()) + "";
        String deviceUUID = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        String appModel = SPManager.sGetString("SP_DEVICE_MODEL");
        String appTime = "" + System.currentTimeMillis();
        int appAndroidVersionCode = Build.VERSION.SDK_INT;
        String pushId = Constant.PUSH_ID;
        // The request carries six entries: username, password, grant type, sourceType fixed to
        // ANDROID, the push id from Constant.PUSH_ID, and the app version name.
        map.put("username", mAccount);
        map.put("password", mAccountPw);
        map.put("grant_type", mGrantType);
        map.put("sourceType", "ANDROID");
        map.put("pushId", pushId);
        map.put("appVersion", appVersion);
        mPresenter.login(map);
    }

    @Override
    public void fetchLoginSuccess(LocalUserInfo localUserInfo) {
        // The returned user is stored first, and then a second request fetches the full profile;
        // the sign-in completes only in fetchUserInfoSuccess.
        UserUtil.getInstance().setUserInfo(localUserInfo);
        AppsEventUtils.logLoginEvent(localUserInfo.getUserUuid(), mLoginType);
        mPresenter.fetchUserInfo();
    }

    @Override
    public void fetchFail(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void fetchRegisterSuccess(String mResult) {

    }

    @Override
    public void fetchSendCodeSuccess(String mResult) {

    }

    @Override
    public void fetchUserInfoSuccess(BaseUserInfo userInfo) {

        ToastUtil.showToast(getResources().getString(R.string.login_success));

        UserUtil.getInstance().setUserLoginInfo(userInfo);

        // Tells any EventBus subscriber that sign-in has finished and the profile is stored.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_LOGIN_SUCCESS"));
    }

    @Override
    public void fetchThirdPartLoginSuccess(LocalUserInfo thirdUserInfo) {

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
    public void showErrorTip(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter and drops the reference once.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
            System.gc();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    /**
     * Nothing is loaded lazily, because this screen only collects input.
     */
    @Override
    protected void lazyFetchData() {

    }
}
