/*
 * Drives the phone-number verification step of sign-in. On setup it reads the phone number and
 * area code from the fragment arguments, asks the presenter to send an SMS code, and enables the
 * login button once a code is typed. Three routes feed the same presenter: an SMS code through
 * smsLogin, Facebook through fbLogin, and Google through an activity result handled in
 * onActivityResult and googleSdkLogin. The presenter answers through the PhoneLoginContract.View
 * methods. A successful login stores the user, logs an event tagged with mLoginType, then fetches
 * the profile, which posts login events and pops the screen; a countdown locks the resend button
 * after each successful code send.
 */
package com.gartenix.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.contract.PhoneLoginContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.PhoneLoginPresenter;
import com.gartenix.app.ui.widget.VerticalImageSpan;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignInVerifyCodeFragment extends BaseMvpQmuiFragment<PhoneLoginPresenter> implements PhoneLoginContract.View {

    @BindView(R.id.send_code_hint_tv)
    TextView send_code_hint_tv;
    @BindView(R.id.area_code_tv)
    TextView area_code_tv;
    @BindView(R.id.phone_number_tv)
    TextView phone_number_tv;
    @BindView(R.id.login_button)
    LoginButton mFacebookLogin;
    @BindView(R.id.tv_down_time)
    TextView tv_down_time;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.sign_in_with_email)
    LinearLayout sign_in_with_email;
    /**
     * Receives Facebook login results. onActivityResult forwards every request code other than
     * GOOGLE_SIGN_IN_MODE here, so the callback registered in initWidget fires.
     */
    private CallbackManager mCallbackManager;
    /**
     * Created in initWidget and set to null in onDestroy; every network call and every view
     * callback below goes through it.
     */
    private PhoneLoginPresenter mPresenter;
    private final String mGrantType = "password";
    /**
     * Token cached at startup from a Facebook session that is still valid. When it is set, tapping
     * the Facebook icon logs in with it directly instead of opening the Facebook dialog.
     */
    private String mFbToken;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that sends the Google sign-in result to googleSdkLogin rather than to the
     * Facebook callback manager.
     */
    private static final int GOOGLE_SIGN_IN_MODE = 10001;

    private String mPhoneNumber;
    private String mPhoneAreaCode;
    private String mCode;
    /**
     * Tag passed to the login analytics event on success. Each route sets it: login_phone in
     * initData, login_facebook in fbLogin, google in googleLogin.
     */
    private String mLoginType;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, which is 60 one-second ticks before
     * resend unlocks.
     */
    private final long expire = 60 * 1000;  //过期时间
    /**
     * Current resend countdown; clear() cancels it and sets it to null.
     */
    private CountDownTimer timer;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_verify_code;
    }

    /**
     * Order matters here: initWidget creates and attaches the presenter, and initData then uses it
     * to send the first code, so initWidget must run before initData.
     */
    @Override
    public void initView() {
        initGoogleAuth();
        initWidget();
        initData();
    }

    //初始化Google
    private void initGoogleAuth() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
    }

    /**
     * Runs once during view setup: fills the number labels, builds the hint with a leading icon
     * and requests the first SMS code right away.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhoneNumber = bundle.getString("mPhoneNumber");
            mPhoneAreaCode = bundle.getString("mPhoneAreaCode");
        }
        mLoginType = "login_phone";

        area_code_tv.setText("+" + mPhoneAreaCode);
        phone_number_tv.setText(mPhoneNumber);

        String hint = getContext().getResources().getString(R.string.login_verify_code_number_hint);  //提示

        // The leading "1 " gives the image span a one-character slot. Span 0..1 draws the icon in
        // place of the "1" and keeps the space before the hint text.
        SpannableString spannableString = new SpannableString("1 " + hint);
        Drawable drawable = getResources().getDrawable(R.mipmap.down_time_ic);
        // ImageSpan sizes itself from the drawable's bounds, and a drawable starts with empty
        // bounds, so a fixed 30x33 pixel box is set first.
        drawable.setBounds(0, 0, 30, 33);
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        send_code_hint_tv.setText(spannableString);

        // Phone is sent as "(area)number"; for example area 1 and number 5550100 give
        // "(1)5550100". Resend and smsLogin use the same format.
        mPresenter.sendCode("(" + mPhoneAreaCode + ")" + mPhoneNumber);

        code_et.addTextChangedListener(listener());
    }

    //初始化widget
    private void initWidget() {

        // The presenter must exist before initData calls sendCode on it.
        mPresenter = new PhoneLoginPresenter();
        mPresenter.attachView(this);

        mCallbackManager = CallbackManager.Factory.create();

        AccessToken mAccessToken = AccessToken.getCurrentAccessToken();//获取Token
        // A cached token is reused only when it is present and not expired. Otherwise mFbToken
        // stays null and a Facebook tap starts the LoginButton flow.
        boolean isLoggedIn = mAccessToken != null && !mAccessToken.isExpired();//判断是否登录
        if (isLoggedIn) {
            mFbToken = mAccessToken.getToken();
        }
        mFacebookLogin.setReadPermissions("email");

        // On success the fresh token goes straight to fbLogin. Cancel and error do nothing and
        // leave the screen unchanged.
        mFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                String token = loginResult.getAccessToken().getToken();
                fbLogin(token);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    /**
     * Keeps mCode in step with the trimmed input and switches the login button. Any non-blank text
     * enables it; empty or whitespace-only input disables it, so "  " trims to "" and disables.
     */
    private TextWatcher listener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mCode = code_et.getText().toString().trim();
                if (mCode.length() > 0) {
                    btn_login.setEnabled(true);
                    btn_login.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                }
            }
        };
    }


    /**
     * One handler serves every bound click; the ViewBinding class wires each listed id to it.
     */
    @OnClick({R.id.ll_login_goPrivacy, R.id.iv_back, R.id.btn_resend, R.id.btn_login, R.id.iv_thirdLogin_google, R.id.iv_thirdLogin_facebook, R.id.sign_in_with_email})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                popBackStack();
                break;
            case R.id.btn_resend:  //发送验证码
                mPresenter.sendCode("(" + mPhoneAreaCode + ")" + mPhoneNumber);
                break;
            case R.id.btn_login:  //登录
                smsLogin();
                break;
            case R.id.iv_thirdLogin_facebook:  //Facebook登录

                // With no cached token, the hidden LoginButton is clicked to start the SDK flow,
                // and its callback then calls fbLogin.
                if (TextUtils.isEmpty(mFbToken)) {
                    mFacebookLogin.performClick();
                } else {
                    fbLogin(mFbToken);
                }
                break;
            case R.id.iv_thirdLogin_google:  //Google登录
                googleLogin();
                break;
            case R.id.ll_login_goPrivacy: {  //隐私政策

                Bundle bundle = new Bundle();
                String url = "file:///android_asset/" + LocaleUtil.getInstance().getLanguage() + "/privacypolicy.html";
                bundle.putString("type", "1");
                bundle.putString("webUrl", url);
                bundle.putString("title", getContext().getResources().getString(R.string.login_pp));
                HolderActivity.startFragment(getContext(), WebExplorerFragment.class, bundle);
            }
            break;
            case R.id.sign_in_with_email:  //使用邮箱登录
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Called after each successful code send. It makes resend unclickable and shows the seconds
     * left; on finish it restyles, relabels and re-enables the button. Each tick shows
     * millisUntilFinished / 1000 with integer division, so 59400 ms shows "59s".
     */
    public void startTimer() {
        btn_resend.setClickable(false);
        tv_down_time.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(expire, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_down_time.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                tv_down_time.setVisibility(View.GONE);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
                btn_resend.setText(getContext().getResources().getString(R.string.str_resend));
                btn_resend.setClickable(true);
            }
        }.start();
    }


    //Facebook登陆
    private void fbLogin(String token) {

        // The network check runs first, so without a connection no request is built and mLoginType
        // keeps its previous value.
        if (!NetStateUtils.isHasNet()) {
            ToastUtil.showToast(getContext().getResources().getString(R.string.no_net_hint));
            return;
        }
        mLoginType = "login_facebook";

        // Request body for the third-party login: app and device details plus the Facebook token
        // and the type FACEBOOK.
        Map<String, String> map = new HashMap<>();

        String appName = AppUtils.getAppName(getContext());  //app名称
        String appVs = AppUtils.getVersionName(getContext()) + "";  //app版本号
        String devId = SPManager.sGetString("SP_DEVICE_ID_FLAG");  //设备ID
        String devMo = SPManager.sGetString("SP_DEVICE_MODEL");  //设备型号
        String sysVs = Build.VERSION.SDK_INT + "";  //系统版本号
        String pushId = Constant.PUSH_ID;  //三方推送ID

        map.put("appName", appName);
        map.put("appVersion", appVs);
        map.put("deviceId", devId);
        map.put("deviceModel", devMo);
        map.put("deviceSource", "android");
        map.put("market", "sca_play_1");
        map.put("pushId", pushId);
        map.put("token", token);
        map.put("type", "FACEBOOK");
        map.put("sourceType", "ANDROID");
        map.put("systemVersion", sysVs);

        mPresenter.thirdPartLogin(map);
    }

    //GOOGLE登陆
    private void googleLogin() {

        // The tag is set before the sign-in activity is launched, so a successful Google login
        // reports "google". The result comes back through onActivityResult.
        mLoginType = "google";
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_MODE);
    }


    /**
     * Uses mCode as last captured by the text watcher, so it holds the trimmed input.
     */
    private void smsLogin() {
        Map<String, String> map = new HashMap<>();

        String appName = AppUtils.getAppName(getContext());  //app名称
        String appVs = AppUtils.getVersionName(getContext()) + "";  //app版本号
        String devId = SPManager.sGetString("SP_DEVICE_ID_FLAG");  //设备ID
        String devMo = SPManager.sGetString("SP_DEVICE_MODEL");  //设备型号
        String milliSecond = System.currentTimeMillis() + "";  //毫秒
        String sysVs = Build.VERSION.SDK_INT + "";  //系统版本号
        String pushId = Constant.PUSH_ID;  //三方推送ID

        // Same "(area)number" format as the sendCode calls.
        map.put("phone", "(" + mPhoneAreaCode + ")" + mPhoneNumber);
        map.put("smsCode", mCode);
        map.put("sourceType", "ANDROID");
        map.put("pushId", pushId);
        map.put("appVersion", appVs);

        mPresenter.smsLogin(map);
    }


    //Google SDK登录
    private void googleSdkLogin(Task<GoogleSignInAccount> completedTask) {

        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The catch below
            // then logs it and shows a failure toast.
            final GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);

            if (googleSignInAccount != null) {
                // GoogleAuthUtil.getToken blocks and must not run on the main thread, so it runs
                // on AsyncTask's background executor. Any exception there is only printed, with no
                // toast.
                AsyncTask.execute(() -> {
                    try {
                        String token = GoogleAuthUtil.getToken(getContext(), googleSignInAccount.getAccount(), "oauth2:https://www.googleapis.com/auth/plus.login");

                        Map<String, String> map = new HashMap<>();

                        String appName = AppUtils.getAppName(getContext());  //app名称
                        String appVs = AppUtils.getVersionName(getContext()) + "";  //app版本号
                        String devId = SPManager.sGetString("SP_DEVICE_ID_FLAG");  //设备ID
                        String devMo = SPManager.sGetString("SP_DEVICE_MODEL");  //设备型号
                        String sysVs = Build.VERSION.SDK_INT + "";  //系统版本号
                        String pushId = Constant.PUSH_ID;  //三方推送ID

                        LoggerUtil.i("token obtained");

                        map.put("appName", appName);
                        map.put("appVersion", appVs);
                        map.put("deviceId", devId);
                        map.put("deviceModel", devMo);
                        map.put("deviceSource", "android");
                        map.put("market", "sca_play_1");
                        map.put("pushId", pushId);
                        map.put("token", token);
                        map.put("type", "GOOGLE");
                        map.put("sourceType", "ANDROID");

                        mPresenter.thirdPartLogin(map);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (ApiException apiException) {

            LoggerUtil.i("apiException " + apiException.getMessage());
            ToastUtil.showToast(getContext().getResources().getString(R.string.login_in_google_fail));
            apiException.printStackTrace();
        }
    }


    @Override
    public void fetchSendCodeSuccess(String message) {

        // A non-empty server message is shown; either way the resend countdown starts.
        if (!message.isEmpty()) {
            ToastUtil.showToast(message);
        }
        startTimer();
    }

    @Override
    public void fetchCountrySuccess(CountryCropBean bean) {

    }

    /**
     * Login success has two steps: store the returned session and log the event with the current
     * route tag, then fetch the full profile. The screen only closes in fetchUserInfoSuccess.
     */
    @Override
    public void fetchSmsLoginSuccess(LocalUserInfo mUserInfo) {
        UserUtil.getInstance().setUserInfo(mUserInfo);
        AppsEventUtils.logLoginEvent(mUserInfo.getUserUuid(), mLoginType);
        mPresenter.fetchUserInfo();
    }

    /**
     * Same sequence as SMS login, shared by the Facebook and Google routes.
     */
    @Override
    public void fetchThirdPartLoginSuccess(LocalUserInfo result) {

        UserUtil.getInstance().setUserInfo(result);
        AppsEventUtils.logLoginEvent(result.getUserUuid(), mLoginType);
        mPresenter.fetchUserInfo();
    }


    @Override
    public void fetchFail(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * Final step of every login route: caches the profile, posts both the phone-login and the
     * general login event for other screens, then pops this fragment.
     */
    @Override
    public void fetchUserInfoSuccess(BaseUserInfo mBaseUserInfo) {

        ToastUtil.showToast(getResources().getString(R.string.login_success));

        //缓存用户信息
        UserUtil.getInstance().setUserLoginInfo(mBaseUserInfo);

        //登录成功通知
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_PHONE_LOGIN_SUCCESS"));
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_LOGIN_SUCCESS"));
        popBackStack();

    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_MODE) {
            googleSdkLogin(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops the countdown first so onTick and onFinish never touch views after destroy, then
     * detaches and drops the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clear();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    /**
     * A second call finds timer null and does nothing.
     */
    public void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
