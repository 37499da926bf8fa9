/*
 * Loads pages of reward-point history items through a presenter and shows them in a list. Page 1
 * is requested when the fragment lazily fetches data. A first page with results replaces the
 * adapter content; otherwise a retry layout becomes the adapter's empty view. Later pages are
 * appended. A scroll-to-end listener asks for the next page only if the last response said more
 * pages exist. A failed later page moves the page counter back so it can be requested again. The
 * presenter is created in initView and released in onDestroy.
 */
package com.gartenix.app.fragment.earn.crecode;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.RewardsHistoryPointsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.HistoryPointsBean;
import com.gartenix.app.contract.HistoryPointsContract;
import com.gartenix.app.presenter.HistoryPointsPresenter;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardHistoryPointsFragment extends BaseMvpQmuiFragment<HistoryPointsPresenter> implements HistoryPointsContract.View {
    @BindView(R.id.rlv_moreHistoryPoints)
    RecycerLoadMoreScrollView rlv_moreHistoryPoints;
    @BindView(R.id.rlv_historyPoints)
    RecyclerView rlv_historyPoints;
    @BindView(R.id.srl_dashboardHistory)
    SmartRefreshLayout srl_dashboardHistory;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private RewardsHistoryPointsAdapter mAdapter;
    //当前页
    private int mCurrentPage = 1;
    /**
     * Sent unchanged with every request, including retries.
     */
    private final int mPageSize = 20;

    /**
     * Set from the last response's hasMorePages flag and cleared when a load-more request starts,
     * so reaching the end while a page is loading sends no second request.
     */
    private boolean isLoadMore = false;

    /**
     * Replaced in initWidget. The cast to ArrayList there holds because the list is always created
     * as an ArrayList.
     */
    private List<HistoryPointsBean.HistoryPointsItem> mData = new ArrayList<>();

    public static QMUIFragment newInstance() {
       return new RewardHistoryPointsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_points;
    }

    @Override
    public void initView() {
        initWidget();
    }

    private void initWidget() {
        // lazyFetchData, the scroll listener and the retry button all call mPresenter, so they
        // rely on it being created and attached here.
        mPresenter = new HistoryPointsPresenter();
        mPresenter.attachView(this);
        mData = new ArrayList<>();
        mAdapter = new RewardsHistoryPointsAdapter((ArrayList<HistoryPointsBean.HistoryPointsItem>) mData);
        rlv_historyPoints.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_historyPoints.setAdapter(mAdapter);

        rlv_moreHistoryPoints.setScrollViewListener(new RecycerLoadMoreScrollView.ScrollViewListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request and is rolled back on failure,
                // so a failed page is requested again on the next scroll.
                if (isLoadMore) {
                    // Example: page 1 returns hasMorePages true; the next scroll sets the flag
                    // false and requests page 2 with size 20, and the flag stays false until the
                    // page-2 response arrives.
                    isLoadMore = false;
                    mCurrentPage++;
                    mPresenter.fetchHistoryPoints(mCurrentPage, mPageSize);
                }
            }

            @Override
            public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {

            }
        });

    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchHistoryPoints(mCurrentPage, mPageSize);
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

    /**
     * Inflates a new retry layout on each call. Its button re-requests mCurrentPage, which is
     * still 1 when this view comes from the first-page path.
     */
    public View getEmptyCouponView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_coupon_order, null);
        QMUIRoundButton qrb_refreshOrder = view.findViewById(R.id.qrb_refreshOrder);
        qrb_refreshOrder.setChangeAlphaWhenPress(true);
        qrb_refreshOrder.setOnClickListener(view1 -> {
            // Shows the progress dialog directly here, before the request is sent.
            startProgressDialog(getContext());
            mPresenter.fetchHistoryPoints(mCurrentPage, mPageSize);

        });
        return view;
    }

    @Override
    public void fetchHistoryPointsSuccess(HistoryPointsBean entity) {
        // Any response hides the empty view and shows the refresh layout again.
        if (emptyView.getVisibility() == View.VISIBLE){
            emptyView.setVisibility(View.GONE);
            srl_dashboardHistory.setVisibility(View.VISIBLE);
        }
        if (entity!=null){
            // Taken before the page check, so it also sets whether a first page can be followed by
            // more.
            isLoadMore = entity.getHasMorePages();
            if (mCurrentPage == 1){
                // On page 1, non-empty results replace the adapter content; otherwise the adapter
                // shows the retry layout.
                if (DataUtil.idNotNull(entity.getResults())){
                    mAdapter.setNewInstance(entity.getResults());
                }else {
                    mAdapter.setEmptyView(getEmptyCouponView());
                }
            }else {
                // On pages after the first, results are appended after the items already loaded.
                mAdapter.addData(entity.getResults());
            }
        }

    }

    @Override
    public void fetchHistoryPointsFail(String errorMsg) {
        if (emptyView.getVisibility() == View.VISIBLE){
            emptyView.setVisibility(View.GONE);
            srl_dashboardHistory.setVisibility(View.VISIBLE);
        }
        // Example: page 3 fails, so mCurrentPage goes back to 2 and loading is re-enabled, and the
        // next scroll asks for page 3 again. A failure on page 1 leaves both the counter and the
        // flag unchanged.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            isLoadMore = true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check lets onDestroy run more than once without error, because the presenter is
        // released and cleared the first time.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

}
