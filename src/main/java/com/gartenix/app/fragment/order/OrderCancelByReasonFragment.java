/*
 * Reads the order, item and mode flags from the arguments, lets the user pick a reason from a
 * bottom sheet and add a note, then sends both through OrderCancelPresenter. The request covers
 * the whole order or a single item. The refund flag picks the title, the reason list and the item
 * success message. Success toasts, posts the order-state refresh event and closes the screen.
 * Failure only toasts and leaves the form open.
 */
package com.gartenix.app.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.OrderDetailBean;
import com.gartenix.app.contract.OrderCancelContract;
import com.gartenix.app.presenter.OrderCancelPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Cancels an order or one of its items, or asks a refund for a received item, with a reason the
 * user picks and an optional note. Arguments: orderUuid, orderItemUuid, cancelAll, refund.
 */
public class OrderCancelByReasonFragment extends BaseMvpQmuiFragment<OrderCancelPresenter> implements OrderCancelContract.View {

    @BindView(R.id.tv_cancelType)
    TextView tv_cancelType;
    @BindView(R.id.et_reNote)
    EditText et_reNote;

    /**
     * Empty when the argument is missing; the whole-order path uses only mOrderUuid.
     */
    private String mOrderUuid = "";
    private String mOrderItemUuid = "";
    private boolean mCancelAll;
    private boolean mRefund;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_cancel_reason;
    }

    @Override
    public void initView() {
        // The presenter is created and attached before the arguments are read; onDestroy detaches
        // it.
        mPresenter = new OrderCancelPresenter();
        mPresenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderUuid = bundle.getString("orderUuid", "");
            mOrderItemUuid = bundle.getString("orderItemUuid", "");
            mCancelAll = bundle.getBoolean("cancelAll");
            mRefund = bundle.getBoolean("refund");
        }
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        TextView title = view.findViewById(R.id.tv_topTitle);
        // The refund flag wins over cancelAll, so a refund with cancelAll set still gets the
        // refund title.
        title.setText(mRefund ? R.string.order_refund_title : mCancelAll ? R.string.order_cancel_title : R.string.order_cancel_item_title);
        return view;
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.btn_postRefund, R.id.ll_choiceRefundType, R.id.iv_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.ll_choiceRefundType:
                // The lambda below captures this same array, so the tapped position always indexes
                // the list that was shown.
                String[] reasons = getResources().getStringArray(mRefund ? R.array.order_refund_reasons : R.array.order_cancel_reasons);
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getContext());
                for (String reason : reasons) {
                    builder.addItem(reason);
                }
                builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    // The chosen reason is kept only as the text of tv_cancelType, and submit
                    // reads it back from there.
                    tv_cancelType.setText(reasons[position]);
                }).build().show();
                break;
            case R.id.btn_postRefund:
                String reason = tv_cancelType.getText().toString();
                // Submitting is blocked until a reason has been put into tv_cancelType.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(getString(R.string.order_cancel_reason_missing));
                    return;
                }
                String remarks = et_reNote.getText().toString().trim();
                // The whole-order call sends only the order uuid. Both cancel and refund of a
                // single item send the item uuid together with the order uuid.
                if (mCancelAll) {
                    mPresenter.submitCancelAllReasonToService(mOrderUuid, reason, remarks);
                } else {
                    mPresenter.submitCancelReasonToService(mOrderItemUuid, mOrderUuid, reason, remarks);
                }
                break;
        }
    }

    @Override
    public void submitCancelSuccess(OrderDetailBean result) {
        // The item call answers for both cancels and refunds, so the message is chosen by mRefund.
        done(mRefund ? R.string.order_refund_done : R.string.order_cancel_item_done);
    }

    @Override
    public void submitCancelAllSuccess(OrderDetailBean result) {
        done(R.string.order_cancel_done);
    }

    private void done(int message) {
        ToastUtil.showToast(getString(message));
        // OrderClassifyFragment and OrderDetailFragment listen for this string and reload, so the
        // list and the detail show the new state.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
        popBackStack();
    }

    @Override
    public void submitCancelFail(String result) {
        ToastUtil.showToast(result);
    }

    @Override
    public void submitCancelAllFail(String result) {
        ToastUtil.showToast(result);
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
        super.onDestroy();
        // The view is detached after super.onDestroy().
        mPresenter.onDestroyView();
    }
}
