/*
 * Shows the user's store-credit balance, a two-row list of ways to earn more and, below them, the
 * credit history. onCreateView sets up the title, the back button and the earn list, and embeds
 * ScHistoryFragment into fl_scHistory. lazyFetchData then asks the ScPresenter for the bind-cash
 * info. Its success callback writes the formatted amount into tv_walletCash. The history loads its
 * own data, so this view ignores fetchScHistorySuccess.
 */
package com.gartenix.app.fragment.earn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.EarnFunctionsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.EarnItemBean;
import com.gartenix.app.bean.MeBindCPBean;
import com.gartenix.app.bean.ScCashBean;
import com.gartenix.app.contract.ScContract;
import com.gartenix.app.fragment.earn.reward.Re_dashboardFragment;
import com.gartenix.app.fragment.earn.sc_c.ScHistoryFragment;
import com.gartenix.app.fragment.money.InviteFriendsFragment;
import com.gartenix.app.presenter.ScPresenter;
import com.gartenix.app.utils.MathUtil;
import com.hb.basemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: the store-credit balance, the ways to earn more (reward points, inviting friends)
 * and the credit's history.
 */
public class WalletFragment extends BaseMvpQmuiFragment<ScPresenter> implements ScContract.View {

    /**
     * Set in onCreateView and written only by fetchBindCashInfoSuccess.
     */
    private TextView tv_walletCash;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void initView() {
        mPresenter = new ScPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View onCreateView() {
        View view = super.onCreateView();
        ((TextView) view.findViewById(R.id.tv_topTitle)).setText(R.string.me_wallet);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> popBackStack());
        tv_walletCash = view.findViewById(R.id.tv_walletCash);

        // Row order matters: the click handler below sends position 0 to the points dashboard and
        // any other position to the invite screen, so inserting a row here shifts those targets.
        List<EarnItemBean> earn = new ArrayList<>();
        earn.add(new EarnItemBean(getString(R.string.reward_my_points), ""));
        earn.add(new EarnItemBean(getString(R.string.me_invite_friends), getString(R.string.wallet_invite_des)));
        EarnFunctionsAdapter adapter = new EarnFunctionsAdapter(earn);
        adapter.setOnItemClickListener((a, v, position) -> HolderActivity.startFragment(getContext(),
                position == 0 ? Re_dashboardFragment.class : InviteFriendsFragment.class));
        RecyclerView list = view.findViewById(R.id.rlv_walletEarn);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Uses the child fragment manager so the history page is tied to this fragment's lifecycle
        // instead of the activity's.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_scHistory, new ScHistoryFragment()).commit();
        return view;
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchBindCashInfo();
    }

    @Override
    public void fetchBindCashInfoSuccess(MeBindCPBean result) {
        // A null result is ignored and leaves whatever text the view already shows. Otherwise
        // getValue is formatted as cash by MathUtil with this fragment's context.
        if (result != null) {
            tv_walletCash.setText(MathUtil.Companion.formatCash(result.getValue(), getContext()));
        }
    }

    /**
     * Left empty because the history list is filled by the embedded ScHistoryFragment, not by this
     * view.
     */
    @Override
    public void fetchScHistorySuccess(ScCashBean result) {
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
