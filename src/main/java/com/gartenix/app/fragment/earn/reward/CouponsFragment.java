/*
 * Hosts three coupon-related pages in a ViewPager linked to a tab strip: CouponRecodePFragment for
 * types 0 and 1, then RewardHistoryPointsFragment. The tab titles come from the reward_d_items
 * string array.
 */
package com.gartenix.app.fragment.earn.reward;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.BaseFragmentAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.fragment.earn.crecode.CouponRecodePFragment;
import com.gartenix.app.fragment.earn.crecode.RewardHistoryPointsFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * My coupons in three tabs: available, used and expired.
 */
public class CouponsFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.tb_rewardFun)
    QMUITabSegment mTabSegment;
    @BindView(R.id.vp_rewardFun)
    ViewPager vp_container;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    public void initView() {
        List<QMUIFragment> pages = new ArrayList<>();
        // Type 0 lists unused coupons and type 1 lists used ones.
        pages.add(CouponRecodePFragment.newInstance(0));
        pages.add(CouponRecodePFragment.newInstance(1));
        pages.add(RewardHistoryPointsFragment.newInstance());
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.reward_d_items));
        vp_container.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), pages, titles));
        // A limit equal to the page count keeps all three pages attached once created, so they are
        // not destroyed as the user switches tabs.
        vp_container.setOffscreenPageLimit(pages.size());
        mTabSegment.setupWithViewPager(vp_container);
    }

    /**
     * Nothing to load at this level; each page fetches its own list.
     */
    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        popBackStack();
    }
}
