/*
 * Success screen shown after a cash-on-delivery order is verified. It reads the order id from its
 * arguments. Its two buttons post EventBus events and pop the screen, and one of them also opens
 * the order detail. Back posts the home event and pops back to the order detail screen.
 */
package com.gartenix.app.fragment.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.fragment.order.OrderDetailFragment;
import com.hb.basemodel.event.RefreshDataEvent;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public class CODVerifySuccessFragment extends BaseMvpQmuiFragment {
    private String mOrderId;

    @Override
    public void initView() {
        initBundle();
        initWidget();
    }

    @OnClick({R.id.tv_lookOtherOrder, R.id.tv_paySBackHome})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            // Posts the home and pay-success refresh events, opens the order detail for mOrderId,
            // then removes this screen.
            case R.id.tv_lookOtherOrder:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_PAY_SUCCESS"));
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                HolderActivity.startFragment(getContext(), OrderDetailFragment.class, bundle);
                popBackStack();
                break;
            // Posts only the home event before popping.
            case R.id.tv_paySBackHome:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
                popBackStack();
                break;
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOrderId = bundle.getString("orderId");
        }
    }

    private void initWidget() {
        // Light status bar mode for this screen's activity.
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cod_verify_success;
    }

    /**
     * Consumes back; unlike the buttons it pops back to the OrderDetailFragment class instead of
     * just this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
            popBackStack(OrderDetailFragment.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
