/*
 * Takes an e-mail address, prefilled from the "email" argument when given, checks its format and
 * the network, and asks LoginForgetPresenter to send the reset mail. The presenter answers through
 * sendSuccess, which leaves the screen, or through fetchFail, which shows the reason.
 */
package com.gartenix.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.LoginForgetPContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.LoginForgetPresenter;
import com.hb.basemodel.utils.RxRegTool;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;

/**
 * Forgotten password: the e-mail typed on the sign-in page (argument "email") gets a reset link.
 */
public class ForgetPasswordFragment extends BaseMvpQmuiFragment<LoginForgetPresenter> implements LoginForgetPContract.View {

    @BindView(R.id.et_forgetEmail)
    DelEditView et_forgetEmail;
    @BindView(R.id.btn_forgetSend)
    Button btn_forgetSend;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void initView() {
        mPresenter = new LoginForgetPresenter();
        mPresenter.attachView(this);
        Bundle bundle = getArguments();
        // The field is filled only when the key is present with a non-null value; otherwise it
        // keeps its layout text.
        if (bundle != null && bundle.getString("email") != null) {
            et_forgetEmail.editText.setText(bundle.getString("email"));
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_forgetSend})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.btn_forgetSend:
                String email = et_forgetEmail.editText.getText().toString().trim();
                // The format check comes first, so an invalid address is reported even while
                // offline.
                if (!RxRegTool.isEmail(email)) {
                    ToastUtil.showToast(getResources().getString(R.string.hint_email_valid));
                    return;
                }
                if (!NetStateUtils.isHasNet()) {
                    ToastUtil.showToast(getResources().getString(R.string.no_net_hint));
                    return;
                }
                mPresenter.sendTargetEmailCode(email);
                break;
        }
    }

    @Override
    public void sendSuccess(String msg) {
        // A null or empty message shows no toast, but the screen is still closed.
        if (msg != null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
        popBackStack();
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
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

    /**
     * There is nothing to load on first show; the screen only reacts to the send button.
     */
    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a second onDestroy do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
        }
    }
}
