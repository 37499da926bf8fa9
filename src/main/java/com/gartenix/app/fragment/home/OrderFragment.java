/*
 * Shows the user's orders as one ViewPager2 page per entry of the order_tabs array. Each page is
 * an OrderClassifyFragment built with the matching entry of order_tab_states, and a QMUI tab
 * segment is bound to the pager. The starting tab comes from the arguments. The presenter fetches
 * the shop's top tip on the lazy fetch: the tip is shown only when its content is non-empty and
 * hidden on failure. A WhatsApp button opens a chat with the stored contact number.
 */
package com.gartenix.app.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.HomeTopTipsBean;
import com.gartenix.app.bean.OrderTitleBean;
import com.gartenix.app.contract.OrderListContract;
import com.gartenix.app.fragment.order.OrderClassifyFragment;
import com.gartenix.app.presenter.OrderListPresenter;
import com.gartenix.app.ui.PackageCheckUtil;
import com.gartenix.app.utils.WhatsAppUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The user's orders, one tab per state (all, unpaid, processing, shipped, completed), with the
 * shop's tip above them. Opens on the tab given as "index", or on the unpaid tab when a payment
 * screen hands over its "orderId".
 */
public class OrderFragment extends BaseMvpQmuiFragment<OrderListPresenter> implements OrderListContract.View {

    @BindView(R.id.ts_order)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.vp_order)
    ViewPager2 vp_order;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_activityTip)
    TextView tv_activityTip;

    /**
     * The order of this list is the tab order and the pager order; both the page adapter and the
     * tab builder read it by position.
     */
    private final List<OrderTitleBean> mTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        mPresenter = new OrderListPresenter();
        mPresenter.attachView(this);
        tv_topTitle.setText(R.string.me_my_orders);

        String[] names = getResources().getStringArray(R.array.order_tabs);
        String[] states = getResources().getStringArray(R.array.order_tab_states);
        // Names and states are paired by position, so order_tab_states needs at least as many
        // entries as order_tabs, or the loop runs out of bounds.
        for (int i = 0; i < names.length; i++) {
            mTitles.add(new OrderTitleBean(names[i], states[i]));
        }
        vp_order.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page is built from its tab's title entry, so page n always lists the orders
                // of tab n's state.
                return OrderClassifyFragment.newInstance(mTitles.get(position).getMatchTitle());
            }

            @Override
            public int getItemCount() {
                return mTitles.size();
            }
        });
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        tabBuilder.setSelectColor(getResources().getColor(R.color.theme_color))
                .setNormalColor(getResources().getColor(R.color.text_main));
        for (OrderTitleBean title : mTitles) {
            QMUITab tab = tabBuilder.build(getContext());
            tab.setText(title.getTitle());
            mTabSegment.addTab(tab);
        }
        // Bound only after every tab is added, so the segment and the pager both count the same
        // number of entries.
        mTabSegment.setupWithViewPager(vp_order);

        Bundle bundle = getArguments();
        int index = 0;
        if (bundle != null) {
            // An explicit "index" always wins. Without one, a non-empty "orderId" picks tab 1 and
            // anything else picks tab 0. For example, MeController's unpaid shortcut passes index
            // 1, and a bundle holding only an orderId also lands on tab 1.
            index = bundle.getInt("index", TextUtils.isEmpty(bundle.getString("orderId")) ? 0 : 1);
        }
        // Jumps straight to the tab without a scroll animation through the tabs before it.
        vp_order.setCurrentItem(index, false);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchActionTopTips();
    }

    @OnClick({R.id.iv_back, R.id.iv_whats})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_whats:
                String number = SPManager.sGetString("SP_CONTACT_WHATS_NUMBER");
                // Without WhatsApp installed the user gets a hint. With it installed but no stored
                // number, the tap does nothing.
                if (!PackageCheckUtil.isAppInstalled(getContext(), "com.whatsapp")) {
                    ToastUtil.showToast(getString(R.string.goods_detail_no_install_whats_hint));
                } else if (!TextUtils.isEmpty(number)) {
                    WhatsAppUtil.chatInWhatsApp(getContext(), number);
                }
                break;
        }
    }

    @Override
    public void fetchActionTopTipsSuccess(HomeTopTipsBean result) {
        // The tip stays as laid out unless the content is non-empty; only a failure explicitly
        // hides it.
        if (result != null && !TextUtils.isEmpty(result.getContent())) {
            tv_activityTip.setText(result.getContent());
            tv_activityTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fetchActionTopTipsFail(String result) {
        tv_activityTip.setVisibility(View.GONE);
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
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release this view when the fragment is destroyed.
            mPresenter.onDestroyView();
        }
    }
}
