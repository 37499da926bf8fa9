/*
 * Shows the account's verification state as a list and starts the steps that change it.
 * lazyFetchData asks the presenter for the verified info. fetchUserVerifiedInfoSuccess stores it
 * in mInfo and rebuilds mData as a fixed eight-row list, which onRowClicked reads to decide where
 * a tap goes. The phone, e-mail and password rows open their own screens. The Google and Facebook
 * rows, when not yet bound, get a token from that provider and pass it to
 * fetchGoogleOrFacebookBind. A successful bind fetches the info again, and so does an
 * EVENT_USER_VERIFIED_INFO event.
 */
package com.gartenix.app.fragment.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.AccountSecurityAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AccountSecurityItemBean;
import com.gartenix.app.bean.UserVerifiedInfoBean;
import com.gartenix.app.contract.AccountSecurityContract;
import com.gartenix.app.presenter.AccountSecurityPresenter;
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
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account security: phone, e-mail and password rows (each opens its screen) and the Google /
 * Facebook rows, which link that account to this one. Reloads on EVENT_USER_VERIFIED_INFO.
 */
public class AccountSecurityFragment extends BaseMvpQmuiFragment<AccountSecurityPresenter> implements AccountSecurityContract.View {

    /**
     * Request code that lets onActivityResult tell the Google sign-in result from Facebook's,
     * which goes to mCallbackManager.
     */
    private static final int GOOGLE_SIGN_IN_MODE = 10001;

    @BindView(R.id.rlv_accountSecurity)
    RecyclerView rlv_accountSecurity;
    @BindView(R.id.login_button)
    LoginButton mFacebookLogin;

    /**
     * Row list shared with the adapter by reference. It is therefore cleared and refilled in place
     * and never replaced.
     */
    private final List<AccountSecurityItemBean> mData = new ArrayList<>();
    private AccountSecurityAdapter mAdapter;
    /**
     * Null until the first successful fetch; while it is null, onRowClicked ignores every tap.
     */
    private UserVerifiedInfoBean mInfo;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Receives the activity results that are not Google's and passes them to the Facebook callback
     * registered below.
     */
    private CallbackManager mCallbackManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_security;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mPresenter = new AccountSecurityPresenter();
        // Created and attached here; onDestroy detaches it and drops the reference.
        mPresenter.attachView(this);

        mAdapter = new AccountSecurityAdapter(getContext(), mData);
        rlv_accountSecurity.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_accountSecurity.setAdapter(mAdapter);
        // The position indexes mData directly, so the adapter must show rows in mData's order.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRowClicked(mData.get(position)));

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

        mCallbackManager = CallbackManager.Factory.create();
        // The login asks only for the email permission. setFragment makes the login result come
        // back through this fragment's onActivityResult.
        mFacebookLogin.setReadPermissions("email");
        mFacebookLogin.setFragment(this);
        mFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful Facebook login goes straight to a bind request with its access
                // token. Cancel and error do nothing.
                mPresenter.fetchGoogleOrFacebookBind("FACEBOOK", loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchUserVerifiedInfo();
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        popBackStack();
    }

    private void onRowClicked(AccountSecurityItemBean bean) {
        // Only type 3 rows act. The hint (type 0) and the section titles (type 2) return here, as
        // does any tap before info has loaded.
        if (bean.getType() != 3 || mInfo == null) {
            return;
        }
        String name = bean.getName();
        Bundle bundle = new Bundle();
        // Rows are matched by their label, built from the same string resources as in
        // fetchUserVerifiedInfoSuccess, so each label meets its own branch.
        if (name.equals(getString(R.string.account_security_phone))) {
            HolderActivity.startFragment(getContext(), PhoneVerifyFragment.class);
        } else if (name.equals(getString(R.string.account_security_email))) {
            bundle.putString("email", mInfo.getEmail());
            bundle.putBoolean("verified", mInfo.getEmailVerified());
            HolderActivity.startFragment(getContext(), EmailVerifyFragment.class, bundle);
        } else if (name.equals(getString(R.string.account_security_password))) {
            bundle.putBoolean("pwdBeenSet", mInfo.getPwdBeenSet());
            HolderActivity.startFragment(getContext(), ChangePasswordFragment.class, bundle);
        } else if (name.equals(getString(R.string.login_way_google)) && !mInfo.getGoogleBound()) {
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_MODE);
        } else if (name.equals(getString(R.string.login_way_facebook)) && !mInfo.getFacebookBound()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // An existing current, unexpired, non-empty token is reused. Otherwise the login
            // button is clicked, and its callback sends the bind request.
            if (accessToken != null && !accessToken.isExpired() && !TextUtils.isEmpty(accessToken.getToken())) {
                mPresenter.fetchGoogleOrFacebookBind("FACEBOOK", accessToken.getToken());
            } else {
                mFacebookLogin.performClick();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code goes to Facebook's callback manager.
        if (requestCode != GOOGLE_SIGN_IN_MODE) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which leads to
            // the toast below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (account == null) {
                return;
            }
            // GoogleAuthUtil.getToken blocks, so it runs off the main thread; the bind request
            // goes back to it.
            AsyncTask.execute(() -> {
                try {
                    String token = GoogleAuthUtil.getToken(getContext(), account.getAccount(), "oauth2:https://www.googleapis.com/auth/plus.login");
                    rlv_accountSecurity.post(() -> mPresenter.fetchGoogleOrFacebookBind("GOOGLE", token));
                } catch (Exception e) {
                    // A token failure is only logged. No toast appears and the row stays unbound.
                    LoggerUtil.e(e.getMessage());
                }
            });
        } catch (ApiException e) {
            ToastUtil.showToast(getString(R.string.login_in_google_fail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        if (event.getmMsg().equals("EVENT_USER_VERIFIED_INFO")) {
            mPresenter.fetchUserVerifiedInfo();
        }
    }

    @Override
    public void fetchUserVerifiedInfoSuccess(UserVerifiedInfoBean info) {
        // A null result keeps the previous list and mInfo unchanged.
        if (info == null) {
            return;
        }
        mInfo = info;
        mData.clear();
        // Eight rows in a fixed order: a hint; a contact title with phone, e-mail and password;
        // then a linked title with Google and Facebook. Type 3 marks the rows onRowClicked acts
        // on.
        mData.add(new AccountSecurityItemBean(0, "", getString(R.string.account_security_hint), null, false, null));
        mData.add(new AccountSecurityItemBean(2, getString(R.string.account_security_contact), "", null, false, null));
        mData.add(new AccountSecurityItemBean(3, getString(R.string.account_security_phone), "", null, false, info.getPhoneVerified()));
        mData.add(new AccountSecurityItemBean(3, getString(R.string.account_security_email), "", null, false, info.getEmailVerified()));
        mData.add(new AccountSecurityItemBean(3, getString(R.string.account_security_password), "", null, true, info.getPwdBeenSet()));
        mData.add(new AccountSecurityItemBean(2, getString(R.string.account_security_linked), "", null, false, null));
        mData.add(new AccountSecurityItemBean(3, getString(R.string.login_way_google), "", null, false, info.getGoogleBound()));
        mData.add(new AccountSecurityItemBean(3, getString(R.string.login_way_facebook), "", null, false, info.getFacebookBound()));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fetchGoogleOrFacebookBindSuccess(String result) {
        // An empty or null message shows no toast, but the info is fetched again either way so the
        // rows show the new binding.
        if (result != null && !result.isEmpty()) {
            ToastUtil.showToast(result);
        }
        mPresenter.fetchUserVerifiedInfo();
    }

    @Override
    public void fetchFail(String failReason) {
        // A failure only shows its message; the list and mInfo stay as they were.
        if (failReason != null && !failReason.isEmpty()) {
            ToastUtil.showToast(failReason);
        }
    }

    @Override
    public void fetchEmailSendCodeSuccess(String result) {
    }

    @Override
    public void fetchEmailCheckSuccess(String result) {
    }

    @Override
    public void fetchPhoneSendCodeSuccess(String result) {
    }

    @Override
    public void fetchPhoneCheckSuccess(String result) {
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
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the presenter is set to null stops a late event from reaching
        // onEvent and calling a null presenter.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
        }
    }
}
