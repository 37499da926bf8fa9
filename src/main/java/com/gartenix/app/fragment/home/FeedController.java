/*
 * Shows a home-tab feed as a two-column staggered grid with pull-to-refresh and paged loading, and
 * routes item, gallery, favorite, cart and message taps. Requests go through FeedPresenter, which
 * answers by calling back into the FeedContract.View methods here. fetchSuccess merges each page
 * into both mFeedList and the adapter, and the favorite callbacks flip one item's flag. Paging
 * state is shared by mCurrentPage, isLoadMore and isPrepared: a refresh or empty-view retry resets
 * to page 1, and a load-more pull advances the page only while the last response reported more
 * pages. The presenter must be created in initView before any fetch is issued.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.FeedAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.FeedDataBean;
import com.gartenix.app.contract.FeedContract;
import com.gartenix.app.fragment.feed.FeedDetailFragment;
import com.gartenix.app.presenter.FeedPresenter;
import com.gartenix.app.ui.PackageCheckUtil;
import com.gartenix.app.ui.dialog.GDGalleryDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.StatusBarUtils;
import com.gartenix.app.utils.WhatsAppUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedController extends BaseMvpController<FeedPresenter> implements FeedContract.View {

    private FeedAdapter mAdapter;
    /**
     * mCurrentPage is the page last requested, starting at 1; mPageSize is sent unchanged with
     * every request.
     */
    private int mCurrentPage = 1, mPageSize = 20;
    /**
     * isPrepared turns true on the first successful response and then stops onRefreshView from
     * fetching again; isLoadMore mirrors the server's hasMorePages flag and gates the load-more
     * pull.
     */
    private boolean isPrepared = false, isLoadMore = false;
    /**
     * Parallel copy of the adapter's items; item clicks index into it, so each page must be
     * appended here and to the adapter in the same order.
     */
    private List<FeedDataBean.FeedDto> mFeedList = new ArrayList<>();
    private GDGalleryDialogUtil mGdGalleryDialogUtil;
    private View mNoDateView;

    @BindView(R.id.iv_feed_cart)
    ImageView iv_feed_cart;
    @BindView(R.id.iv_feed_message)
    ImageView iv_feed_message;
    @BindView(R.id.tv_reviews)
    TextView tv_reviews;
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.srl_feed)
    SmartRefreshLayout srl_feed;
    @BindView(R.id.rv_feed)
    RecyclerView rlv_feed;

    public FeedController(Context context) {
        super(context);
        View vLayout = LayoutInflater.from(context).inflate(R.layout.feed_layout, this, true);
        ButterKnife.bind(this, vLayout);
        initTopBar();
        initView();
        // Must run after initView, since that is where mPresenter is created; the first page is
        // requested right away.
        onRefreshView();
    }

    /**
     * Requests the first page only until a response has arrived; later calls do nothing, so
     * reloads go through the refresh listener or the empty-view button.
     */
    public void onRefreshView() {
        if (!isPrepared) {
            mPresenter.fetchFeedList(mCurrentPage, mPageSize);
        }
    }

    private void initView() {

        mPresenter = new FeedPresenter();
        mPresenter.attachView(this);

        srl_feed.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_feed.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_feed.setHeaderHeight(60);
        srl_feed.setFooterHeight(50);
        // Load more stays off until a response reports further pages.
        srl_feed.setEnableLoadMore(false);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rlv_feed.setLayoutManager(staggeredGridLayoutManager);
        // 10 dp spacing between cells, converted to pixels for this screen.
        rlv_feed.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));

        mAdapter = new FeedAdapter(mFeedList);
        mAdapter.setAnimationEnable(false);
        mAdapter.setListener(new FeedAdapter.OnFavoriteListener() {
            @Override
            public void operationGalleryClick(int position, List<String> mPics) {
                // buildData takes an ArrayList, so the picture list is cast before the dialog
                // opens at the tapped index.
                mGdGalleryDialogUtil.buildData((ArrayList<String>) mPics);
                mGdGalleryDialogUtil.show(position);
            }

            @Override
            public void operationFavoriteAdd(String goodId, int position) {
                mPresenter.operationFavoriteAdd(goodId, position);
            }

            @Override
            public void operationFavoriteCancel(String goodId, int position) {
                mPresenter.operationFavoriteCancel(goodId, position);
            }
        });
        rlv_feed.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Reads from mFeedList rather than the adapter data, so it relies on the two lists
            // staying in step.
            bundle.putSerializable("mFeedInfoBase", mFeedList.get(position));
            HolderActivity.startFragment(getContext(), FeedDetailFragment.class, bundle);
        });

        srl_feed.setOnRefreshListener(refreshLayout -> {
            // Starts over at page 1 and clears isLoadMore, so a load-more pull made before the new
            // first page arrives does nothing; the header closes after a 1000 ms delay regardless
            // of when the response comes.
            mCurrentPage = 1;
            isLoadMore = false;
            srl_feed.finishRefresh(1000);
            mPresenter.fetchFeedList(mCurrentPage, mPageSize);
        });

        srl_feed.setOnLoadMoreListener(refreshLayout -> {
            // Example: page 1 came back with hasMorePages true, so this pull requests page 2; once
            // a page reports false, further pulls only close the footer.
            if (isLoadMore) {
                mCurrentPage = mCurrentPage + 1;
                mPresenter.fetchFeedList(mCurrentPage, mPageSize);
                srl_feed.finishLoadMore(1000);
            } else {
                srl_feed.finishLoadMore();
            }
        });
        // Created after the adapter listener is set; the listener reads it only when a picture is
        // tapped, by which time it exists.
        mGdGalleryDialogUtil = new GDGalleryDialogUtil(getContext(), true, true);
    }

    private void initTopBar() {
        StatusBarUtils.setStatusBarView(getContext(), fl_inflate);
    }

    @OnClick({R.id.iv_feed_cart, R.id.iv_feed_message})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_feed_cart:
                // The cart tap does not navigate here; it only broadcasts the event on the default
                // EventBus.
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;
            case R.id.iv_feed_message:
                checkWhatsInstall();
                break;
        }
    }

    /**
     * 已安装whatsAPP时打开与客服号码的聊天，否则提示未安装
     */
    private void checkWhatsInstall() {

        String noInstallWhatsAppHint = getContext().getResources().getString(R.string.goods_detail_no_install_whats_hint);
        //检测手机内部是否安装whatsAPP
        boolean isAppInstalled = PackageCheckUtil.isAppInstalled(getContext(), "com.whatsapp");
        String mEntrance = SPManager.sGetString("SP_CONTACT_WHATS_NUMBER");

        if (!isAppInstalled) {
            ToastUtil.showToast(noInstallWhatsAppHint);
        } else {
            // If WhatsApp is installed but no contact number is stored, the tap does nothing.
            if (!TextUtils.isEmpty(mEntrance)) {
                //唤起whatsup聊天
                WhatsAppUtil.chatInWhatsApp(getContext(), mEntrance);
            }
        }
    }

    /**
     * 暂无数据
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nodata, null);
        QMUIRoundButton qmui_refreshOrder = view.findViewById(R.id.qrb_refreshOrder);
        // Same reset as the pull-to-refresh listener, plus a progress dialog while the first page
        // reloads.
        qmui_refreshOrder.setOnClickListener(view1 -> {
            startLoading();
            mCurrentPage = 1;
            isLoadMore = false;
            srl_feed.finishRefresh(1000);
            mPresenter.fetchFeedList(mCurrentPage, mPageSize);
        });
        return view;
    }

    /**
     * 到达底部
     */
    private View getNoEndView() {
        // Kept in mNoDateView as well as returned; added as the adapter footer when the last page
        // is reached.
        mNoDateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_no_more, null);
        return mNoDateView;
    }

    /**
     * 网络异常
     */
    private View getNoNetView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_net, null);
        QMUIRoundButton qmui_refreshNet = view.findViewById(R.id.qrb_refreshNet);
        qmui_refreshNet.setOnClickListener(view1 -> {
            // The retry only refetches for a logged-in user, and it repeats the current page
            // rather than resetting to 1.
            if (UserUtil.getInstance().isLogin()) {
                showProgressDialog();
                mPresenter.fetchFeedList(mCurrentPage, mPageSize);
            }
        });
        return view;
    }

    @Override
    public void showErrorTip(String error) {

    }

    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void fetchSuccess(FeedDataBean dataBean) {
        isPrepared = true;
        if (dataBean != null) {
            // Read before the page branch so the footer and load-more state below reflect this
            // response.
            isLoadMore = dataBean.getHasMorePages();
            if (mCurrentPage == 1) {
                mFeedList.clear();
                // An empty first page clears the list, shows the empty view and turns load-more
                // off.
                if (DataUtil.idNotNull(dataBean.getResults())) {
                    mFeedList.addAll(dataBean.getResults());
                    mAdapter.setNewInstance(dataBean.getResults());
                } else {
                    mAdapter.setNewInstance(new ArrayList<>());
                    mAdapter.setEmptyView(getEmptyView());
                    srl_feed.setEnableLoadMore(false);
                }
            } else {
                // Later pages are appended to both lists in the same order.
                mFeedList.addAll(dataBean.getResults());
                mAdapter.addData(dataBean.getResults());
            }
            if (!isLoadMore) {
                // The footer check keeps repeated last-page responses, such as after a refresh,
                // from stacking more than one end marker.
                if (!mAdapter.hasFooterLayout()) {
                    mAdapter.addFooterView(getNoEndView());
                }
            } else {
                srl_feed.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void fetchFail(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void fetchNetWorkState(boolean isNetWork) {
        if (!isNetWork) {
            // Only the offline case changes the view; a true state leaves the current content as
            // it is.
            mAdapter.setEmptyView(getNoNetView());
        }
    }

    @Override
    public void refreshWishFavorite(int position) {
        // Flips the flag on the item in place and redraws only that row, then broadcasts
        // REFRESH_WISHLIST_FAVORITE on the default EventBus.
        FeedDataBean.FeedDto favorite = mAdapter.getData().get(position);
        favorite.setUserIsCollection(true);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
        // Mirror of refreshWishFavorite with the flag cleared.
        FeedDataBean.FeedDto favorite = mAdapter.getData().get(position);
        favorite.setUserIsCollection(false);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }
}
