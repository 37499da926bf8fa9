/*
 * Shows the logged-in user's notification messages as a paged list with pull-to-refresh and
 * load-more. Each page is requested from the presenter, which answers through the contract
 * callbacks such as fetchNotificationSuccess and fetchReadSuccess. mCurrentPage and isHasMore are
 * shared by the refresh listener, the load-more listener, the empty-view retry button and the
 * success callback, and together they decide whether a response replaces or extends the list.
 * initWidget must create and attach the presenter before any fetch, because every fetch and read
 * request goes through mPresenter.
 */
package com.gartenix.app.fragment.notify;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.NotificationMessageAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.NotificationMessageBean;
import com.gartenix.app.contract.NotificationContract;
import com.gartenix.app.presenter.NotificationPresenter;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.SystemUtil;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class NotifyCenterFragment extends BaseMvpQmuiFragment<NotificationPresenter> implements NotificationContract.View {

    @BindView(R.id.rlv_notification)
    RecyclerView rlv_notification;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.srl_dashboard)
    SmartRefreshLayout srl_dashboard;
    @BindView(R.id.tv_open_notification_setting)
    TextView tv_open_notification_setting;


    //用来显示通知信息列表
    private List<NotificationMessageBean.NotificationMessageItem> mDatas;
    //适配器
    private NotificationMessageAdapter mAdapter;
    /**
     * Sent as the page size with every notification request.
     */
    private final int mPageSize = 20;
    /**
     * One-based page index. Page 1 replaces the list in fetchNotificationSuccess, and any higher
     * page is appended to it.
     */
    private int mCurrentPage = 1;
    /**
     * Copied from hasMorePages in the latest response. Load-more only advances the page while this
     * is true.
     */
    private boolean isHasMore = false;

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * The layout inflated for this screen; every bound view id must exist in it.
     */
    @Override
    public int getLayoutId() {
        return  R.layout.fragment_notify_center;
    }

    @Override
    public void initView() {
        initWidget();
    }

    /**
     * Both bound views share this handler, which switches on the clicked view's id.
     */
    @OnClick({R.id.iv_back,R.id.tv_open_notification_setting})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_open_notification_setting:
                SystemUtil.toSetting(getActivity());
                break;
            case R.id.iv_back:
               popBackStack();
                break;
        }
    }

    /**
     *  懒加载
     */
    @Override
    protected void lazyFetchData() {
        // When no user is logged in, nothing is requested and the list stays empty. On first
        // display mCurrentPage is still 1, so the result replaces the list.
        if(UserUtil.getInstance().isLogin()){
            mPresenter.fetchNotification(mCurrentPage,mPageSize);
        }
    }

    private void initWidget() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // The presenter is created and attached here rather than injected, so its callbacks reach
        // this view.
        mPresenter = new NotificationPresenter();
        mPresenter.attachView(this);
        // 初始化列表
        mDatas = new ArrayList<>();
        rlv_notification.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NotificationMessageAdapter(mDatas);
        // A tap sends the item's id and its adapter position. The position comes back in
        // fetchReadSuccess so that only that row is redrawn.
        mAdapter.setListener((item, pos) -> {
            mPresenter.fetchReadMessage(item.getId(),pos);
        });
        rlv_notification.setAdapter(mAdapter);
        srl_dashboard.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_dashboard.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_dashboard.setHeaderHeight(60);
        srl_dashboard.setFooterHeight(50);
        // Load-more stays off until a response reports further pages (see
        // fetchNotificationSuccess).
        srl_dashboard.setEnableLoadMore(false);
        srl_dashboard.setOnRefreshListener(refreshLayout -> {
            // Reset the paging so the next response replaces the list instead of appending to it.
            mCurrentPage = 1;
            isHasMore = false;
            // Closes the header after a 1000 ms delay, whether or not the request has returned
            // yet.
            srl_dashboard.finishRefresh(1000);
            if(UserUtil.getInstance().isLogin()){
                mPresenter.fetchNotification(mCurrentPage,mPageSize);
            }
        });
        srl_dashboard.setOnLoadMoreListener(refreshLayout -> {
            // For example, page 1 arrives with hasMorePages true. The next pull raises
            // mCurrentPage to 2, requests 20 more items and appends them.
            if (isHasMore) {
                mCurrentPage++;
                if(UserUtil.getInstance().isLogin()){
                    mPresenter.fetchNotification(mCurrentPage,mPageSize);
                    srl_dashboard.finishLoadMore(1000);
                }
            } else {
                // No further pages, so the footer is closed at once without a request.
                srl_dashboard.finishLoadMore();
            }

        });
    }

    /**
     * Builds the placeholder shown when page 1 comes back empty. Its button shows the progress
     * dialog and requests the current page again, without a login check. The progress dialog is
     * closed in fetchNotificationSuccess.
     */
    public View getEmptyView(){
        @SuppressLint("InflateParams") View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_notify, null);
        QMUIRoundButton mQmuiRoundButton = emptyView.findViewById(R.id.qrb_refreshNotify);
        mQmuiRoundButton.setChangeAlphaWhenPress(true);
        mQmuiRoundButton.setOnClickListener(view->{
            startProgressDialog(getContext());
            mPresenter.fetchNotification(mCurrentPage,mPageSize);
        });
        return  emptyView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops this fragment and still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchNotificationSuccess(NotificationMessageBean messageBean) {
        stopProgressDialog();
        // Switches from the QMUI empty view back to the refresh layout once data arrives.
        if (emptyView.getVisibility() == View.VISIBLE){
            emptyView.setVisibility(View.GONE);
            srl_dashboard.setVisibility(View.VISIBLE);
        }
        // On page 1, non-empty results replace the adapter data and an empty result installs the
        // placeholder. On later pages, empty results leave the list as it is.
        if(mCurrentPage == 1){
            if(DataUtil.idNotNull(messageBean.getResults())){
                mAdapter.setNewInstance(messageBean.getResults());
            }else{
                mAdapter.setEmptyView(getEmptyView());
            }
        }else {
            if(DataUtil.idNotNull(messageBean.getResults())){
                mAdapter.addData(messageBean.getResults());
            }
        }
        // Every response resets the paging flag and turns the load-more footer on or off to match
        // it.
        isHasMore = messageBean.getHasMorePages();
        srl_dashboard.setEnableLoadMore(isHasMore);
    }

    @Override
    public void fetchReadSuccess(int pos) {
        // A negative position is ignored. Otherwise that item is marked read and only its row is
        // rebound.
        if (pos>=0){
            mAdapter.getData().get(pos).setRead(true);
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void fetchReadFail(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void fetchFail(String errorMsg) {
        ToastUtil.showToast(errorMsg);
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
        // Releases the presenter once and clears the field, so a repeated destroy does not call it
        // again.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

}
