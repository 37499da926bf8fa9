/*
 * Shows the result of a paid order: the order id and, when given, the cashback amount from the
 * arguments, with a two-column grid of suggested goods loaded by the presenter. Tapping a
 * suggestion fetches its detail, and that result fills and opens a choice dialog. The dialog's buy
 * callback adds the chosen sku to the cart through both the presenter and MyApp, then logs the
 * add. On creation the screen posts EVENT_REFRESH_ORDER_STATE, and leaving for home, by button or
 * by back key, posts EVENT_DEEPLINK_HOME for other event-bus subscribers.
 */
package com.gartenix.app.fragment.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.CartAlsoListAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.GoodsRelationBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.contract.PayStatusContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.home.OrderFragment;
import com.gartenix.app.presenter.PayStatusPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.utils.AppsEventUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The payment result (args orderId, cashbackAmt): the order is paid; goods the user may also like,
 * each addable to the cart; on to the orders or back home.
 */
public class PayStatusFragment extends BaseMvpQmuiFragment<PayStatusPresenter> implements PayStatusContract.View {

    @BindView(R.id.tv_payDetail_describe)
    TextView tv_payDetailDescribe;
    @BindView(R.id.tv_lookOtherOrder)
    TextView tv_lookOtherOrder;
    @BindView(R.id.tv_paySBackHome)
    TextView tv_paySBackHome;
    @BindView(R.id.rlv_cartMightLike)
    RecyclerView rlv_cartMightLike;
    @BindView(R.id.tv_cashBackDescribe)
    TextView tv_cashBackDescribe;
    @BindView(R.id.tv_targetEmail)
    TextView tv_targetEmail;

    /**
     * Stays "" when there are no arguments or no orderId; it is shown in the description and
     * passed on to the order list.
     */
    private String mOrderId = "";
    private CartAlsoListAdapter mMightLikeAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_status;
    }

    @Override
    public void initView() {
        mPresenter = new PayStatusPresenter();
        mPresenter.attachView(this);
        Bundle args = getArguments();
        // Arguments may be null, so both values fall back to an empty string.
        mOrderId = args == null ? "" : args.getString("orderId", "");
        String cashback = args == null ? "" : args.getString("cashbackAmt", "");
        tv_payDetailDescribe.setText(getString(R.string.pay_status_describe, mOrderId));
        // An empty cashback hides the line, though its text is still set below.
        tv_cashBackDescribe.setVisibility(TextUtils.isEmpty(cashback) ? View.GONE : View.VISIBLE);
        tv_cashBackDescribe.setText(getString(R.string.pay_status_cashback, cashback));
        // No e-mail of the user is known here to show the receipt's address.
        tv_targetEmail.setVisibility(View.GONE);

        mMightLikeAdapter = new CartAlsoListAdapter(getContext(), new ArrayList<>());
        // Tapping a suggestion only loads its detail; the dialog opens later, in
        // fetchGoodsInfoSuccess.
        mMightLikeAdapter.setmListener(uuid -> mPresenter.fetchFSGoodsDetail(uuid));
        rlv_cartMightLike.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rlv_cartMightLike.setAdapter(mMightLikeAdapter);
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void buy(int count, boolean isIncrease, @NonNull String skuUuid, @NonNull String productUuid,
                            double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                // The presenter call and MyApp.addCart both receive the same count, isIncrease
                // flag and sku. addCartSuccess then shows the message and posts
                // EVENT_REFRESH_CART.
                mPresenter.operationAddGoods(count, isIncrease, skuUuid);
                MyApp.addCart(count, isIncrease, skuUuid, productUuid);
                AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(count), price);
                mChooseGoodsUtil.dismiss();
            }

            @Override
            public void lookForSizeChart(GoodsDetailInfoBean mGoodsInfoBase) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", mGoodsInfoBase);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
            }
        });
        // Posted from initView so that subscribers refresh the order's state after the payment.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
    }

    @Override
    protected void lazyFetchData() {
        // Loads the first page of ten suggestions, and only that page.
        mPresenter.fetchCLikeList(1, 10);
    }

    @OnClick({R.id.tv_lookOtherOrder, R.id.tv_paySBackHome})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_lookOtherOrder:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                // The order list opens with this order's id, and then this screen is popped.
                HolderActivity.startFragment(getContext(), OrderFragment.class, bundle);
                popBackStack();
                break;
            case R.id.tv_paySBackHome:
                // Home is reached by posting EVENT_DEEPLINK_HOME and clearing the holder stack;
                // the back key posts the same event.
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
                clearHolderStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchMightLikeData(ClassifyListBean result) {
        // Only the uuid, main photo and retail price of each result are copied into the adapter's
        // bean.
        List<GoodsRelationBean> goods = new ArrayList<>();
        for (ClassifyListBean.ClassifyItem item : result.getResults()) {
            GoodsRelationBean bean = new GoodsRelationBean();
            bean.setUuid(item.getUuid());
            bean.setMainPhoto(item.getMainPhoto());
            bean.setPriceRetail(item.getPriceRetail());
            goods.add(bean);
        }
        mMightLikeAdapter.setList(goods);
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        // The dialog is filled with the detail and its main photo before it is shown.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        ToastUtil.showToast(msg);
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void refreshWishFavorite(int position) {
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also posts EVENT_DEEPLINK_HOME, then leaves the key, and the return value, to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter after the base teardown.
        mPresenter.onDestroyView();
    }
}
