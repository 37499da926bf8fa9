/*
 * Shows a signed-in user's store-credit entries in a list, fetched through ScPresenter 20 at a
 * time. initView attaches the presenter, gives the adapter the mData list and listens for the
 * scroll view reaching its end. lazyFetchData asks for the current page, and the presenter answers
 * through fetchScHistorySuccess or fetchFail. Those callbacks share mCurrentPage and isLoadMore,
 * so one next page is requested at a time and a failed page can be asked for again.
 */
package com.gartenix.app.fragment.earn.sc_c;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ScHistoryAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.MeBindCPBean;
import com.gartenix.app.bean.ScCashBean;
import com.gartenix.app.contract.ScContract;
import com.gartenix.app.presenter.ScPresenter;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The store-credit history: every credit and debit, newest first; 20 a page, the next page when
 * scrolled to the end.
 */
public class ScHistoryFragment extends BaseMvpQmuiFragment<ScPresenter> implements ScContract.View {

    @BindView(R.id.rlv_historyCs)
    RecyclerView rlv_historyCs;
    @BindView(R.id.rlm_moreCsHistory)
    RecycerLoadMoreScrollView rlm_moreCsHistory;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * True only after a reply reports more pages, and cleared as a request goes out, so repeated
     * end-of-scroll callbacks during one request ask for the next page once.
     */
    private boolean isLoadMore;
    private final List<ScCashBean.CashItem> mData = new ArrayList<>();
    private ScHistoryAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sc_history;
    }

    @Override
    public void initView() {
        mPresenter = new ScPresenter();
        mPresenter.attachView(this);
        mAdapter = new ScHistoryAdapter(mData);
        rlv_historyCs.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_historyCs.setAdapter(mAdapter);
        rlm_moreCsHistory.setScrollViewListener(new RecycerLoadMoreScrollView.ScrollViewListener() {
            @Override
            public void onLoadMore() {
                if (isLoadMore) {
                    isLoadMore = false;
                    mCurrentPage++;
                    mPresenter.fetchScHistory(mCurrentPage, mPageSize);
                }
            }

            @Override
            public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchScHistory(mCurrentPage, mPageSize);
    }

    @Override
    public void fetchScHistorySuccess(ScCashBean result) {
        if (result == null) {
            return;
        }
        isLoadMore = result.getHasMorePages();
        // Page 1 replaces the list and later pages append: with 25 entries, page 1 gives 20 rows
        // and page 2 adds 5, for 25.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        mData.addAll(result.getResults());
        // mData is the list handed to the adapter in initView, so the redraw shows the change.
        mAdapter.notifyDataSetChanged();
        if (mData.isEmpty()) {
            emptyView.show(getString(R.string.wallet_history_empty), null);
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void fetchBindCashInfoSuccess(MeBindCPBean result) {
    }

    @Override
    public void fetchFail(String failReason) {
        // A failed later page steps mCurrentPage back and turns loading on again, so the next
        // scroll asks for the same page. A failed first page leaves both unchanged.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            isLoadMore = true;
        }
        ToastUtil.showToast(failReason);
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyView();
    }
}
