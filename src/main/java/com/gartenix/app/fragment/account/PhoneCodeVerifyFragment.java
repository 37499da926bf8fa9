/*
 * Runs the screen where the user enters an SMS code sent to a phone number handed over in the
 * fragment arguments. On open, it asks the presenter to send a code to "(areaCode)number". After
 * each successful send, it runs a 60-second countdown that locks the resend button. The confirm
 * button is enabled only once at least four characters are typed. The number and code then go to
 * the presenter for checking. A successful check posts the "EVENT_USER_VERIFIED_INFO" refresh
 * event and leaves the screen, which the phone-entry screen also listens for.
 */
package com.gartenix.app.fragment.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.UserVerifiedInfoBean;
import com.gartenix.app.contract.AccountSecurityContract;
import com.gartenix.app.presenter.AccountSecurityPresenter;
import com.gartenix.app.ui.widget.VerticalImageSpan;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the phone send and check callbacks drive the flow. The email callbacks just toast their
 * status, and the remaining contract callbacks are left empty.
 */
public class PhoneCodeVerifyFragment extends BaseMvpQmuiFragment<AccountSecurityPresenter> implements AccountSecurityContract.View{


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.send_code_hint_tv)
    TextView send_code_hint_tv;
    @BindView(R.id.area_code_tv)
    TextView area_code_tv;
    @BindView(R.id.phone_number_tv)
    TextView phone_number_tv;
    @BindView(R.id.tv_down_time)
    TextView tv_down_time;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.btn_resend)
    Button btn_resend;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private Context mContext;
    private String mPhoneNumber;
    private String mPhoneAreaCode;
    /**
     * Holds the trimmed text of code_et, refreshed on every edit by the watcher. It stays null
     * until the first edit.
     */
    private String mCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_code_verify;
    }

    @Override
    public void initView() {
        // initWidget must run before initData, because initData already calls mPresenter to
        // request the first code.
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
        Bundle bundle = getArguments();
        // Without arguments, both fields stay null and are still used below in the labels and the
        // request string.
        if(bundle!=null){
            mPhoneNumber = bundle.getString("mPhoneNumber");
            mPhoneAreaCode = bundle.getString("mPhoneAreaCode");
        }

        // The area code is stored without a sign, so "+" is prepended for display only.
        area_code_tv.setText("+"+mPhoneAreaCode);
        phone_number_tv.setText(mPhoneNumber);

        String before = getContext().getResources().getString(R.string.login_verify_code_number_hint);
        // The leading "1" is a placeholder character that the image span below draws over. The
        // text then reads as icon, space, hint.
        SpannableString spannableString = new SpannableString("1"+" "+before);
        //设置图片
        Drawable drawable = getResources().getDrawable(R.mipmap.down_time_ic);
        // Fixed pixel bounds are required, because an ImageSpan draws its drawable at its bounds.
        drawable.setBounds(0, 0, 30, 33);
        VerticalImageSpan span1 = new VerticalImageSpan(drawable);
        //设置表情图片
        spannableString.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        send_code_hint_tv.setText(spannableString);

        code_et.addTextChangedListener(listener(code_et));

        // Both the send and check requests use the same number format, for example area "52" and
        // number "5512345678" give "(52)5512345678".
        mPresenter.fetchPhoneSendCode("("+mPhoneAreaCode+")"+mPhoneNumber);
    }

    private CountDownTimer timer;
    /**
     * The countdown length is 60 000 ms, ticking once per 1000 ms below.
     */
    private final long expire = 1000 * 60;
    /**
     * Called on every successful send, so each resend creates a new timer; any earlier timer
     * is cancelled first.
     */
    public void startTimer() {
        clear();
        // Resend stays unclickable and shows the pressed background until onFinish restores it.
        btn_resend.setClickable(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        tv_down_time.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(expire, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 400 ms left displays as "59s".
                long temp = millisUntilFinished / 1000;
                tv_down_time.setText(temp + "s");
            }
            @Override
            public void onFinish() {
                // On finish, the countdown label is hidden, the normal background is restored and
                // the button text switches to the resend string.
                tv_down_time.setVisibility(View.GONE);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));

                btn_resend.setText(getContext().getResources().getString(R.string.str_resend));
                btn_resend.setClickable(true);
            }
        };
        timer.start();
    }

    /**
     * Does nothing when no timer exists, so both startTimer and onDestroy can call it
     * unconditionally.
     */
    public void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @OnClick({R.id.iv_back, R.id.btn_resend, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.btn_confirm:
                // Sends whatever mCode last held. The watcher only enables this button for four or
                // more characters.
                mPresenter.fetchPhoneCheck("("+mPhoneAreaCode+")"+mPhoneNumber,mCode);
                break;
            case R.id.btn_resend:
                // The countdown is not started here. It restarts only when
                // fetchPhoneSendCodeSuccess reports the send went through.
                mPresenter.fetchPhoneSendCode("("+mPhoneAreaCode+")"+mPhoneNumber);
                break;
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
                mCode = code_et.getText().toString().trim();
                // Any trimmed code shorter than four characters disables confirm, so "123" is
                // rejected while "1234" or longer is accepted.
                if (mCode.isEmpty() || mCode.length() < 4) {
                    btn_confirm.setEnabled(false);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
                } else {
                    btn_confirm.setEnabled(true);
                    btn_confirm.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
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
        // Cancelling here stops further ticks from touching the views after the fragment is
        // destroyed.
        clear();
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
                // Pops the back stack, then still returns the superclass result for the key.
                popBackStack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchFail(String errMsg) {
        // Null or empty error messages are silently dropped rather than shown as blank toasts.
        if (null != errMsg && !errMsg.isEmpty()) {
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void fetchPhoneSendCodeSuccess(String sendCodeStatus) {
        if (null != sendCodeStatus && !sendCodeStatus.isEmpty()) {
            ToastUtil.showToast(sendCodeStatus);
        }
        // Runs after every successful send, including the automatic one from initData, so each
        // send restarts the full 60 seconds.
        startTimer();
    }

    @Override
    public void fetchPhoneCheckSuccess(String checkCodeStatus) {
        if (null != checkCodeStatus && !checkCodeStatus.isEmpty()) {
            ToastUtil.showToast(checkCodeStatus);
        }

        // PhoneVerifyFragment subscribes to this message and pops itself, so both screens close
        // after a successful check.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_USER_VERIFIED_INFO"));

        popBackStack();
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
