/*
 * Drives payment of an existing, unpaid order outside checkout. start asks the presenter for the
 * order's payment data, and the success callback shows the method dialog. A picked method opens
 * the pay dialog with that single method and the order's currency, and Pay now hands off to the
 * static pay, which routes to the COD confirmation or the card form. mOrder is set only in that
 * success callback and is read by the later steps, while the host fragment supplies the context
 * and the progress dialog.
 */
package com.gartenix.app.fragment.pay;

import android.content.Context;
import android.os.Bundle;

import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ContinuePayBean;
import com.gartenix.app.bean.OrderDetailBean;
import com.gartenix.app.bean.PaymentMethodItemBean;
import com.gartenix.app.contract.ContinuePayContract;
import com.gartenix.app.presenter.ContinuePayPresenter;
import com.gartenix.app.ui.dialog.ContinuePaymentDialogUtil;
import com.gartenix.app.ui.dialog.OrderPaymentMethodDialogUtil;
import com.hb.basemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "Pay now" on an unpaid order (the order list and the order's detail): the payment methods to
 * choose from, then the order's total with the chosen one, then the card form or, for cash on
 * delivery, the SMS confirmation.
 */
public class ContinuePayment implements ContinuePayContract.View {

    private final BaseMvpQmuiFragment<?> mHost;
    private final ContinuePayPresenter mPresenter = new ContinuePayPresenter();
    private final ContinuePaymentDialogUtil mMethodDialog;
    private final OrderPaymentMethodDialogUtil mPayDialog;
    private OrderDetailBean mOrder;

    /**
     * The presenter and both dialogs are built here from the host's context, so the host must
     * already have one when this object is constructed.
     */
    public ContinuePayment(BaseMvpQmuiFragment<?> host) {
        mHost = host;
        mPresenter.attachView(this);
        mMethodDialog = new ContinuePaymentDialogUtil(host.getContext(), true, true);
        mPayDialog = new OrderPaymentMethodDialogUtil(host.getContext(), true, true);
        mPayDialog.setListener(new OrderPaymentMethodDialogUtil.onNextListener() {
            @Override
            public void onPayNow(String paymentMethod) {
                mPayDialog.dismiss();
                pay(paymentMethod);
            }

            @Override
            public void onRefreshOrder(String paymentMethod) {
                // Refreshing starts over from the fetch, using the order stored by the last
                // fetchContinuePaySuccess.
                start(mOrder);
            }
        });
    }

    public void start(OrderDetailBean order) {
        mPresenter.fetchContinuePay(order);
    }

    @Override
    public void fetchContinuePaySuccess(OrderDetailBean order, ContinuePayBean result, List<PaymentMethodItemBean> methods) {
        mOrder = order;
        // The listener is set again on each fetch so that it captures this result and order. The
        // pay dialog's list is cleared first so that it holds only the picked method.
        mMethodDialog.setListener(method -> {
            mPayDialog.getMPaymentMethodList().clear();
            mPayDialog.getMPaymentMethodList().add(method);
            mPayDialog.show(result, method.getType(), order.getCurrency());
        });
        // A copy of the methods is passed, so the dialog gets its own list; the order's current
        // payment type is passed along with it.
        mMethodDialog.show(new ArrayList<>(methods), order.getPaymentType());
    }

    /**
     * Runs from Pay now, after fetchContinuePaySuccess has stored mOrder; the goods ids here are
     * the order items' numbers.
     */
    private void pay(String paymentType) {
        ArrayList<String> goodsIds = new ArrayList<>();
        for (OrderDetailBean.Items item : mOrder.getItems()) {
            goodsIds.add(item.getNo());
        }
        pay(mHost.getContext(), mOrder.getUuid(), paymentType, mOrder.getAmt(), goodsIds, mOrder.getPhone(), false);
    }

    /**
     * Pays an order: cash on delivery goes on to its SMS confirmation, a card to the card form;
     * isFirstPay for an order just placed, not for one paid on later.
     */
    static void pay(Context context, String orderUuid, String paymentType, double amt, ArrayList<String> goodsIds,
                    String phone, boolean isFirstPay) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("goodsIdList", goodsIds);
        bundle.putString("mPhoneNum", phone);
        // The two targets read different keys. COD gets orderId, the amount as a string (12.5
        // becomes "12.5") and isFirstPay. The card form gets payUuid, the amount as a double and
        // isContinuePay, which is the inverse of isFirstPay. Any type other than "COD", null
        // included, goes to the card form.
        if ("COD".equals(paymentType)) {
            bundle.putString("orderId", orderUuid);
            bundle.putString("cashbackAmt", String.valueOf(amt));
            bundle.putString("mPayType", paymentType);
            bundle.putBoolean("isFirstPay", isFirstPay);
            HolderActivity.startFragment(context, CODConfirmFragment.class, bundle);
        } else {
            bundle.putString("paymentType", paymentType);
            bundle.putBoolean("isContinuePay", !isFirstPay);
            bundle.putString("payUuid", orderUuid);
            bundle.putDouble("amt", amt);
            HolderActivity.startFragment(context, EditCardPayFragment.class, bundle);
        }
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void startLoading() {
        mHost.startProgressDialog(mHost.getContext());
    }

    @Override
    public void stopLoading() {
        mHost.stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }
}
