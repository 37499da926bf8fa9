/*
 * Confirms a cash-on-delivery order with an SMS code. On start it splits the "(area)number" phone
 * from the arguments and fills the phone field. It then clicks the resend button in code, so the
 * presenter requests the first code. Each phone edit and each completed code entry runs check().
 * check() sets the resend button's state and, once the phone is valid and the code has four
 * characters, asks the presenter to confirm shipping, saying whether the number changed. Presenter
 * callbacks start the 60-second resend countdown, show error toasts, or on success log the
 * payment, leave this screen and open the success screen.
 */
package com.gartenix.app.fragment.pay;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.contract.CODConfirmContract;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.gartenix.app.fragment.order.OrderDetailFragment;
import com.gartenix.app.presenter.CODConfirmPresenter;
import com.gartenix.app.ui.dialog.ContentConfirmCancelUtil;
import com.gartenix.app.ui.dialog.PmPayEditPhoneDialog;
import com.gartenix.app.ui.widget.VerificationCodeView;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CODConfirmFragment extends BaseMvpQmuiFragment<CODConfirmPresenter> implements CODConfirmContract.View {
    @BindView(R.id.tv_area_code)
    TextView tv_area_code;
    @BindView(R.id.det_phone)
    DelEditView det_phone;
    @BindView(R.id.btn_resend)
    TextView btn_resend;
    @BindView(R.id.what_is_cod)
    TextView what_is_cod;
    @BindView(R.id.tv_cannot_receive_code)
    TextView tv_cannot_receive_code;
    @BindView(R.id.verify_code_view)
    VerificationCodeView verify_code_view;

    private ContentConfirmCancelUtil mConfirmCancelUtil;
    private PmPayEditPhoneDialog mPayEditDialog;
    /**
     * Countdown that locks the resend button; created in startTimer and cancelled by clear() when
     * the fragment is destroyed.
     */
    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds (60 × 1000 = 60 000), ticked once per second in startTimer.
     */
    private final long expire = 60 * 1000;

    private String mOrderId = "";
    /**
     * Filled from the "cashbackAmt" argument and passed to Double.valueOf when the payment event
     * is logged, so it must hold a numeric string by then.
     */
    private String orderTotal = "0.0";
    private String mPhoneAreaCode = "";
    /**
     * Number as first passed in; check() compares it with the field's current text to compute
     * isChangePhone.
     */
    private String mOldPhoneNumber = "";
    private String mPhoneNumber = "";
    /**
     * Set when the code view reports completion; check() only confirms once it holds exactly four
     * characters.
     */
    private String mCode = "";
    private String phone = "";
    private String mPayType = "";
    private boolean isFirstPay = false;
    /**
     * True from a successful SMS request until the countdown finishes; while true, check() keeps
     * resend disabled even for a valid phone.
     */
    private boolean isSendCode = false;
    private ArrayList<String> goodsIdList = new ArrayList<>();

    @Override
    public void initView() {
        initBundle();
        initWidget();
    }

    @OnClick({R.id.btn_resend, R.id.iv_back, R.id.tv_cannot_receive_code, R.id.what_is_cod})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_resend:
                // Rebuilds the phone in the same "(area)number" form it was parsed from.
                // initWidget also runs this branch through performClick to request the first code.
                mPresenter.smsVerify(mOrderId, "(" + mPhoneAreaCode + ")" + mPhoneNumber);
                break;
            case R.id.iv_back:
                // The dialog's "yes" button only dismisses it, and its "no" button leaves the
                // screen (see the listener in initWidget).
                String title = getContext().getResources().getString(R.string.cod_verify_dialog_title);
                mConfirmCancelUtil.show(title, "");
                break;
            case R.id.tv_cannot_receive_code:
                Bundle bundle = new Bundle();
                // The help page URL carries the current app language as the lang query value;
                // WebExplorerFragment gets it with type "1" and a title.
                String webUrl = "https://shop.example/help/code?lang=" + LocaleUtil.getInstance().getLanguage();
                bundle.putString("type", "1");
                bundle.putString("webUrl", webUrl);
                bundle.putString("title", getResources().getString(R.string.cod_verify_cannot_receive_code2));
                HolderActivity.startFragment(getContext(), WebExplorerFragment.class, bundle);
                break;
            case R.id.what_is_cod:
                Bundle bundle1 = new Bundle();
                String webUrl1 = "https://shop.example/help/cod?lang=" + LocaleUtil.getInstance().getLanguage();
                bundle1.putString("type", "1");
                bundle1.putString("webUrl", webUrl1);
                bundle1.putString("title", getResources().getString(R.string.cod_verify_what_is_cod_t));
                HolderActivity.startFragment(getContext(), WebExplorerFragment.class, bundle1);
                break;
        }
    }

    /**
     * Splits a phone such as "(52)5512345678": lastIndexOf(")") is 3, substring(1, 3) gives area
     * "52", and the rest gives "5512345678". Without "(" the area code and both numbers stay
     * empty.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderId = bundle.getString("orderId");
            goodsIdList = bundle.getStringArrayList("goodsIdList");
            phone = bundle.getString("mPhoneNum");
            orderTotal = bundle.getString("cashbackAmt");
            mPayType = bundle.getString("mPayType");
            isFirstPay = bundle.getBoolean("isFirstPay", false);
            if (!phone.isEmpty() && phone.contains("(")) {
                int mPhoneAreaCodeEndIndex = phone.lastIndexOf(")");
                // Starting at index 1 means the "(" is expected to be the first character.
                mPhoneAreaCode = phone.substring(1, mPhoneAreaCodeEndIndex);
                mPhoneNumber = phone.substring(mPhoneAreaCodeEndIndex + 1, phone.length());
                mOldPhoneNumber = phone.substring(mPhoneAreaCodeEndIndex + 1, phone.length());
            }
        }
    }

    private void initWidget() {
        // The presenter must be attached before the performClick below, because that click calls
        // mPresenter.smsVerify.
        mPresenter = new CODConfirmPresenter();
        mPresenter.attachView(this);

        what_is_cod.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        what_is_cod.getPaint().setAntiAlias(true);
        tv_area_code.setText("+" + mPhoneAreaCode);
        // The text is set before the watcher is added, so this first fill does not run check().
        det_phone.editText.setText(mPhoneNumber);
        det_phone.editText.addTextChangedListener(listener());
        btn_resend.setClickable(true);
        String confirmText = getContext().getResources().getString(R.string.cod_verify_continue_to_verify);
        String cancelText = getContext().getResources().getString(R.string.cod_verify_confirm_cancel);
        mConfirmCancelUtil = new ContentConfirmCancelUtil(getContext(), false, false, confirmText, cancelText);
        // "Yes" (continue verifying) keeps the user here. "No" closes this screen, and on a first
        // payment it opens the order detail screen first.
        mConfirmCancelUtil.setListener(new ContentConfirmCancelUtil.CallbackOpreateListener() {
            @Override
            public void exitOptionalYes() {
                mConfirmCancelUtil.dismiss();
            }

            @Override
            public void exitOptionalNo() {
                mConfirmCancelUtil.dismiss();
                if (isFirstPay) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderId);
                    bundle.putBoolean("isFirstPay", isFirstPay);
                    HolderActivity.startFragment(getContext(), OrderDetailFragment.class, bundle);
                }
                popBackStack();
            }
        });
        mPayEditDialog = new PmPayEditPhoneDialog(getContext());
        // A confirmed edit sends the new phone to the presenter with an empty second argument; the
        // reply arrives in fetchEditPhoneSuccess.
        mPayEditDialog.setListener(new PmPayEditPhoneDialog.CallbackEditPhoneListener() {
            @Override
            public void sureEdit(String phone) {
                mPresenter.editPhone(mOrderId, "", phone);
            }
        });

        // Requests the first code at once. If the request succeeds, fetchSmsVerifySuccess starts
        // the countdown.
        btn_resend.performClick();

        verify_code_view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String content) {
                // Trimmed before check(), which needs exactly four characters to submit.
                mCode = content.trim();
                check();
            }

            @Override
            public void onTextChange(View view, String content) {
            }
        });
    }

    private TextWatcher listener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        };
    }

    /**
     * Sets the resend button's state, then may submit. A valid phone with no countdown running
     * gets the normal background and is clickable. A running countdown or an invalid phone gets
     * the pressed background and is not clickable. Once the phone is valid and mCode has length 4,
     * every call sends a confirm request, so editing the phone after entering the code submits
     * again.
     */
    private void check() {
        mPhoneNumber = det_phone.editText.getText().toString().trim();
        if (StringCheckUtils.validateMobilePhone(mPhoneNumber)) {
            if (isSendCode) {
                btn_resend.setClickable(false);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
            } else {
                btn_resend.setClickable(true);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
            }
        } else {
            btn_resend.setClickable(false);
            btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        }
        if (StringCheckUtils.validateMobilePhone(mPhoneNumber) && mCode.length() == 4) {
            boolean isChangePhone;
            // Compares only the local number, not the area code, with the number passed in.
            isChangePhone = !mOldPhoneNumber.equals(mPhoneNumber);
            mPresenter.confirmShippingByCode(mOrderId, "(" + mPhoneAreaCode + ")" + mPhoneNumber, mCode, isChangePhone);
        }
    }

    /**
     * Called after a successful SMS request; disables resend until onFinish clears isSendCode and
     * restores the button.
     */
    public void startTimer() {
        isSendCode = true;
        btn_resend.setClickable(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_press));
        timer = new CountDownTimer(expire, 1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds left, e.g. 45 000 ms remaining → "45s".
                btn_resend.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                isSendCode = false;
                btn_resend.setText(getContext().getResources().getString(R.string.str_resend));
                btn_resend.setClickable(true);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.shape_blue_normal));
            }
        }.start();
    }

    /**
     * Cancels any running countdown so its callbacks stop touching the button after destruction.
     */
    public void clear() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cod_confirm;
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
    public void showErrorTip(String message) {

    }

    @Override
    public void fetchFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void fetchSmsVerifyFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void fetchSmsVerifySuccess(String success) {
        startTimer();
    }

    @Override
    public void fetchConfirmShippingSuccess() {
        // Double.valueOf requires orderTotal to be a numeric string; the current local number is
        // logged with the order.
        AppsEventUtils.logPaySuccessEvent(mOrderId, goodsIdList, Double.valueOf(orderTotal), mPayType,mPhoneNumber);
        // This screen is popped before the success screen opens. The sticky post keeps the refresh
        // event for subscribers that register later.
        popBackStack();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrderId);
        HolderActivity.startFragment(getContext(), CODVerifySuccessFragment.class, bundle);
        EventBus.getDefault().postSticky(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
    }

    @Override
    public void fetchConfirmShippingFail(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * message carries the new phone as "(area)number" and is parsed as in initBundle. Setting the
     * field fires the watcher, so check() runs with the new number. A null message only shows the
     * toast.
     */
    @Override
    public void fetchEditPhoneSuccess(String message) {
        ToastUtil.showToast(getContext().getResources().getString(R.string.str_success));
        if (message == null) {
            return;
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
        int mPhoneAreaCodeEndIndex;
        if (!message.isEmpty() && message.contains("(")) {
            mPhoneAreaCodeEndIndex = message.lastIndexOf(")");
            mPhoneAreaCode = message.substring(1, mPhoneAreaCodeEndIndex);
            mPhoneNumber = message.substring(mPhoneAreaCodeEndIndex + 1, message.length());
        }
        det_phone.editText.setText(mPhoneNumber);
        mPayEditDialog.dismiss();
    }

    /**
     * Back is consumed and shows the same leave-confirmation dialog as the back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = getContext().getResources().getString(R.string.cod_verify_dialog_title);
            mConfirmCancelUtil.show(title, "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the countdown and detaches the presenter so late callbacks do not reach a destroyed
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clear();
        mPresenter.detachView();
    }
}
