/*
 * Login screen that offers email and phone sign-up and sign-in on two tab-and-pager pairs, plus
 * Google and Facebook sign-in. onCreate binds the views and then sets up, in order, the presenter
 * and Facebook callback, the Google client, the tabs and finally the fragments and adapters. Both
 * third-party paths copy an invite code from the visible sign-up fragment into inviteCode, build a
 * map of app, device and token fields, and send it to LoginPresenter.thirdPartLogin. Presenter
 * callbacks store the user, log an analytics event labelled by mLoginType, and fetch the profile.
 * Success is then posted on EventBus, and this activity receives that same event and finishes.
 */
package com.gartenix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.LoginStateAdapter;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.contract.LoginContract;
import com.gartenix.app.fragment.PhoneSignInFragment;
import com.gartenix.app.fragment.PhoneSignUpFragment;
import com.gartenix.app.fragment.SignInFragment;
import com.gartenix.app.fragment.SignInWithPhoneFragment;
import com.gartenix.app.fragment.SignUpFragment;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.LoginPresenter;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.appsflyer.AppsFlyerLib;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.config.Constant;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {


    /**
     * Request code for the Google sign-in intent; onActivityResult routes results with this code
     * to Google handling and every other code to the Facebook callback manager.
     */
    private static final int GOOGLE_SIGN_IN_MODE = 10001;

    @BindView(R.id.ll_thirdLogin_email )  LinearLayout ll_thirdLogin_email ;

    @BindView(R.id.ll_thirdLogin_google)  LinearLayout ll_thirdLogin_google ;
    @BindView(R.id.ll_thirdLogin_facebook)  LinearLayout ll_thirdLogin_facebook ;

    /**
     * Facebook SDK button; the Facebook entry in onClickViewed triggers it with performClick when
     * no cached token is available.
     */
    @BindView(R.id.login_button)
    LoginButton mFacebookLogin;

    /**
     * Containers for the email and phone flows; their visibility decides which mode is active, and
     * initInviteCode reads it to choose the fragment that supplies the invite code.
     */
    @BindView(R.id.ll_email_login)  LinearLayout ll_email_login ;
    @BindView(R.id.ll_phone_login)  LinearLayout ll_phone_login ;

    @BindView(R.id.ll_inflateSb)  View ll_inflateSb ;
    @BindView(R.id.qmTab_switchFun2)  QMUITabSegment2 mTabSegment2;
    @BindView(R.id.vp_loginContainer2)  ViewPager2 vp_container2;


    @BindView(R.id.qmTab_switchFun)  QMUITabSegment2 mTabSegment;
    @BindView(R.id.vp_loginContainer)  ViewPager2 vp_container;

    @BindView(R.id.ll_thirdLogin_phone)  LinearLayout ll_thirdLogin_phone ;


    /**
     * Page lists for the email pager (index 0 sign-up, 1 sign-in) and the phone pager (same
     * order), filled in initViewSprite.
     */
    private List<QMUIFragment> mFragments;
    private List<QMUIFragment> mFragments2;
    private LoginStateAdapter mAdapter;
    private LoginStateAdapter mAdapter2;
    /**
     * Tab labels loaded from a string array in initWidget; both tab segments create one tab per
     * entry.
     */
    private String[] titles = {}  ;
    private LoginPresenter mPresenter;

    //登录注册的fragment
    private SignUpFragment mSignUpFragment;
    private SignInFragment mSignInFragment;

    //手机登录注册入口的fragment
    private PhoneSignUpFragment mPhoneSignUpFragment;
    private PhoneSignInFragment mPhoneSignInFragment;


    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private Context mContext ;
    private String mGoPrivacy;
    private CallbackManager mCallbackManager;
    /**
     * Token of an existing, unexpired Facebook session, captured at startup so a later Facebook
     * click can log in without reopening the Facebook flow.
     */
    private String mFbToken;
    /**
     * Analytics label for the current login ("google" or "login_facebook"), set before each
     * third-party request and read by the presenter success callbacks.
     */
    private String mLoginType;


    private boolean isUserInfo = false ;
    /**
     * When set by the launching intent, a successful login also posts EVENT_IS_BUY_NOW before this
     * screen closes.
     */
    private boolean isBuyNow = false ;

    /**
     * Invite code sent as "shareCode" with third-party logins; refreshed by initInviteCode before
     * each Google or Facebook attempt and left out when empty.
     */
    private String inviteCode = "" ;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in it; every init step below depends on those bound fields.
        setContentView(R.layout.activity_login) ;
        ButterKnife.bind(this);
        mContext = this;

        initWidget();

        initGoogleAuth();

        initLocaleEnvironment();

        // Tabs are built here, before initViewSprite gives the pagers their adapters, so
        // initViewSprite refreshes each tab segment after setting its adapter.
        initTabSegment() ;
        initTabSegment2() ;

        initViewSprite();

    }

    /**
     * 初始化部件
     */
    private void initWidget() {
        QMUIStatusBarHelper.setStatusBarLightMode(this) ;
        //修改状态栏
        StatusBarUtils.setStatusBarView(this,ll_inflateSb);
        titles = getResources().getStringArray(R.array.login_tab_segment);
        Intent intent = getIntent();
        // Launch flags are read from extras, each false when absent.
        isUserInfo  = intent.getBooleanExtra("isUserInfo",false) ;
        isBuyNow  = intent.getBooleanExtra("isBuyNow",false) ;

        mPresenter = new LoginPresenter();
        // The presenter reports back through the LoginContract.View methods of this activity;
        // onDestroy detaches it.
        mPresenter.attachView(this);
        // 获取隐私指南协议
        mGoPrivacy = getResources().getString(R.string.login_pp);
        //获取FirebaseAuth实例
        mAuth = FirebaseAuth.getInstance() ;
        /**
         *  Facebook login
         */

        mCallbackManager = CallbackManager.Factory.create() ; // 创建回调管理器
        // 获取登录获取的token
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Only a non-null, unexpired token is cached; otherwise mFbToken stays null and the
        // Facebook click opens the SDK login instead.
        boolean isLogin = accessToken != null && !accessToken.isExpired();
        if (isLogin) {
            mFbToken = accessToken.getToken();
        }
        // The SDK delivers its login result through mCallbackManager, which onActivityResult
        // feeds; on success the new token goes straight to fbLogin.
        mFacebookLogin.setReadPermissions("email");
        mFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken() ;
                //执行登录的网络请求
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
     * Sets the analytics label, then opens the Google account picker; the chosen account comes
     * back in onActivityResult under GOOGLE_SIGN_IN_MODE.
     */
    private void googleLogin(){
        mLoginType = "google";
        Intent signIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signIntent,GOOGLE_SIGN_IN_MODE);

    }

    /**
     *  初始化谷歌登录授权对象
     */
    private void initGoogleAuth() {
        // Asks for an ID token for the given web client ID and for the email address, then builds
        // a client bound to this activity.
        GoogleSignInOptions gso = new  GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail().build() ;
        mGoogleSignInClient = GoogleSignIn.getClient(mContext,gso) ;
    }


    /**
     *  Facebook登录事件
     * @param token
     */
    private void fbLogin(String token) {
        // Without a network connection the request is dropped after a toast, leaving mLoginType
        // unchanged.
        if(!NetStateUtils.isHasNet()){
            ToastUtil.showToast(mContext.getResources().getString(R.string.no_net_hint));
            return;
        }
        mLoginType = "login_facebook";
        Map<String,String> paramsMap = new HashMap<>() ;
        String appName = AppUtils.getAppName(mContext) ;
        // Values are sent as strings, so the version name and the SDK level (for example 33
        // becomes "33") are converted by concatenation.
        String appVersion = ""+AppUtils.getVersionName(mContext) ;
        String deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG") ;
        String deviceModel = SPManager.sGetString("SP_DEVICE_MODEL") ;
        String systemVersion = android.os.Build.VERSION.SDK_INT+"" ;
        String pushId = Constant.PUSH_ID ;
        // The share code is only included when initInviteCode found a non-empty one.
        if(!inviteCode.isEmpty()){
            paramsMap.put("shareCode",inviteCode) ;
        }
        paramsMap.put("appName",appName) ;
        paramsMap.put("appVersion",appVersion) ;

        paramsMap.put("deviceId",deviceId) ;
        paramsMap.put("deviceModel",deviceModel) ;
        paramsMap.put("deviceSource","android") ;
        paramsMap.put("market","sca_play_1") ;
        paramsMap.put("pushId",pushId) ;
        paramsMap.put("token",token) ;
        // The "type" field tells the server which provider issued the token; the Google path sends
        // "GOOGLE" with the same other fields.
        paramsMap.put("type","FACEBOOK") ;
        paramsMap.put("sourceType","ANDROID") ;
        paramsMap.put("systemVersion",systemVersion) ;

        mPresenter.thirdPartLogin(paramsMap) ;


    }

    /**
     *  控件点击
     * @param view
     */
    @OnClick({R.id.sign_in_with_phone,R.id.ll_login_goPrivacy,
            R.id.iv_loginClose,
            R.id.ll_thirdLogin_phone,
            R.id.ll_thirdLogin_email,
            R.id.ll_thirdLogin_google,
            R.id.ll_thirdLogin_facebook,})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_loginClose:
                finish() ;
                break;
            case R.id.ll_thirdLogin_google:
                initInviteCode() ;
                googleLogin();
                break;
            case R.id.ll_thirdLogin_email:
                // Switches to the email mode: hides the phone container, shows the email
                // container, swaps which switch button is visible and moves the email pager to
                // page 0, the sign-up page.
                ll_phone_login.setVisibility(View.GONE);
                ll_email_login .setVisibility(View.VISIBLE);
                ll_thirdLogin_phone.setVisibility(View.VISIBLE);
                ll_thirdLogin_email .setVisibility(View.GONE);
                vp_container.setCurrentItem(0);
                break;
            case R.id.ll_thirdLogin_phone:
                // Mirror of the email case: phone mode becomes visible and the phone pager returns
                // to its sign-up page.
                ll_phone_login.setVisibility(View.VISIBLE);
                ll_email_login .setVisibility(View.GONE);
                ll_thirdLogin_phone.setVisibility(View.GONE);
                ll_thirdLogin_email .setVisibility(View.VISIBLE);
                vp_container2.setCurrentItem(0);
                break;
            case R.id.ll_thirdLogin_facebook:
                initInviteCode() ;
                // A cached Facebook token is sent directly; without one, the hidden SDK button
                // starts the Facebook login, whose callback later calls fbLogin.
                if(!TextUtils.isEmpty(mFbToken))
                    fbLogin(mFbToken) ;
                else
                    mFacebookLogin.performClick();
                break;
            case R.id.sign_in_with_phone:
                HolderActivity.startFragment(mContext, SignInWithPhoneFragment.class);
                break;

            case R.id.ll_login_goPrivacy:
                Bundle bundle = new Bundle();
                String privacyPolicyUrl = "file:///android_asset/" + LocaleUtil.getInstance().getLanguage() + "/privacypolicy.html";
                bundle.putString("type","1") ;
                bundle.putString("webUrl",privacyPolicyUrl) ;
                bundle.putString("title",mGoPrivacy) ;
                HolderActivity.startFragment(mContext, WebExplorerFragment.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * Reads the invite code from whichever sign-up fragment belongs to the visible mode: the email
     * one when the email container is visible, otherwise the phone one. Both fragments exist once
     * onCreate has run initViewSprite.
     */
    private void initInviteCode() {
        if(ll_email_login.getVisibility() == View.VISIBLE){
            inviteCode =  mSignUpFragment.emailInviteCode() ;
        }else{
            inviteCode = mPhoneSignUpFragment.phoneInviteCode() ;
        }
    }

    /**
     *  初始化FragmentSprite
     */
    private void initViewSprite() {
        //普通帐号方式下资源
        mSignUpFragment = new SignUpFragment();
        mSignInFragment = new SignInFragment();

        //手机帐号方式下资源
        mPhoneSignUpFragment = new PhoneSignUpFragment() ;
        mPhoneSignInFragment = new PhoneSignInFragment() ;

        // List order sets page order: sign-up at index 0 and sign-in at index 1, which the click
        // handler relies on when it resets a pager to page 0.
        mFragments = new ArrayList<>();
        mFragments.add(mSignUpFragment);
        mFragments.add(mSignInFragment);

        mFragments2 = new ArrayList<>();
        mFragments2.add(mPhoneSignUpFragment);
        mFragments2.add(mPhoneSignInFragment);

        mAdapter = new LoginStateAdapter(mFragments, this);
        vp_container.setAdapter(mAdapter);

        // The segment was wired to this pager before it had an adapter, so it is told to refresh
        // once the adapter is set.
        mTabSegment.notifyDataChanged();

        mAdapter2 = new LoginStateAdapter(mFragments2, this);
        vp_container2.setAdapter(mAdapter2);

        mTabSegment2.notifyDataChanged();

    }

    /**
     * 初始化tab切换栏
     */
    private void initTabSegment() {
        // Both tab sizes use 18dp converted to pixels, so selected and normal tabs share one size
        // and differ only in colour.
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT);
        tabBuilder.setSelectColor(mContext.getResources().getColor(R.color.allwees_theme_color))
                .setNormalColor(mContext.getResources().getColor(R.color.color_333))
                .setTextSize(QMUIDisplayHelper.dp2px(mContext, 18), QMUIDisplayHelper.dp2px(mContext, 18))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(true);
        for (String title : titles) {
            QMUITab qmuiTab = tabBuilder.build(mContext);
            qmuiTab.setText(title);
            mTabSegment.addTab(qmuiTab);
        }

        // The gap between tabs is 70dp converted to pixels for the current screen density.
        int space = QMUIDisplayHelper.dp2px(mContext, 70);
        mTabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(mContext, R.drawable.bg_indicator), false, true, R.attr.qmui_indictor_color));
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(space);

        QMUIBasicTabSegment.OnTabSelectedListener onTabSelectedListener = new QMUIBasicTabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        };
        mTabSegment.addOnTabSelectedListener(onTabSelectedListener);
        // Links tab taps with pager swipes so each controls the other.
        mTabSegment.setupWithViewPager(vp_container);

    }


    /**
     * 初始化tab切换栏
     */
    private void initTabSegment2() {
        // Same setup as initTabSegment, applied to the phone tab segment and phone pager.
        QMUITabBuilder tabBuilder = mTabSegment2.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT);
        tabBuilder.setSelectColor(mContext.getResources().getColor(R.color.allwees_theme_color))
                .setNormalColor(mContext.getResources().getColor(R.color.color_333))
                .setTextSize(QMUIDisplayHelper.dp2px(mContext, 18), QMUIDisplayHelper.dp2px(mContext, 18))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(true);
        for (String title : titles) {
            QMUITab qmuiTab = tabBuilder.build(mContext);
            qmuiTab.setText(title);
            mTabSegment2.addTab(qmuiTab);
        }

        int space = QMUIDisplayHelper.dp2px(mContext, 70);
        mTabSegment2.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(mContext, R.drawable.bg_indicator), false, true, R.attr.qmui_indictor_color));
        mTabSegment2.setMode(0);
        mTabSegment2.setItemSpaceInScrollMode(space);
        QMUIBasicTabSegment.OnTabSelectedListener onTabSelectedListener = new QMUIBasicTabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        };
        mTabSegment2.addOnTabSelectedListener(onTabSelectedListener);
        // Links the phone tab segment with the phone pager.
        mTabSegment2.setupWithViewPager(vp_container2);

    }


    /**
     * 谷歌登录账号信息
     */
    private void googleSdkLogin(Task<GoogleSignInAccount> task){
        try {
            // getResult throws ApiException when the Google sign-in failed or was cancelled; that
            // case is caught below and shown as a toast.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                // GoogleAuthUtil.getToken blocks on network I/O and must not run on the main
                // thread, so the token fetch and the request that depends on it run in a
                // background task.
                AsyncTask.execute(() -> {
                    try {
                        String token = GoogleAuthUtil.getToken(mContext, account.getAccount(), "oauth2:https://www.googleapis.com/auth/plus.login");
                        // The fetched token is passed to Firebase sign-in as well as to the app
                        // server below.
                        firebaseAuthWithGoogle(token);
                        Map<String,String> paramsMap = new HashMap<>() ;
                        String appName = AppUtils.getAppName(mContext) ;
                        String appVersion = ""+AppUtils.getVersionName(mContext) ;
                        String deviceId = SPManager.sGetString("SP_DEVICE_ID_FLAG") ;
                        String deviceModel = SPManager.sGetString("SP_DEVICE_MODEL") ;
                        int systemVersion = Build.VERSION.SDK_INT ;
                        String pushId = Constant.PUSH_ID ;

                        LoggerUtil.i("token fetched");
                        // Builds the same fields as fbLogin, except that it omits systemVersion
                        // and sends "GOOGLE" as the type.
                        if(!inviteCode.isEmpty()){
                            paramsMap.put("shareCode",inviteCode) ;
                        }
                        paramsMap.put("appName",appName) ;
                        paramsMap.put("appVersion",appVersion) ;

                        paramsMap.put("deviceId",deviceId) ;
                        paramsMap.put("deviceModel",deviceModel) ;
                        paramsMap.put("deviceSource","android") ;
                        paramsMap.put("market","sca_play_1") ;
                        paramsMap.put("pushId",pushId) ;
                        paramsMap.put("token",token) ;
                        paramsMap.put("type","GOOGLE") ;
                        paramsMap.put("sourceType","ANDROID") ;

                        mPresenter.thirdPartLogin(paramsMap) ;
                    } catch (Exception e) {
                        // Failures in the background task, such as the token fetch throwing, are
                        // only printed; no toast or presenter call follows.
                        e.printStackTrace();
                    }
                });
            }
        }catch (ApiException apiException){
            LoggerUtil.i("apiException "+apiException.getMessage());
            ToastUtil.showToast(mContext.getResources().getString(R.string.login_in_google_fail));
            apiException.printStackTrace();
        }
    }


    private void firebaseAuthWithGoogle(String acc) {
        // The token goes in as the first argument of getCredential and the second is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acc, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                    }
                });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent dataEvent) {
        // Fires both for the event posted by fetchUserInfoSuccess in this class and for the
        // phone-login event, so either flow ends here.
        if (dataEvent.getmMsg().equals("EVENT_LOGIN_SUCCESS")||dataEvent.getmMsg().equals("EVENT_PHONE_LOGIN_SUCCESS")) {
            String uuid = UserUtil.getInstance().getBaseUserInfo().getUuid();
            // The user uuid is registered with AppsFlyer only when it is non-empty.
            if(!uuid.isEmpty()){
                AppsFlyerLib.getInstance().setCustomerUserId(uuid) ;
            }
            // When the screen was opened for a purchase, that flow is told to continue before this
            // screen closes.
            if(isBuyNow)
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_IS_BUY_NOW"));
            LoginActivity.this.finish();
        }
    }

    @Override
    public void showErrorTip(String message) {

    }

    @Override
    public void fetchLoginSuccess(LocalUserInfo loginSuccess) {
        // Email login path: store the session, log a login event, then fetch the profile, which
        // ends in fetchUserInfoSuccess.
        UserUtil.getInstance().setUserInfo(loginSuccess);

        AppsEventUtils.logLoginEvent(loginSuccess.getUserUuid(),mLoginType);
        mPresenter.fetchUserInfo();
    }

    @Override
    public void fetchThirdPartLoginSuccess(LocalUserInfo loginSuccess) {
        UserUtil.getInstance().setUserInfo(loginSuccess);

        // New accounts are logged as a registration and all others as a login, each labelled with
        // mLoginType, for example "google".
        if(null != loginSuccess && loginSuccess.isNewUser()){
            AppsEventUtils.logRegisterEvent(loginSuccess.getUserUuid(),mLoginType);
        }else{
            AppsEventUtils.logLoginEvent(loginSuccess.getUserUuid(),mLoginType);
        }
        // The profile fetch is the step that leads to closing this screen via fetchUserInfoSuccess
        // and onEvent.
        mPresenter.fetchUserInfo();

    }

    @Override
    public void fetchRegisterSuccess(String registerSuccess) {

    }

    @Override
    public void fetchSendCodeSuccess(String sendCodeSuccess) {

    }

    @Override
    public void fetchFail(String failMessage) {
        // Server error messages are shown to the user as they are received.
        ToastUtil.showToast(failMessage);
    }

    @Override
    public void fetchUserInfoSuccess(BaseUserInfo baseUserInfo) {
        ToastUtil.showToast(getResources().getString(R.string.login_success));
        // Stores the profile before posting EVENT_LOGIN_SUCCESS, so subscribers, onEvent here
        // among them, can read the uuid when the event arrives.
        UserUtil.getInstance().setUserLoginInfo(baseUserInfo);

        EventBus.getDefault().post(new RefreshDataEvent("EVENT_LOGIN_SUCCESS"));

    }

    @Override
    public void startLoading() {
        // Loading callbacks from the presenter show and hide the dialog provided by BaseActivity.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Google result is matched by request code; any other result is passed on to the
        // Facebook callback manager, which dispatches it to the callback registered in initWidget.
        if (requestCode == GOOGLE_SIGN_IN_MODE) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            googleSdkLogin(task);

        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data); // facebook回调
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching removes the presenter's hold on this activity; the null check covers a destroy
        // that happens more than once, since the field is cleared afterwards.
        if(mPresenter!=null){
            mPresenter.detachView();
            mPresenter = null ;
            System.gc();
        }
    }
}
