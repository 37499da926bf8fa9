/*
 * Collects card number, expiry, security code, cardholder name and, for credit cards, an
 * instalment count, then asks EditCardPayPresenter to charge the order identified by payUuid.
 * initView creates the presenter and dialogs first, then reads the order data from the arguments,
 * then registers on the default EventBus; onDestroy detaches the presenter and unregisters. The
 * expiry and instalment dialogs write monthStr, yearStr and instalments, which pay checks and
 * forwards. Results come back through ebanxSuccess, iPayLinksPaySuccess or fetchFail. Leaving the
 * page and a failed charge both post EVENT_IPAYLINKS_FAIL, which this fragment receives in onEvent
 * to log the outcome and pop.
 */
package com.gartenix.app.fragment.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.EBANXResultBean;
import com.gartenix.app.bean.IPayLinksResultBean;
import com.gartenix.app.contract.EditCardPayContract;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.gartenix.app.fragment.home.OrderFragment;
import com.gartenix.app.presenter.EditCardPayPresenter;
import com.gartenix.app.ui.dialog.ExpireDateSelectDialog;
import com.gartenix.app.ui.dialog.ExplainPaymentCodDialogUtil;
import com.gartenix.app.ui.dialog.InstallmentSelectDialog;
import com.gartenix.app.ui.widget.BankCardTextWatcher;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.ThrottleClickUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入卡信息支付页面
 */
public class EditCardPayFragment extends BaseMvpQmuiFragment<EditCardPayPresenter> implements EditCardPayContract.View {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_ipaylinks_card_number)
    EditText et_ipaylinks_card_number;
    @BindView(R.id.tv_ipaylink_expire_date)
    TextView tv_ipaylink_expire_date;
    @BindView(R.id.ll_ipaylink_security_code)
    LinearLayout ll_ipaylink_security_code;
    @BindView(R.id.et_ipaylink_security_code)
    EditText et_ipaylink_security_code;
    @BindView(R.id.tv_name_on_card)
    TextView tv_name_on_card;
    @BindView(R.id.et_ipaylinks_name)
    EditText et_ipaylinks_name;

    @BindView(R.id.tv_installment_name)
    TextView tv_installment_name;
    @BindView(R.id.tv_installment_value)
    TextView tv_installment_value;
    @BindView(R.id.btn_pm_confirmPay)
    QMUIRoundButton btn_pm_confirmPay;

    /**
     * Explanation dialog for the security code, opened from ll_ipaylink_security_code.
     */
    private ExplainPaymentCodDialogUtil mExplainCostDialog;

    private ExpireDateSelectDialog mExpireDateSelectDialog;
    private InstallmentSelectDialog mInstallmentSelectDialog;

    /**
     * Order id from the "payUuid" argument; it is sent with every charge and passed on as
     * "orderId" to the next page.
     */
    private String mPayUuid="";
    /**
     * Payment type from the "paymentType" argument; pay only charges when it contains
     * "CREDIT_CARD" or "DEBIT_CARD".
     */
    private String mPaymentTypeStr ="";

    private double amt=0;
    private String mPhoneNum="";

    /**
     * Set only by the expiry dialog callback; both must be non-empty before pay sends a request.
     */
    private String monthStr = "";
    private String yearStr = "";
    /**
     * Defaults to "1" and changes only through the instalment dialog; it is sent only on the
     * credit card path.
     */
    private String instalments = "1";

    /**
     * When true, the payment type is passed as the last ebanxPay argument and a sticky
     * order-refresh event is posted on success.
     */
    private boolean isContinuePay = false;

    /**
     * Replaced by the "goodsIdList" argument in initData and used only when logging a success.
     */
    private ArrayList<String> goodsIdList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ipaylinks_pay;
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
    protected void lazyFetchData() {

    }

    @Override
    public void initView() {
        // 状态栏的字体为黑色
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // initWidget must run before initData so the presenter and dialogs exist before any click
        // can reach them.
        initWidget();
        initData();

        // Registered after the views are set up; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // getArguments must be non-null and must carry "paymentType", because contains is called
        // on that value below.
        Bundle args=getArguments();
        mPaymentTypeStr =args.getString("paymentType");
        isContinuePay = args.getBoolean("isContinuePay",false);
        mPayUuid=args.getString("payUuid");
        amt=args.getDouble("amt",0);
        mPhoneNum=args.getString("mPhoneNum");
        goodsIdList=args.getStringArrayList("goodsIdList");

        tv_name_on_card.setVisibility(View.VISIBLE);
        et_ipaylinks_name.setVisibility(View.VISIBLE);

        // Only credit card payments show the instalment row, which starts at the default "1".
        if(mPaymentTypeStr.contains("CREDIT_CARD")){
            tv_installment_name.setVisibility(View.VISIBLE);
            tv_installment_value.setVisibility(View.VISIBLE);
            tv_installment_value.setText(instalments);
        }
    }

    private void initWidget() {
        mPresenter = new EditCardPayPresenter();
        mPresenter.attachView(this);

        AppsEventUtils.logAddPaymentInfoEvent();

        // BankCardTextWatcher is attached to the card number field, and pay strips spaces from
        // that text before validating it.
        BankCardTextWatcher.Companion.bind(et_ipaylinks_card_number);
        mExpireDateSelectDialog = new ExpireDateSelectDialog(getContext(), new ExpireDateSelectDialog.ExpireDateCallbackListener() {
            @Override
            public void onOkClick(String month, String year) {
                monthStr = month;
                yearStr = year;
                tv_ipaylink_expire_date.setText(month + "/" + year);
            }
        });

        mInstallmentSelectDialog = new InstallmentSelectDialog(getContext(), new InstallmentSelectDialog.InstallmentCallbackListener() {
            @Override
            public void onOkClick(String instalment) {
                instalments = instalment;
                tv_installment_value.setText(instalments);

            }
        });

        mExplainCostDialog = new ExplainPaymentCodDialogUtil(getContext(),true,true);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @OnClick({R.id.tv_installment_value, R.id.iv_back, R.id.ll_ipaylink_security_code, R.id.tv_ipaylink_expire_date, R.id.btn_pm_confirmPay})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_pm_confirmPay:
                // pay runs only when ThrottleClickUtil.isFastClick returns true; otherwise the tap
                // is ignored.
                if (!ThrottleClickUtil.isFastClick()) {
                    return;
                }
                pay();

                break;
            case R.id.iv_back:
                // The posted fail event reaches this fragment's own onEvent, which logs the
                // failure and pops; the order page is then opened with payUuid as "orderId".
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_IPAYLINKS_FAIL"));

                Bundle bundle = new Bundle();
                bundle.putString("orderId", mPayUuid);
                HolderActivity.startFragment(getContext(), OrderFragment.class, bundle);
                popBackStack();
                break;
            case R.id.ll_ipaylink_security_code:
                //打开dialog
                if (mExplainCostDialog.mDialog != null && !mExplainCostDialog.mDialog.isShowing()) {
                    mExplainCostDialog.showIPayLinks(getResources().getString(R.string.ipaylink_security_code_description));
                }
                break;
            case R.id.tv_ipaylink_expire_date:
                mExpireDateSelectDialog.show();

                break;
            case R.id.tv_installment_value:

                mInstallmentSelectDialog.show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Messages other than the two handled below are ignored.
        switch (event.getmMsg()) {
            case "EVENT_PAYMENT_SUCCESS":

                // On success the order id, goods ids, amount, payment type and phone number are
                // logged before the page closes.
                AppsEventUtils.logPaySuccessEvent(mPayUuid,goodsIdList,amt,mPaymentTypeStr,mPhoneNum);
                popBackStack();
                break;
            case "EVENT_IPAYLINKS_FAIL":

                AppsEventUtils.logPayFailEvent(mPayUuid,amt,mPaymentTypeStr,mPaymentTypeStr,mPhoneNum);
                popBackStack();
                break;

        }
    }



    private void pay() {

        // Spaces are removed before the length check. "1234 5678 90" becomes "1234567890", whose
        // 10 characters pass, while "1234 5678 9" gives 9 and is rejected.
        String cardNumber = et_ipaylinks_card_number.getText().toString().replace(" ", "");
        String security = et_ipaylink_security_code.getText().toString().trim();
        String name = et_ipaylinks_name.getText().toString().trim();


        // The checks run in order and stop at the first failure with a single toast, so at most
        // one message appears per tap.
        if (cardNumber.isEmpty() || cardNumber.length() < 10) {
            ToastUtil.showToast(getResources().getString(R.string.ipaylink_card_number_invalid));
            return;
        }

        if (monthStr.isEmpty() || yearStr.isEmpty()) {

            ToastUtil.showToast(getResources().getString(R.string.ipaylink_expire_date_invalid));
            return;
        }

        // A code of "12" is rejected; any length of three or more passes.
        if (security.length() < 3) {
            ToastUtil.showToast(getResources().getString(R.string.ipaylink_security_code_invalid));
            return;
        }
        if (name.isEmpty()) {

            ToastUtil.showToast(getResources().getString(R.string.ipaylink_enter_name));
            return;
        }


        // "CREDIT_CARD" is tested first, so a type containing both words takes the credit path; a
        // type containing neither sends nothing and shows no message.
        if (mPaymentTypeStr.contains("CREDIT_CARD")) {
            mPresenter.ebanxPay(mPayUuid,
                    cardNumber,
                    yearStr,
                    monthStr,
                    security,
                    name,
                    instalments,isContinuePay ? mPaymentTypeStr: "");
        } else if (mPaymentTypeStr.contains("DEBIT_CARD")) {
            // Debit card charges send an empty instalment value.
            mPresenter.ebanxPay(mPayUuid,
                    cardNumber,
                    yearStr,
                    monthStr,
                    security,
                    name, "",isContinuePay ? mPaymentTypeStr: "");
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Does the same as the iv_back tap, then still returns the superclass result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果捕获到返回键的按下事件
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_IPAYLINKS_FAIL"));
            Bundle bundle = new Bundle();
            bundle.putString("orderId", mPayUuid);
            HolderActivity.startFragment(getContext(), OrderFragment.class, bundle);
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initWidget.
        mPresenter.detachView();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void iPayLinksPaySuccess(IPayLinksResultBean resultBean) {
        stopProgressDialog();
        // A null result only closes the progress dialog.
        if (resultBean != null) {
            if (resultBean.getPayInfo() != null&&resultBean.getPayInfo().isRedirect()!=null&&resultBean.getPayInfo().isRedirect().length()>0) {
                // The redirect is followed only when the flag equals "yes" and the term URL is
                // non-empty. The web page then receives the URL, type "4", payUuid and the
                // redirect method and parameter.
                if (resultBean.getPayInfo().isRedirect().equals("yes")&&!resultBean.getPayInfo().getTermUrl().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", resultBean.getPayInfo().getTermUrl());
                    bundle.putString("type", "4");
                    bundle.putString("title", "Payment");
                    bundle.putString("payUuid", mPayUuid);
                    bundle.putString("redirectMethod", resultBean.getPayInfo().getRedirectMethod());
                    bundle.putString("redirectParam", resultBean.getPayInfo().getRedirectParam());

                    HolderActivity.startFragment(getContext(), WebExplorerFragment.class, bundle);
                } else {
                    // Without a redirect this page closes and PayStatusFragment opens for the
                    // order with an empty cashback amount.
                    popBackStack();

                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mPayUuid);
                    bundle.putString("cashbackAmt", "");
                    HolderActivity.startFragment(getContext(), PayStatusFragment.class, bundle);

                }
            } else {
                popBackStack();

                Bundle bundle = new Bundle();
                bundle.putString("orderId", mPayUuid);
                bundle.putString("cashbackAmt", "");
                HolderActivity.startFragment(getContext(), PayStatusFragment.class, bundle);
            }

        }

    }

    @Override
    public void ebanxSuccess(EBANXResultBean resultBean) {
        // Only status "CO" counts as success; any other status takes the same path as the back
        // button.
        if (resultBean.getPayment().getStatus().equals("CO")) {
            popBackStack();

            Bundle bundle = new Bundle();
            bundle.putString("orderId", mPayUuid);
            bundle.putString("cashbackAmt", "");
            HolderActivity.startFragment(getContext(), PayStatusFragment.class, bundle);

            if (isContinuePay){//待支付付款成功
                // Posted as sticky so a subscriber that registers after this post still receives
                // the latest such event.
                EventBus.getDefault().postSticky(new RefreshDataEvent("EVENT_REFRESH_ORDER_PAY_SUCCESS"));

            }
        } else {
            // This fragment's own onEvent receives the fail event on the main thread, logs it and
            // pops.
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_IPAYLINKS_FAIL"));
            Bundle bundle = new Bundle();
            bundle.putString("orderId", mPayUuid);
            HolderActivity.startFragment(getContext(), OrderFragment.class, bundle);
            popBackStack();
        }
    }


    @Override
    public void fetchFail(String msg) {
        // Closes the progress dialog and shows the presenter's message; the entered card data
        // stays so the user can try again.
        stopProgressDialog();
        ToastUtil.showToast(msg);

    }
}
