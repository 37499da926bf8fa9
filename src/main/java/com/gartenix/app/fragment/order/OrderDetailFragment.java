/*
 * Loads one order through OrderDetailPresenter and redraws the screen in fetchOrderDetailSuccess,
 * keeping the result in mOrder, which the action handlers read. Three presenters share this one
 * view. OrderPresenter handles pre-cancel, receipt and repurchase, and
 * LogisticsInformationPresenter handles tracking. A cancel or refund runs in two steps: a
 * pre-cancel request whose answer may first ask for confirmation, then
 * OrderCancelByReasonFragment. Between the steps, mCancelItem tells whether the whole order or one
 * item is meant. Refresh events from other screens fetch the order again.
 */
package com.gartenix.app.fragment.order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.LogisticTrackAdapter;
import com.gartenix.app.adapter.OrderDetailKindsAdapter;
import com.gartenix.app.adapter.OrderDownTimer;
import com.gartenix.app.adapter.OrderKindsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CreateAddressBean;
import com.gartenix.app.bean.LogisticTrackBean;
import com.gartenix.app.bean.OrderBean;
import com.gartenix.app.bean.OrderDetailBean;
import com.gartenix.app.bean.OrderPreCancelBean;
import com.gartenix.app.contract.LogisticsInformationContract;
import com.gartenix.app.contract.OrderContract;
import com.gartenix.app.fragment.pay.ContinuePayment;
import com.gartenix.app.contract.OrderDetailContract;
import com.gartenix.app.fragment.address.ShippingAddressFragment;
import com.gartenix.app.presenter.LogisticsInformationPresenter;
import com.gartenix.app.presenter.OrderDetailPresenter;
import com.gartenix.app.presenter.OrderPresenter;
import com.gartenix.app.ui.dialog.OrderDetailDialogUtil;
import com.gartenix.app.utils.MathUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One order ("orderId": its uuid or number): its state, address, items with their actions
 * (track, confirm receipt, review, refund, cancel), its total with the price breakdown, and the
 * order's own actions (cancel an unpaid order, change the address before shipping, buy again).
 */
public class OrderDetailFragment extends BaseMvpQmuiFragment<OrderDetailPresenter>
        implements OrderDetailContract.View, OrderContract.View, LogisticsInformationContract.View {

    private TextView tv_topTitle, tv_detailState, tv_detailNo, tv_detailDownTime, tv_detailReceiver,
            tv_detailAddress, tv_changeAddress, tv_detailTotal;
    private View btn_cancelOrder, btn_detailRepurchase, btn_detailPayNow;

    private String mOrderId = "";
    /**
     * The order from the last successful load; the click handlers read it when tapped.
     */
    private OrderDetailBean mOrder;
    private ContinuePayment mContinuePayment;
    /**
     * Set just before a pre-cancel request and read in openCancel when its answer arrives; null
     * means the whole order.
     */
    private OrderDetailBean.Items mCancelItem;
    /**
     * Kept so the tracking dialog can show the number of the shipment that was asked for.
     */
    private String mTrackUuid = "";
    /**
     * The adapter holds this same list, so it is refilled in place.
     */
    private final List<OrderDetailBean.Items> mItems = new ArrayList<>();
    private OrderDetailKindsAdapter mAdapter;
    private OrderDetailDialogUtil mPriceDialog;
    /**
     * At most one countdown runs; it is cancelled before a new one starts and in onDestroy.
     */
    private OrderDownTimer mDownTimer;
    private OrderPresenter mOrderPresenter;
    private LogisticsInformationPresenter mLogisticsPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView() {
        // Each presenter is attached to this fragment, and onDestroy detaches all three.
        mPresenter = new OrderDetailPresenter();
        mPresenter.attachView(this);
        mOrderPresenter = new OrderPresenter();
        mOrderPresenter.attachView(this);
        mLogisticsPresenter = new LogisticsInformationPresenter();
        mLogisticsPresenter.attachView(this);
        // EventBus throws when the same subscriber registers twice, so it registers only if it is
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mOrderId = getArguments().getString("orderId", "");
        }
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        tv_topTitle = view.findViewById(R.id.tv_topTitle);
        tv_detailState = view.findViewById(R.id.tv_detailState);
        tv_detailNo = view.findViewById(R.id.tv_detailNo);
        tv_detailDownTime = view.findViewById(R.id.tv_detailDownTime);
        tv_detailReceiver = view.findViewById(R.id.tv_detailReceiver);
        tv_detailAddress = view.findViewById(R.id.tv_detailAddress);
        tv_changeAddress = view.findViewById(R.id.tv_changeAddress);
        tv_detailTotal = view.findViewById(R.id.tv_detailTotal);
        btn_cancelOrder = view.findViewById(R.id.btn_cancelOrder);
        btn_detailRepurchase = view.findViewById(R.id.btn_detailRepurchase);
        btn_detailPayNow = view.findViewById(R.id.btn_detailPayNow);
        tv_topTitle.setText(R.string.order_detail_title);

        mAdapter = new OrderDetailKindsAdapter(mItems);
        mAdapter.setListener(this::lookForType);
        RecyclerView items = view.findViewById(R.id.rlv_detailItems);
        items.setLayoutManager(new LinearLayoutManager(getContext()));
        items.setAdapter(mAdapter);
        mPriceDialog = new OrderDetailDialogUtil(getContext(), true, true);

        view.findViewById(R.id.iv_back).setOnClickListener(v -> popBackStack());
        // The price breakdown opens only after an order has loaded.
        view.findViewById(R.id.rl_detailTotal).setOnClickListener(v -> {
            if (mOrder != null) {
                mPriceDialog.show(mOrder);
            }
        });
        tv_changeAddress.setOnClickListener(v -> changeAddress());
        btn_cancelOrder.setOnClickListener(v -> {
            // Clearing the item makes openCancel treat this as a whole-order cancel, and the empty
            // item uuid asks the pre-cancel check about the whole order.
            mCancelItem = null;
            mOrderPresenter.requestPreCancel(mOrder.getUuid(), "");
        });
        btn_detailRepurchase.setOnClickListener(v -> mOrderPresenter.requestRepurchase(mOrder.getUuid()));
        mContinuePayment = new ContinuePayment(this);
        btn_detailPayNow.setOnClickListener(v -> mContinuePayment.start(mOrder));
        return view;
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchOrderDetail(mOrderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            case "EVENT_REFRESH_ORDER_STATE":
            case "EVENT_REFRESH_ORDER_PAY_SUCCESS":
                mPresenter.fetchOrderDetail(mOrderId);
                break;
        }
    }

    @Override
    public void fetchOrderDetailSuccess(OrderDetailBean order) {
        if (order == null) {
            return;
        }
        mOrder = order;
        tv_detailState.setText(OrderKindsAdapter.Companion.stateName(getContext(), order.getState()));
        tv_detailNo.setText(getString(R.string.order_no, order.getNo()));
        tv_detailTotal.setText(MathUtil.Companion.formatPrice(order.getAmt(), order.getCurrency()));
        CreateAddressBean address = order.getAddress();
        if (address != null) {
            // The receiver line is first and middle name joined by one space, then two spaces and
            // the phone.
            tv_detailReceiver.setText(address.getFirstName() + " " + address.getMiddleName() + "  " + order.getPhone());
            // Built as "street number, zip city, country"; without an address the previous text is
            // left as it was.
            tv_detailAddress.setText(address.getStreet() + " " + address.getStreetNo() + ", " + address.getZipCode()
                    + " " + address.getCity() + ", " + address.getCountryName());
        }
        // Only CREATED counts as unpaid, and CREATED or PENDING counts as not shipped. CREATED
        // shows change-address, cancel and pay-now. PENDING shows change-address and repurchase.
        // Any other state shows only repurchase.
        boolean unpaid = "CREATED".equals(order.getState());
        boolean notShipped = unpaid || "PENDING".equals(order.getState());
        tv_changeAddress.setVisibility(notShipped ? View.VISIBLE : View.GONE);
        btn_cancelOrder.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        btn_detailPayNow.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        btn_detailRepurchase.setVisibility(unpaid ? View.GONE : View.VISIBLE);

        // Each reload cancels the old countdown first, so two timers never write to the same view.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        // getExpireAt() is compared with System.currentTimeMillis(), so left is in milliseconds;
        // zero or less hides the countdown. For example, an expiry 90 seconds ahead gives left =
        // 90000.
        long left = order.getExpireAt() - System.currentTimeMillis();
        if (unpaid && left > 0) {
            tv_detailDownTime.setVisibility(View.VISIBLE);
            mDownTimer = new OrderDownTimer(tv_detailDownTime, order.getExpireAt(), left, 1000);
            mDownTimer.start();
        } else {
            tv_detailDownTime.setVisibility(View.GONE);
        }

        // Currency and the unpaid flag are set before the items are replaced and notified, so the
        // rows bind with the current values.
        mAdapter.setCurrency(order.getCurrency());
        mAdapter.setIsUnpaid(unpaid);
        mItems.clear();
        mItems.addAll(order.getItems());
        mAdapter.notifyDataSetChanged();
    }

    /** An item's action button: "review", "refund", "lookLog", "receive" or "cancel". */
    private void lookForType(OrderDetailBean.Items item, String type) {
        // Each action is started with this order's state, except "receive", which confirms first.
        switch (type) {
            case "review":
                Bundle bundle = new Bundle();
                bundle.putString("orderItemUuid", item.getUuid());
                bundle.putString("goodsName", item.getProduct().getName());
                // The item's first SKU photo is used, or the product's main photo when the SKU has
                // none.
                bundle.putString("goodsPhoto", item.getSku().getPhotos().isEmpty()
                        ? item.getProduct().getMainPhoto() : item.getSku().getPhotos().get(0));
                HolderActivity.startFragment(getContext(), OrderReviewDetailFragment.class, bundle);
                break;
            case "refund":
            case "cancel":
                // The item is remembered so openCancel can pick the item uuid and its refund flag
                // when the answer comes.
                mCancelItem = item;
                mOrderPresenter.requestPreCancel(mOrder.getUuid(), item.getUuid());
                break;
            case "lookLog":
                // The uuid is stored before the request because the success callback uses it as
                // the track number.
                mTrackUuid = item.getTrackUuid();
                mLogisticsPresenter.checkLogisticTrack(mTrackUuid);
                break;
            case "receive":
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage(getString(R.string.order_confirm_receipt_ask))
                        .addAction(getString(R.string.order_no_thanks), (dialog, index) -> dialog.dismiss())
                        .addAction(0, getString(R.string.order_confirm_receipt), QMUIDialogAction.ACTION_PROP_POSITIVE,
                                (dialog, index) -> {
                                    dialog.dismiss();
                                    // Receipt is confirmed for the order uuid, not the item's.
                                    mOrderPresenter.receiveGoodsRequest(mOrder.getUuid());
                                })
                        .show();
                break;
        }
    }

    @Override
    public void preCancelSuccess(OrderPreCancelBean result) {
        if (result == null) {
            return;
        }
        // When the server asks for a prompt, its message is shown first, and only "go on" reaches
        // the reason form.
        if (result.getPrompt()) {
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setMessage(result.getMessage())
                    .addAction(getString(R.string.order_no_thanks), (dialog, index) -> dialog.dismiss())
                    .addAction(0, getString(R.string.order_go_on), QMUIDialogAction.ACTION_PROP_POSITIVE,
                            (dialog, index) -> {
                                dialog.dismiss();
                                openCancel(result.getCancelAll());
                            })
                    .show();
        } else {
            openCancel(result.getCancelAll());
        }
    }

    /** Opens the reason form for the whole order or for the item whose button was tapped. */
    private void openCancel(boolean cancelAll) {
        Bundle bundle = new Bundle();
        bundle.putString("orderUuid", mOrder.getUuid());
        // A tapped item whose getRefundAble() is true and whose answer has cancelAll false gives
        // item uuid, cancelAll false and refund true. The order button gives an empty item uuid,
        // cancelAll true and refund false.
        bundle.putString("orderItemUuid", mCancelItem == null ? "" : mCancelItem.getUuid());
        // A whole-order request always opens in whole-order mode, and an item request switches to
        // it when the server answers cancelAll.
        bundle.putBoolean("cancelAll", cancelAll || mCancelItem == null);
        bundle.putBoolean("refund", mCancelItem != null && mCancelItem.getRefundAble());
        HolderActivity.startFragment(getContext(), OrderCancelByReasonFragment.class, bundle);
    }

    /** The address form, applied to this order when saved. */
    private void changeAddress() {
        Bundle bundle = new Bundle();
        // The address form gets the order uuid, and the current address as JSON only when the
        // order has one.
        bundle.putBoolean("applyOrder", true);
        bundle.putString("orderUuid", mOrder.getUuid());
        if (mOrder.getAddress() != null) {
            bundle.putString("address", JsonUtils.serialize(mOrder.getAddress()));
        }
        HolderActivity.startFragment(getContext(), ShippingAddressFragment.class, bundle);
    }

    @Override
    public void receiveGoodsSuccess(String msg) {
        ToastUtil.showToast(msg);
        // This fragment is itself subscribed to the event, so it also reloads the order and its
        // buttons.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
    }

    @Override
    public void repurchaseSuccess(String msg) {
        ToastUtil.showToast(msg);
        // The cart screen is told to reload through its own event string.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void checkLogisticTrackSuccess(LogisticTrackBean result) {
        if (result == null) {
            return;
        }
        // A new bottom dialog is built for each answer, listing the tracks returned for
        // mTrackUuid.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_logistic_track, null);
        ((TextView) view.findViewById(R.id.tv_trackNo)).setText(getString(R.string.order_track_no, mTrackUuid));
        RecyclerView tracks = view.findViewById(R.id.rlv_track);
        tracks.setLayoutManager(new LinearLayoutManager(getContext()));
        tracks.setAdapter(new LogisticTrackAdapter(result.getTracks()));
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        // The dialog sits at the bottom at full screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void fetchOrderListSuccess(OrderBean result) {
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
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
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        // The event subscription, the countdown and all three presenters are released here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mPresenter.onDestroyView();
        mOrderPresenter.onDestroyView();
        mLogisticsPresenter.onDestroyView();
    }
}
