/*
 * Drives an email verification screen through AccountSecurityPresenter. The fragment reads an
 * email and a verified flag from its arguments, then lets the user enter or confirm an address,
 * request a code and submit it. Every edit to either field reruns initButtonStatus, which sets the
 * send and confirm buttons from the current text and the countdown state. A successful send starts
 * a 60-second CountDownTimer that blocks resending until it ends, and a successful check posts a
 * RefreshDataEvent and leaves the screen.
 */
package com.gartenix.app.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.UserVerifiedInfoBean;
import com.gartenix.app.contract.AccountSecurityContract;
import com.gartenix.app.presenter.AccountSecurityPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.RxRegTool;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class EmailVerifyFragment extends BaseMvpQmuiFragment<AccountSecurityPresenter> implements AccountSecurityContract.View {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_down_time)
    TextView tv_down_time;
    @BindView(R.id.dev_email)
    DelEditView dev_email;
    @BindView(R.id.dev_code)
    DelEditView dev_code;
    @BindView(R.id.btn_send_code)
    Button btn_send_code;
    @BindView(R.id.qrb_confirm)
    Button qrb_confirm;

    private Context mContext;
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds given to CountDownTimer, which ticks every 1000 ms.
     */
    private final long expire = 1000*60;//60s

    private String email = "";
    /**
     * Stays true unless a non-empty email arrives with verified false. It is sent with the code
     * request and also decides where the countdown is shown.
     */
    private boolean emailBind = true;
    private boolean verified = false;
    private String code = "";
    /**
     * True from a successful send until the countdown finishes. While it is set, initButtonStatus
     * keeps the send button disabled even for a valid email.
     */
    private boolean isSendCode = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_verification;
    }

    @Override
    protected void lazyFetchData() {}


    @Override
    public void initView() {
        initTopbar();
        // Order matters here, because initBundle fills in the email and emailBind values that
        // initWidget branches on.
        initBundle();
        initWidget();
    }

    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    private void initWidget() {
        mContext = getContext();

        // The presenter is created and attached here, so clicks and presenter callbacks depend on
        // initView having run.
        mPresenter = new AccountSecurityPresenter();
        mPresenter.attachView(this);

        // With no email given, the editable field is shown and sending stays off until a valid
        // address is typed. With one, the address is shown as text and copied into the hidden
        // field so initButtonStatus still reads it.
        if(email.isEmpty()) {
            dev_email.setVisibility(View.VISIBLE);
            ll_email.setVisibility(View.GONE);

            btn_send_code.setEnabled(false);
            btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        }else {
            dev_email.setVisibility(View.GONE);
            ll_email.setVisibility(View.VISIBLE);

            tv_email.setText(email);
            dev_email.editText.setText(email);

            btn_send_code.setEnabled(true);
            btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
        }

        qrb_confirm.setEnabled(false);
        qrb_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

        // The listeners are added after the setText above, so that copy does not trigger
        // initButtonStatus, and both buttons keep the states set here until the first edit.
        dev_email.editText.addTextChangedListener(listener());
        dev_code.editText.addTextChangedListener(listener());
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            email = bundle.getString("email");
            verified = bundle.getBoolean("verified",false);

            // An email with verified true leaves emailBind at its default of true.
            if(email.isEmpty()) {
                emailBind = true;
            }else if(!verified) {
                emailBind = false;
            }
        }
    }

    @OnClick({R.id.iv_back,R.id.btn_send_code,R.id.qrb_confirm})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.qrb_confirm) {
            // email and code hold the trimmed values last captured by initButtonStatus, not values
            // read from the fields at click time.
            mPresenter.fetchEmailCheck(email, code);
        } else if (i == R.id.iv_back || i == R.id.btn_send_code) {
            if (i == R.id.iv_back) {
                popBackStack();
            } else if (i == R.id.btn_send_code) {
                mPresenter.fetchEmailSendCode(email, emailBind);
            }
        }
    }

    private TextWatcher listener(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                initButtonStatus();
            }
        };
    }

    private void initButtonStatus(){
        email = dev_email.editText.getText().toString().trim();
        code = dev_code.editText.getText().toString().trim();

        // For example, with a valid address the code "123" keeps confirm disabled and "1234"
        // enables it. An invalid address disables both buttons whatever the code is.
        if(RxRegTool.isEmail(email)) {
            if(isSendCode) {
                btn_send_code.setEnabled(false);
                btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            }else {
                btn_send_code.setEnabled(true);
                btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
            }

            if (code.isEmpty() || code.length() < 4) {
                qrb_confirm.setEnabled(false);
                qrb_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            } else {
                qrb_confirm.setEnabled(true);
                qrb_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
            }
        }else {
            btn_send_code.setEnabled(false);
            btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

            qrb_confirm.setEnabled(false);
            qrb_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        }
    }

    /**
     * 开启计时器
     */
    public void startTimer() {
        // Called only after the server reports the code was sent. setClickable(false) blocks taps
        // for the whole countdown even if initButtonStatus later changes the enabled state.
        isSendCode = true;

        btn_send_code.setClickable(false);
        btn_send_code.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));

        tv_down_time.setVisibility(View.VISIBLE);

        timer = new CountDownTimer(expire,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59400 ms shows as 59s.
                long second = millisUntilFinished / 1000;
                // When emailBind is true the seconds replace the button label; otherwise they
                // appear in the separate tv_down_time text.
                if(emailBind) {
                    btn_send_code.setText(second + "s");
                }else {
                    tv_down_time.setText(second + "s");
                }
            }

            @Override
            public void onFinish() {
                isSendCode = false;
                btn_send_code.setClickable(true);
                tv_down_time.setVisibility(View.GONE);
                btn_send_code.setText(getContext().getResources().getString(R.string.str_resend));
                // Now that isSendCode is false, the buttons are checked again against whatever the
                // user typed during the countdown.
                initButtonStatus();
            }
        }.start();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the fragment is
     * gone.
     */
    public void clear() {
        if(timer != null) {
            timer.cancel();
            timer = null;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the presenter is released, so no countdown callback outlives
        // the fragment.
        clear();

        if(mPresenter != null){
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                popBackStack();
                break;
        }
        // The back key pops the stack here and still passes the event on to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchFail(String msg) {
        if(msg!= null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void fetchGoogleOrFacebookBindSuccess(String msg) {

    }

    @Override
    public void fetchEmailSendCodeSuccess(String msg) {
        if(msg!= null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }

        startTimer();
    }

    @Override
    public void fetchEmailCheckSuccess(String msg) {
        if(msg!= null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
        // Subscribers listening for this tag can reload the verification info before the screen
        // closes.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_USER_VERIFIED_INFO"));
        popBackStack();
    }

    @Override
    public void fetchPhoneSendCodeSuccess(String msg) {
        if(msg!= null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void fetchPhoneCheckSuccess(String msg) {
        if(msg!= null && !msg.isEmpty()) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void fetchUserVerifiedInfoSuccess(UserVerifiedInfoBean userVerifiedInfo) {

    }
}
