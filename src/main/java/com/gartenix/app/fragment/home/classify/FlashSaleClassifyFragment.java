/*
 * Lists the flash-sale goods of one category in a vertical list, fetched 20 at a time through
 * FlashSalePresenter; of its contract callbacks only fetchFlashSaleSuccess and fetchFail act here.
 * lazyFetchData makes the first request with the leading flag true, while pull-to-refresh and load
 * more pass false. The page counter is advanced before a load-more request and stepped back in
 * fetchFail, so page 1 replaces the adapter's list and later pages append. Tapping a row's buy
 * button opens GoodsDetailFragment inside HolderActivity.
 */
package com.gartenix.app.fragment.home.classify;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.FsChildAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartBuyDataBean;
import com.gartenix.app.bean.FlashSaleCategoryBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.HomeFlashSaleBean;
import com.gartenix.app.contract.FlashSaleContract;
import com.gartenix.app.fragment.GoodsDetailFragment;
import com.gartenix.app.presenter.FlashSalePresenter;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.hb.basemodel.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import butterknife.BindView;

/**
 * The flash-sale goods of one category (arg "categoryNo", all without it), 20 a page; "Buy" opens
 * the goods.
 */
public class FlashSaleClassifyFragment extends BaseMvpQmuiFragment<FlashSalePresenter> implements FlashSaleContract.View {

    @BindView(R.id.srl_fsGoods)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rlv_fsGoods)
    RecyclerView rlv_fsGoods;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    private boolean isHasMore = false;
    /**
     * Used when there are no arguments or the key is absent.
     */
    private String categoryNo = "all";
    private FsChildAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flash_sale_classify;
    }

    @Override
    public void initView() {
        mPresenter = new FlashSalePresenter();
        mPresenter.attachView(this);
        if (getArguments() != null) {
            categoryNo = getArguments().getString("categoryNo", "all");
        }
        mSwipeRefresh.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        mSwipeRefresh.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        mSwipeRefresh.setEnableLoadMore(false);
        mSwipeRefresh.setOnRefreshListener(refreshLayout -> {
            // The header closes after 1000 ms while page 1 is requested again.
            mSwipeRefresh.finishRefresh(1000);
            mCurrentPage = 1;
            mPresenter.fetchFlashSale(false, 0, mCurrentPage, mPageSize, categoryNo);
        });
        mSwipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (isHasMore) {
                // Advanced before the request; fetchFail undoes it, so a failed page 2 is asked
                // for again on the next pull.
                mCurrentPage++;
                mPresenter.fetchFlashSale(false, 0, mCurrentPage, mPageSize, categoryNo);
            }
            mSwipeRefresh.finishLoadMore();
        });
        rlv_fsGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with null data; the first success fills it through setNewInstance.
        mAdapter = new FsChildAdapter(getContext(), 0, null);
        mAdapter.setListener(bean -> {
            Bundle bundle = new Bundle();
            bundle.putString("uuid", bean.getUuid());
            // The goods page receives the row's uuid together with type "0".
            bundle.putString("type", "0");
            HolderActivity.startFragment(getContext(), GoodsDetailFragment.class, bundle);
        });
        rlv_fsGoods.setAdapter(mAdapter);
    }

    @Override
    protected void lazyFetchData() {
        // Uses mCurrentPage as it stands, which is 1 on the first load.
        mPresenter.fetchFlashSale(true, 0, mCurrentPage, mPageSize, categoryNo);
    }

    @Override
    public void fetchFlashSaleSuccess(HomeFlashSaleBean data) {
        isHasMore = data.getHasMorePages();
        // Load more follows hasMorePages, so it turns off after the last page.
        mSwipeRefresh.setEnableLoadMore(isHasMore);
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(data.getResults());
        } else {
            mAdapter.addData(data.getResults());
        }
    }

    @Override
    public void fetchCategoryData(List<FlashSaleCategoryBean> data) {
    }

    @Override
    public void fetchBuyDataSuccess(CartBuyDataBean data) {
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean data) {
    }

    @Override
    public void addCartSuccess(String message) {
    }

    @Override
    public void fetchFail(String message) {
        // Only load-more pages are stepped back; a failed first page stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ToastUtil.showToast(message);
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
