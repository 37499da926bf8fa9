/*
 * Shows the user's reward-point total, and when it was last updated, above two tabs holding
 * Re_RedeemFragment and Re_InfomationFragment. It has its own RedeemPresenter and reads only the
 * points and the update time from the redeem-list response. It also listens on EventBus for
 * EVENT_REFRESH_POINTS, which Re_RedeemFragment posts after a redemption, and fetches again when
 * that arrives.
 */
package com.gartenix.app.fragment.earn.reward;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.BaseFragmentAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.RedeemBean;
import com.gartenix.app.contract.RedeemContract;
import com.gartenix.app.presenter.RedeemPresenter;
import com.gartenix.app.utils.StringUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;

/**
 * My reward points, with tabs to redeem them for coupons and to read how they are earned.
 */
public class Re_dashboardFragment extends BaseMvpQmuiFragment<RedeemPresenter> implements RedeemContract.View {

    @BindView(R.id.tv_db_point)
    TextView tv_db_point;
    @BindView(R.id.tb_rewardFun)
    QMUITabSegment mTabSegment;
    @BindView(R.id.vp_rewardFun)
    ViewPager vp_container;
    @BindView(R.id.tv_updateEarnT)
    TextView tv_updateEarnT;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_re_dashboard;
    }

    @Override
    public void initView() {
        mPresenter = new RedeemPresenter();
        mPresenter.attachView(this);
        // EventBus throws when the same subscriber registers twice, so registration is guarded
        // here, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<QMUIFragment> pages = new ArrayList<>();
        pages.add(new Re_RedeemFragment());
        pages.add(Re_InfomationFragment.newInstance());
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.reward_tabs));
        vp_container.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), pages, titles));
        mTabSegment.setupWithViewPager(vp_container);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchRedeemList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Any other RefreshDataEvent message is ignored.
        if ("EVENT_REFRESH_POINTS".equals(event.getmMsg())) {
            mPresenter.fetchRedeemList();
        }
    }

    @Override
    public void fetchRedeemSuccess(RedeemBean result) {
        if (result == null) {
            return;
        }
        tv_db_point.setText(String.valueOf(result.getPoints()));
        // A zero or negative updatedAt leaves the update line as it was, whether that text came
        // from the layout or from an earlier response.
        if (result.getUpdatedAt() > 0) {
            tv_updateEarnT.setText(getString(R.string.reward_updated, StringUtils.getEnDateFormat(result.getUpdatedAt())));
        }
    }

    @Override
    public void redeemSuccess(String msg) {
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
    }

    /**
     * No progress dialog here; the redeem tab shows its own dialog for the same kind of request.
     */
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
        // Unregisters before releasing the presenter, so no later event can start a fetch through
        // it.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
    }
}
