/*
 * Shows the user's points balance and the list of items those points can be redeemed for.
 * lazyFetchData loads the list through RedeemPresenter. Tapping an item asks for confirmation and
 * then redeems it by its uuid. After a successful redemption the list is loaded again, and an
 * EVENT_REFRESH_POINTS event tells Re_dashboardFragment to refresh its point total.
 */
package com.gartenix.app.fragment.earn.reward;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.RedeemAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.RedeemBean;
import com.gartenix.app.contract.RedeemContract;
import com.gartenix.app.presenter.RedeemPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The coupons my points buy; the ones I have enough points for can be redeemed.
 */
public class Re_RedeemFragment extends BaseMvpQmuiFragment<RedeemPresenter> implements RedeemContract.View {

    @BindView(R.id.rlv_redeem)
    RecyclerView rlv_redeem;
    @BindView(R.id.tv_fullPoint)
    TextView tv_fullPoint;

    /**
     * Handed to RedeemAdapter, which reads it directly. It is refilled in place and never
     * replaced, so the adapter always sees the current rows.
     */
    private final List<RedeemBean.RedeemItem> mData = new ArrayList<>();
    private RedeemAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_re_redeem;
    }

    @Override
    public void initView() {
        mPresenter = new RedeemPresenter();
        mPresenter.attachView(this);
        mAdapter = new RedeemAdapter(mData);
        // The adapter passes back the uuid of the tapped item, and nothing is sent until the user
        // picks the positive action.
        mAdapter.setListener(uuid -> new QMUIDialog.MessageDialogBuilder(getContext())
                .setMessage(getString(R.string.reward_redeem_ask))
                .addAction(getString(R.string.order_no_thanks), (dialog, index) -> dialog.dismiss())
                .addAction(0, getString(R.string.reward_redeem), QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    dialog.dismiss();
                    mPresenter.redeemPoints(uuid);
                })
                .show());
        rlv_redeem.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_redeem.setAdapter(mAdapter);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchRedeemList();
    }

    @Override
    public void fetchRedeemSuccess(RedeemBean result) {
        if (result == null) {
            return;
        }
        // Fills the reward_points_have template with the current balance from the response.
        tv_fullPoint.setText(getString(R.string.reward_points_have, result.getPoints()));
        // Cleared before refilling so that the reload after a redemption shows the new list rather
        // than appending to the old one.
        mData.clear();
        mData.addAll(result.getResults());
        // New rows: the adapter greys the ones out of reach and never ungreys a reused row.
        rlv_redeem.setAdapter(mAdapter);
    }

    @Override
    public void redeemSuccess(String msg) {
        ToastUtil.showToast(msg);
        // Re_dashboardFragment listens for this message and refetches its point total.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_POINTS"));
        // Reloads so that the balance line and the rows within reach match the points left after
        // redeeming.
        mPresenter.fetchRedeemList();
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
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
        mPresenter.onDestroyView();
    }
}
