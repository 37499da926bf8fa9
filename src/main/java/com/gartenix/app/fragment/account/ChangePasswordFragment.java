/*
 * Validates a password form and sends it through ChangePasswordPresenter, in one of two modes
 * chosen once in initView from the "pwdBeenSet" argument. In change mode the current password is
 * required and requestChangePassword is sent. In set mode the current-password field is hidden,
 * the title becomes the set-password text and only requestSetPassword(new) is sent. save opens the
 * progress dialog before either request, and each presenter callback closes it. A failure toasts
 * the message and leaves the form open, while either success goes through done, which notifies
 * subscribers and leaves the screen.
 */
package com.gartenix.app.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.ChangePasswordContract;
import com.gartenix.app.presenter.ChangePasswordPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the password (argument "pwdBeenSet" true: the current one is asked for) or sets a first
 * one for an account signed up by phone or Google/Facebook; success posts EVENT_USER_VERIFIED_INFO.
 */
public class ChangePasswordFragment extends BaseMvpQmuiFragment<ChangePasswordPresenter> implements ChangePasswordContract.View {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.et_changePassword_oldPassword)
    DelEditView et_changePassword_oldPassword;
    @BindView(R.id.et_changePassword_newPassword)
    DelEditView et_changePassword_newPassword;
    @BindView(R.id.et_changePassword_confirmPassword)
    DelEditView et_changePassword_confirmPassword;
    @BindView(R.id.qrb_changePassword_save)
    QMUIRoundButton qrb_changePassword_save;

    /**
     * Defaults to true, so a missing bundle or key opens the change mode with the current-password
     * field shown.
     */
    private boolean pwdBeenSet = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void initView() {
        mPresenter = new ChangePasswordPresenter();
        mPresenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pwdBeenSet = bundle.getBoolean("pwdBeenSet", true);
        }
        // Pull-to-refresh and load-more are both switched off, since this form has nothing to
        // reload.
        srl_refresh.setEnableRefresh(false);
        srl_refresh.setEnableLoadMore(false);
        if (!pwdBeenSet) {
            et_changePassword_oldPassword.setVisibility(View.GONE);
            ((TextView) srl_refresh.findViewById(R.id.tv_changePassword_title)).setText(R.string.set_password);
        }
    }

    @OnClick({R.id.iv_back, R.id.qrb_changePassword_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.qrb_changePassword_save:
                save();
                break;
        }
    }

    private void save() {
        // All three inputs are trimmed, so spaces around a password are not sent and a field
        // holding only spaces counts as empty.
        String oldPassword = et_changePassword_oldPassword.editText.getText().toString().trim();
        String newPassword = et_changePassword_newPassword.editText.getText().toString().trim();
        String confirmPassword = et_changePassword_confirmPassword.editText.getText().toString().trim();
        // The current password is required only in change mode; in set mode its hidden field is
        // never checked.
        if ((pwdBeenSet && oldPassword.isEmpty()) || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.str_input_warn));
            return;
        }
        // Checks run in order and stop at the first failure, so only one toast shows: empty
        // fields, then a new password under six characters ("abc12" is rejected, "abc123" passes),
        // then a confirmation that differs.
        if (newPassword.length() < 6) {
            ToastUtil.showToast(getResources().getString(R.string.hint_ps_length));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showToast(getResources().getString(R.string.change_password_mismatch));
            return;
        }
        // The progress dialog opens before either request and is closed by fetchChangePasswordFail
        // or by done.
        startLoading();
        if (pwdBeenSet) {
            mPresenter.requestChangePassword(oldPassword, newPassword);
        } else {
            mPresenter.requestSetPassword(newPassword);
        }
    }

    @Override
    public void fetchChangePasswordFail(String msg) {
        stopLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchChangePasswordSuccess(String msg) {
        done(msg);
    }

    @Override
    public void fetchSetPasswordSuccess(String msg) {
        done(msg);
    }

    /**
     * Both success callbacks end here: the message is toasted only when non-empty, then
     * EVENT_USER_VERIFIED_INFO lets subscribers reload the account state before this screen is
     * popped.
     */
    private void done(String msg) {
        stopLoading();
        if (msg != null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_USER_VERIFIED_INFO"));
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
    public void onDestroy() {
        super.onDestroy();
        // Detaches and clears the presenter so it no longer refers to this view once the fragment
        // is gone.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
        }
    }
}
