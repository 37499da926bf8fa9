package com.gartenix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.AddMoreGoodsContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.presenter.AddMoreGoodsPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * More goods to add to the cart, e.g. to reach free shipping: the goods of a category (arg
 * "categoryNo", the best sellers "P01" without it), 20 a page, with favourites and add to cart /
 * buy now.
 */
public class AddMoreGoodsFragment extends BaseMvpQmuiFragment<AddMoreGoodsPresenter> implements AddMoreGoodsContract.View {

    @BindView(R.id.v_inflater)
    LinearLayout v_inflater;
    @BindView(R.id.srl_addMore)
    SmartRefreshLayout srl_addMore;
    @BindView(R.id.rlv_goodsContainer)
    RecyclerView rlv_goodsContainer;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    private boolean isLoadMore = false;
    private String mCategoryNo = "";
    private GoodsStaggeredAdapter mAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_more_goods;
    }

    @Override
    public void initView() {
        mPresenter = new AddMoreGoodsPresenter();
        mPresenter.attachView(this);
        StatusBarUtils.setStatusBarView(getContext(), v_inflater);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mCategoryNo = arguments.getString("categoryNo", "P01");
        tv_topTitle.setText(R.string.add_more_goods_title);

        srl_addMore.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_addMore.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_addMore.setEnableLoadMore(false);
        srl_addMore.setOnRefreshListener(refreshLayout -> {
            srl_addMore.finishRefresh(1000);
            lazyFetchData();
        });
        srl_addMore.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                mCurrentPage++;
                mPresenter.fetchGoodsList(mCategoryNo, mCurrentPage, mPageSize);
            }
            srl_addMore.finishLoadMore();
        });
        rlv_goodsContainer.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rlv_goodsContainer.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_add_more_list", new ArrayList<>());
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            @Override
            public void operationFavoriteAdd(String uuid, int position) {
                mPresenter.operationFavoriteAdd(uuid, position);
            }

            @Override
            public void operationFavoriteCancel(String uuid, int position) {
                mPresenter.operationFavoriteCancel(uuid, position);
            }

            @Override
            public void operationAddToCart(String uuid) {
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rlv_goodsContainer.setAdapter(mAdapter);

        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean goodsInfo) {
                if (goodsInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", goodsInfo);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
            }

            @Override
            public void buy(int count, boolean increase, String skuUuid, String goodsId, double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                if (!UserUtil.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("isBuyNow", isBuyNow);
                    startActivity(intent);
                    return;
                }
                if (isBuyNow) {
                    buyNow(count, skuUuid, goodsId, paymentGoodsBeanList);
                } else {
                    mPresenter.operationAddGoods(count, increase, skuUuid);
                    MyApp.addCart(count, increase, skuUuid, goodsId);
                    AppsEventUtils.logAddToCartEvent(goodsId, String.valueOf(count), price);
                }
                mChooseGoodsUtil.dismiss();
            }
        });
    }

    /**
     * Opens the payment screen with a one-item order of the chosen SKU.
     */
    private void buyNow(int count, String skuUuid, String goodsId, List<PaymentGoodsBean> paymentGoodsBeanList) {
        CartItemReqBean cart = new CartItemReqBean();
        List<CartItemReqBean.Items> items = new ArrayList<>();
        CartItemReqBean.Items item = new CartItemReqBean.Items();
        item.setQuantity(count);
        item.setSkuUuid(skuUuid);
        item.setProductUuid(goodsId);
        items.add(item);
        cart.setItems(items);
        cart.setPlatform("ANDROID");
        cart.setType("0");
        cart.setXplatform("ANDROID");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", true);
        bundle.putString("region", LocaleUtil.getInstance().getRegion());
        bundle.putString("phoneNum", "");
        bundle.putString("orderForm", JsonUtils.serialize(cart));
        PaymentGoodsListBean paymentGoodsListBean = new PaymentGoodsListBean();
        paymentGoodsListBean.setPaymentGoodsListBean(paymentGoodsBeanList);
        bundle.putSerializable("paymentGoodsList", paymentGoodsListBean);
        HolderActivity.startFragment(getContext(), PaymentFragment.class, bundle);
    }

    @Override
    protected void lazyFetchData() {
        mCurrentPage = 1;
        emptyView.show(true);
        mPresenter.fetchGoodsList(mCategoryNo, mCurrentPage, mPageSize);
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        if (view.getId() == R.id.iv_back) {
            popBackStack();
        }
    }

    @Override
    public void loadMatchViewStatus(int loadStatus) {
        emptyView.hide();
    }

    @Override
    public void fetchSuccess(ClassifyListBean result) {
        isLoadMore = result.getHasMorePages();
        srl_addMore.setEnableLoadMore(isLoadMore);
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            if (!DataUtil.idNotNull(result.getResults())) {
                mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nogoods, null));
            }
        } else {
            mAdapter.addData(result.getResults());
        }
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
    }

    @Override
    public void refreshWishFavorite(int position) {
        mAdapter.getData().get(position).setUserIsCollection(true);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
        mAdapter.getData().get(position).setUserIsCollection(false);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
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
        mPresenter.onDestroyView();
    }
}
