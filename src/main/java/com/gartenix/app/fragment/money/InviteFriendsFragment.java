/*
 * Shows the invite-friends screen: the referral code, the reward amounts and the list of referred
 * friends, with actions to share a link, copy the code and open a rules dialog. initView builds
 * the presenter, the top bar, the widgets and the texts. lazyFetchData then asks the presenter for
 * the reward summary and the first page of friends. When the summary arrives,
 * fetchReferFriendsInfo stores the four amount strings and runs initView again, so initData
 * redraws every text with them. Friend pages go straight into the single adapter.
 */
package com.gartenix.app.fragment.money;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ReferFriendsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.MeBindCPBean;
import com.gartenix.app.bean.ReferFriendsBean;
import com.gartenix.app.bean.ReferFriendsInfoBean;
import com.gartenix.app.contract.ReferFriendContract;
import com.gartenix.app.presenter.ReferFriendPresenter;
import com.gartenix.app.ui.dialog.InviteFriendRulesDialogUtil;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.MathUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;

public class InviteFriendsFragment extends BaseMvpQmuiFragment<ReferFriendPresenter> implements ReferFriendContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.ll_inflateStateBar)
    LinearLayout ll_inflateStateBar;
    @BindView(R.id.rl_invite_friend_title)
    RelativeLayout rl_invite_friend_title;
    @BindView(R.id.ns_invite_friend)
    NestedScrollView ns_invite_friend;
    @BindView(R.id.tv_if_available_over)
    TextView tv_if_available_over;
    @BindView(R.id.tv_if_code)
    TextView tv_if_code;
    @BindView(R.id.tv_if_rules_hint)
    TextView tv_if_rules_hint;
    @BindView(R.id.tv_step3_c)
    TextView tv_step3_c;
    @BindView(R.id.tv_if_credits)
    TextView tv_if_credits;
    @BindView(R.id.tv_cash_rate)
    TextView tv_cash_rate;

    /**
     * Reward amounts are kept as numeric text and parsed with Double.valueOf wherever they are
     * shown. The "0" defaults keep that parse valid, so the first pass shows zero amounts.
     */
    private String cashAmtPerShare = "0";
    private String couponDiscount = "0";
    private String couponThreshold = "0";
    private String cashAmtOfInvite = "0";
    private InviteFriendRulesDialogUtil dialogUtil;
    /**
     * The adapter is created once with the fragment, so each pass through initWidget attaches the
     * same adapter and friends already loaded stay in the list.
     */
    private final ReferFriendsAdapter mFriendsAdapter = new ReferFriendsAdapter(new ArrayList<>());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_friends;
    }


    @Override
    public void initView() {
        // initView also runs from fetchReferFriendsInfo, so each summary response builds a new
        // presenter and attaches this view to it.
        mPresenter = new ReferFriendPresenter();
        mPresenter.attachView(this);
        initTopbar();
        initWidget();
        initData();
    }

    private void initWidget() {
        // The rate line is set only when the locale supplies a rate. For example, "7.5" shows one
        // cash unit from formatCash equal to formatPrice(7.5). Text that is not a number makes
        // parseDouble throw.
        if(!LocaleUtil.getInstance().getLocaleCashRate().isEmpty()) {
            double userDefineCashRate = Double.parseDouble(LocaleUtil.getInstance().getLocaleCashRate());
            tv_cash_rate.setText("(" + MathUtil.Companion.formatCash(1.0, getContext()) + " = " + MathUtil.Companion.formatPrice(userDefineCashRate) + ")");
        }

        dialogUtil = new InviteFriendRulesDialogUtil(getContext(), true,true);
        // The friends list sits inside the scroll view's content, so it is found through
        // ns_invite_friend rather than bound as a field.
        RecyclerView rlv_refer_friends = ns_invite_friend.findViewById(R.id.rlv_refer_friends);
        rlv_refer_friends.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_refer_friends.setAdapter(mFriendsAdapter);

        // Title bar stays transparent over the header and turns white once scrolled past it
        ns_invite_friend.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // At scrollY 50 the bars are transparent with a white back icon and title in dark
            // status-bar mode. At 120 they turn white with a black icon and title in light mode.
            if (scrollY <= 80) {
                QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
                ll_inflateStateBar.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
                rl_invite_friend_title.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
                iv_back.setImageResource(R.mipmap.icon_back_white);
                tv_topTitle.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                ll_inflateStateBar.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                rl_invite_friend_title.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                iv_back.setImageResource(R.mipmap.ic_black_back);
                tv_topTitle.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        });
    }

    private void initData() {
        // With perShare "5", discount "3" and threshold "30", this reads formatCash(5) + " + " +
        // formatCash(3), then the label, then "30". The threshold is appended as received, without
        // formatCash.
        String availableOver = MathUtil.Companion.formatCash(Double.valueOf(cashAmtPerShare), getContext()) + " + " + MathUtil.Companion.formatCash(Double.valueOf(couponDiscount), getContext()) + " " + getContext().getResources().getString(R.string.if_available_over) + " " + couponThreshold;
        tv_if_available_over.setText(availableOver);
        String if_you_can_earn = getContext().getResources().getString(R.string.if_you_can_earn);
        String if_rules_hint2 = getContext().getResources().getString(R.string.if_rules_hint2);
        // Html.fromHtml turns this markup into styled text, with the per-share amount in bold
        // between the two hint strings.
        String inviteRulesDes = "<font color='#333333' size='13'>" + if_you_can_earn + "</font>" + "<b><font color='#333333' size='13'>" + " " + MathUtil.Companion.formatCash(Double.valueOf(cashAmtPerShare), getContext()) + " " + "</font></b>" + "<font color='#333333' size='13'>" + if_rules_hint2 + "</font>";
        tv_if_rules_hint.setText(Html.fromHtml(inviteRulesDes));
        // The code is read from SPManager under "shareCode", the same key shareLink uses for the
        // link.
        String referralCode = SPManager.sGetString("shareCode");
        tv_if_code.setText(referralCode);
        String if_step3_hint1 = getContext().getResources().getString(R.string.if_step3_hint1);
        String new_user_off = getContext().getResources().getString(R.string.new_user_off);
        String if_step3_hint2 = getContext().getResources().getString(R.string.if_step3_hint2);
        String if_step3_hint3 = getContext().getResources().getString(R.string.if_step3_hint3);
        // new_user_off is a string resource that must hold a plain number, because Double.valueOf
        // parses it. The step text puts it and the per-share amount in bold among three hint
        // strings.
        String step3C = "<font color='#333333' size='13'>" + if_step3_hint1 + "</font>" + "<b><font color='#333333' size='13'>" + " " + MathUtil.Companion.formatCash(Double.valueOf(new_user_off), getContext()) + " " + "</font></b>" + "<font color='#333333' size='13'>" + if_step3_hint2 + "</font>" + "</font>" + "<b><font color='#333333' size='13'>" + " " + MathUtil.Companion.formatCash(Double.valueOf(cashAmtPerShare), getContext()) + " " + "</font></b>" + "<font color='#333333' size='13'>" + if_step3_hint3 + "</font>";
        tv_step3_c.setText(Html.fromHtml(step3C));
        // cashAmtOfInvite is formatted with formatCash like the other amounts.
        tv_if_credits.setText(MathUtil.Companion.formatCash((double) Double.valueOf(cashAmtOfInvite), getContext()));
    }

    /**
     * One handler serves all four clickable views. The binding class attaches it to each, and the
     * view id picks the action.
     */
    @OnClick({R.id.btn_if_share,R.id.iv_back,R.id.ll_share_code,R.id.tv_rules})
    public void onClickViewed(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.btn_if_share:
                shareLink();
                break;
            case R.id.ll_share_code:
                // This copies the code as tv_if_code currently shows it, not a fresh read from
                // storage.
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tv_if_code.getText().toString()));
                ToastUtil.showToast(getContext().getResources().getString(R.string.copy_broadcast_success));
                break;
            case R.id.tv_rules:
                // The dialog gets the per-share amount parsed from the latest stored text.
                dialogUtil.show(Double.valueOf(cashAmtPerShare));
                break;
        }
    }

    private void shareLink() {
        // The event is logged before the chooser opens, so the tap is counted even if the user
        // then cancels.
        AppsEventUtils.logInviteEvent();

            String referralCode = SPManager.sGetString("shareCode");
            String new_user_off = getContext().getResources().getString(R.string.new_user_off);
            // if_share_title is a format string, and its placeholder receives the new-user
            // discount passed through formatPrice.
            String shareTitle = String.format(getContext().getResources().getString(R.string.if_share_title),
                    MathUtil.Companion.formatPrice(Double.valueOf(new_user_off)));
            String invitationUrl = "https://m.storefront.example/refer?code=" + referralCode;
            //分享渠道
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text is the title, a line break, then the link carrying the stored
            // referral code.
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + invitationUrl);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
            // createChooser has the system show an app picker rather than go straight to a default
            // app.
            Intent shareIntent = Intent.createChooser(sendIntent, getContext().getString(R.string.goods_detail_dialog_share_to));
            getContext().startActivity(shareIntent);

    }

    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        // The dark status-bar mode set here matches the transparent state the scroll listener
        // applies near the top.
        StatusBarUtils.setStatusBarView(getContext(), ll_inflateStateBar);
    }

    @Override
    protected void lazyFetchData() {
        // Only page 1, with 20 entries, is requested.
        mPresenter.fetchReferFriendsInfo();
        mPresenter.fetchReferFriendsList(1, 20);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key pops the back stack, and the key is still passed to the superclass,
            // whose result is returned.
            case KeyEvent.KEYCODE_BACK://回退键
                popBackStack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void fetchReferFriendsInfo(ReferFriendsInfoBean referFriendsInfoBean) {
        // A null summary is ignored, so the previous amounts stay on screen.
        if (referFriendsInfoBean != null) {
            cashAmtPerShare = referFriendsInfoBean.getCashAmtPerShare();
            couponDiscount = referFriendsInfoBean.getCouponDiscount();
            couponThreshold = referFriendsInfoBean.getCouponThreshold();
            cashAmtOfInvite = referFriendsInfoBean.getCashAmtOfInvite();
            // Rerunning initView is how the new amounts reach the texts, through initData.
            initView();
        }
    }

    @Override
    public void fetchReferFriendsData(ReferFriendsBean bean) {
        if (bean != null) {
            // replaceAllData swaps in this page's results. A null bean leaves the list unchanged.
            mFriendsAdapter.replaceAllData(bean.getResults());
        }
    }

    @Override
    public void fetchCashSuccess(MeBindCPBean bean) {
    }

    @Override
    public void fetchFail(String localizedMessage) {
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}
