/*
 * Builds the Me tab as a view that either shows the signed-in user's email and store credit or a
 * sign-in row, together with the unused-coupon count, four order-state shortcuts, three helper
 * rows and links to the shop's info pages. Two presenters fetch the data. ScPresenter fetches the
 * credit, and RecodeCPresenter fetches the coupons, with results arriving through the view
 * callbacks at the end. onRefreshView redraws and refetches. It runs at construction, on
 * login-related EventBus messages, and whenever checkOnScreen sees the page newly shown; mOnScreen
 * keeps that to once per arrival. Most destinations need a signed-in user, and checkLogin sends
 * anyone else to LoginActivity instead.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.CenterHelperAdapter;
import com.gartenix.app.adapter.MeOrderFunAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.MeBindCPBean;
import com.gartenix.app.bean.MeHelpFunItemBean;
import com.gartenix.app.bean.OrderFunctionBean;
import com.gartenix.app.bean.RewardDashbBean;
import com.gartenix.app.bean.ScCashBean;
import com.gartenix.app.contract.PresenterCouponContract;
import com.gartenix.app.contract.ScContract;
import com.gartenix.app.fragment.account.UpdateProfileFragment;
import com.gartenix.app.fragment.address.AddressManagerFragment;
import com.gartenix.app.fragment.earn.WalletFragment;
import com.gartenix.app.fragment.earn.reward.CouponsFragment;
import com.gartenix.app.fragment.earn.reward.Re_dashboardFragment;
import com.gartenix.app.fragment.help.AboutUsFragment;
import com.gartenix.app.fragment.help.ContactUsFragment;
import com.gartenix.app.fragment.legal.LegalAndTermsFragment;
import com.gartenix.app.fragment.money.InviteFriendsFragment;
import com.gartenix.app.fragment.notify.NotifyCenterFragment;
import com.gartenix.app.fragment.task.DailyBonusFragment;
import com.gartenix.app.presenter.RecodeCPresenter;
import com.gartenix.app.presenter.ScPresenter;
import com.gartenix.app.ui.dialog.UserCreditsGuideAccountUtil;
import com.gartenix.app.utils.MathUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.AppUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The Me tab: the user (or sign in / register), store credit and coupon count, the rewards
 * (wallet, coupons, daily bonus, invite friends), the orders by state, the helper rows and the
 * shop's contact, policy and about pages. A new user is walked through the earn-credits guide.
 */
public class MeController extends BaseMvpController<ScPresenter> implements ScContract.View, PresenterCouponContract.View {

    /** Helper rows: the address book, the reward points, the settings. */
    private static final int HELP_ADDRESS = 1, HELP_POINTS = 2, HELP_SETTINGS = 5;

    /**
     * Passed to StatusBarUtils.setStatusBarView right after binding, before any other setup.
     */
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.rlv_orderFuns)
    RecyclerView rlv_orderFuns;
    @BindView(R.id.rv_account_helper)
    RecyclerView rv_account_helper;
    @BindView(R.id.ll_login_or_register)
    LinearLayout llLoginOrRegister;
    @BindView(R.id.tv_client_email)
    TextView tv_client_email;
    @BindView(R.id.tv_goLogin)
    TextView tv_goLogin;
    /**
     * Filled first from the cached user's cash string, then overwritten when
     * fetchBindCashInfoSuccess delivers the fetched value.
     */
    @BindView(R.id.tv_scCash)
    TextView tv_scCash;
    @BindView(R.id.qmiv_meHeader)
    QMUIRadiusImageView2 qmiv_meHeader;
    @BindView(R.id.ll_me_cashBackDetect)
    LinearLayout ll_me_cashBackDetect;
    @BindView(R.id.ll_account_wallet)
    LinearLayout ll_account_wallet;
    @BindView(R.id.ll_account_coupon)
    ConstraintLayout ll_account_coupon;
    /**
     * Badge showing the same total as tv_couponCount; it is hidden when signed out or when the
     * total is 0.
     */
    @BindView(R.id.me_coupon_number)
    TextView me_coupon_number;
    @BindView(R.id.ll_account_daily_bonus)
    LinearLayout ll_account_daily_bonus;
    @BindView(R.id.ll_account_invite_friends)
    LinearLayout ll_account_invite_friends;
    @BindView(R.id.me_is_login)
    LinearLayout me_is_login;
    @BindView(R.id.ll_me_order)
    LinearLayout ll_me_order;
    @BindView(R.id.ll_me_bottom_contact_us)
    LinearLayout ll_me_bottom_contact_us;
    @BindView(R.id.ll_me_bottom_policy)
    LinearLayout ll_me_bottom_policy;
    @BindView(R.id.me_top_notification)
    ImageView me_top_notification;
    @BindView(R.id.tv_me_bottom_about_us)
    TextView tv_me_bottom_about_us;
    @BindView(R.id.me_scrollview)
    NestedScrollView me_scrollview;
    @BindView(R.id.tv_couponCount)
    TextView tv_couponCount;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Second presenter, attached to this same view alongside mPresenter; onRefreshView needs both
     * attached before it runs.
     */
    private RecodeCPresenter mCouponPresenter;
    /**
     * Whether the page counted as on screen at the last check; only a false-to-true change
     * triggers a refresh and the guide.
     */
    private boolean mOnScreen;
    /**
     * Backing list of the order grid; an item's index, not its position, is the tab OrderFragment
     * opens.
     */
    private final List<OrderFunctionBean> mOrderFuns = new ArrayList<>();
    /**
     * Backing list of the helper rows; clicks dispatch on each item's HELP_ type, not on its
     * position.
     */
    private final List<MeHelpFunItemBean> mHelpers = new ArrayList<>();

    /**
     * Inflates with attachToRoot true and binds before initView, because initView uses the bound
     * views. initView must come before onRefreshView, since onRefreshView calls both presenters,
     * which initView creates.
     */
    public MeController(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.me_layout, this, true);
        ButterKnife.bind(this, layout);
        StatusBarUtils.setStatusBarView(getContext(), fl_inflate);
        initView();
        onRefreshView();
    }

    private void initView() {
        mPresenter = new ScPresenter();
        mPresenter.attachView(this);
        mCouponPresenter = new RecodeCPresenter();
        mCouponPresenter.attachView(this);
        // Registered here already, so onAttachedToWindow checks isRegistered first; EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        // Each state shortcut opens the order list on its tab (0 is "all").
        String[] names = getResources().getStringArray(R.array.order_tabs);
        // The icon count sets both the number of shortcuts and the grid span. names is read at i +
        // 1, so order_tabs needs at least icons.length + 1 entries, with entry 0 ("all") skipped.
        // For example, i = 0 gives index 1, names[1] and the unpaid icon.
        int[] icons = {R.mipmap.ic_order_unpaid, R.mipmap.ic_order_processing, R.mipmap.ic_order_shipped,
                R.mipmap.ic_order_completed};
        for (int i = 0; i < icons.length; i++) {
            OrderFunctionBean fun = new OrderFunctionBean();
            fun.setIndex(i + 1);
            fun.setFunName(names[i + 1]);
            fun.setResId(icons[i]);
            mOrderFuns.add(fun);
        }
        MeOrderFunAdapter orderFunAdapter = new MeOrderFunAdapter(mOrderFuns);
        orderFunAdapter.setOnItemClickListener((adapter, view, position) ->
                openOrders(mOrderFuns.get(position).getIndex()));
        // A span equal to the shortcut count puts all four shortcuts on one row.
        rlv_orderFuns.setLayoutManager(new GridLayoutManager(getContext(), icons.length));
        rlv_orderFuns.setAdapter(orderFunAdapter);

        mHelpers.add(new MeHelpFunItemBean(HELP_ADDRESS, getResources().getString(R.string.me_address_book)));
        mHelpers.add(new MeHelpFunItemBean(HELP_POINTS, getResources().getString(R.string.reward_my_points)));
        mHelpers.add(new MeHelpFunItemBean(HELP_SETTINGS, getResources().getString(R.string.me_settings)));
        CenterHelperAdapter helperAdapter = new CenterHelperAdapter(mHelpers);
        helperAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Settings is the only helper row that opens without a sign-in check.
            if (mHelpers.get(position).getHelpItemType() == HELP_SETTINGS) {
                HolderActivity.startFragment(getContext(), SettingFragment.class);
                return;
            }
            // For a guest, checkLogin has already opened the sign-in screen, so the row's own
            // screen is not opened.
            if (!checkLogin()) {
                return;
            }
            switch (mHelpers.get(position).getHelpItemType()) {
                case HELP_ADDRESS:
                    HolderActivity.startFragment(getContext(), AddressManagerFragment.class);
                    break;
                case HELP_POINTS:
                    HolderActivity.startFragment(getContext(), Re_dashboardFragment.class);
                    break;
            }
        });
        rv_account_helper.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_account_helper.setAdapter(helperAdapter);

        tv_version.setText(getResources().getString(R.string.me_version, AppUtils.getVersionName(getContext())));
    }

    /** Shows the signed-in user, or the sign-in row, and fetches the user's credit and coupons. */
    public void onRefreshView() {
        // Login state is read fresh on each call, so a sign-out or an invalid token switches back
        // to the sign-in row on the next refresh.
        boolean login = UserUtil.getInstance().isLogin();
        llLoginOrRegister.setVisibility(login ? View.GONE : View.VISIBLE);
        me_is_login.setVisibility(login ? View.VISIBLE : View.GONE);
        // A guest's coupon count is cleared and its badge hidden, and the method returns before
        // either presenter is called, so no fetches run while signed out.
        if (!login) {
            tv_couponCount.setText("");
            me_coupon_number.setVisibility(View.GONE);
            return;
        }
        BaseUserInfo user = UserUtil.getInstance().getBaseUserInfo();
        if (user != null) {
            tv_client_email.setText(user.getEmail());
            // The cached credit is shown only when the cash string is non-empty; otherwise
            // tv_scCash keeps its current text until the fetch answers.
            if (!TextUtils.isEmpty(user.getCashs())) {
                tv_scCash.setText(MathUtil.Companion.formatCash(Double.parseDouble(user.getCashs()), getContext()));
            }
        }
        mPresenter.fetchBindCashInfo();
        // Asks for the user's unused coupons; the path is appended to the configured root host.
        mCouponPresenter.fetchUseCouponHistory(1, 1, AppConfig.getRootHost() + "/api/v1/user/coupons/UNUSED");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back from a sub-screen (signing in, a check-in, an order): show what changed.
        mOnScreen = false;
        if (hasWindowFocus) {
            checkOnScreen();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach and reattach, because onDetachedFromWindow unregisters; the
        // guard skips the first attach, where initView already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inside a ViewPager, visibility is rechecked when a page is selected and when scrolling
        // settles. Each check is posted so that it reads the pager's scroll position after the
        // pager has applied it.
        if (getParent() instanceof ViewPager) {
            ((ViewPager) getParent()).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    post(MeController.this::checkOnScreen);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        post(MeController.this::checkOnScreen);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the superclass detaches; the next attach re-registers.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** When the tab pager shows this page (again), it refreshes and may guide. */
    private void checkOnScreen() {
        // Counts as on screen when there is no ViewPager parent, or when the pager's scrollX
        // equals this page's left edge. For example, a page whose left is 2160 counts as shown
        // only once scrollX reaches exactly 2160, so checks made mid-swipe read false.
        boolean onScreen = !(getParent() instanceof ViewPager) || ((ViewPager) getParent()).getScrollX() == getLeft();
        if (onScreen && !mOnScreen) {
            onRefreshView();
            showCreditsGuide();
        }
        // Stored on every call, including false ones, so leaving the page re-arms the next
        // arrival.
        mOnScreen = onScreen;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Every other message is ignored. A token-invalid message refreshes too, so the view drops
        // back to the sign-in row if isLogin now reports false.
        switch (event.getmMsg()) {
            case "EVENT_LOGIN_SUCCESS":
            case "EVENT_MODIFY_USERINFO_SUCCESS":
            case "EVENT_TOKEN_INVALID":
                onRefreshView();
                break;
        }
    }

    /** Signed-in users go on; others are sent to sign in. */
    private boolean checkLogin() {
        if (UserUtil.getInstance().isLogin()) {
            return true;
        }
        // Opens the sign-in screen and returns false, so every caller skips its own navigation for
        // guests.
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        return false;
    }

    private void openOrders(int index) {
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            // OrderFragment reads "index" as the starting tab: 0 is all orders, and 1 to 4 are the
            // state shortcuts.
            bundle.putInt("index", index);
            HolderActivity.startFragment(getContext(), OrderFragment.class, bundle);
        }
    }

    @OnClick({R.id.ll_login_or_register, R.id.qmiv_meHeader, R.id.ll_me_cashBackDetect, R.id.ll_account_wallet,
            R.id.ll_account_coupon, R.id.ll_account_daily_bonus, R.id.ll_account_invite_friends,
            R.id.ll_me_bottom_contact_us, R.id.ll_me_bottom_policy, R.id.me_top_notification,
            R.id.tv_me_bottom_about_us, R.id.rl_allOrder})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_login_or_register:
                // Used only for its side effect: a signed-in user gets nothing, and a guest gets
                // the sign-in screen.
                checkLogin();
                break;
            case R.id.qmiv_meHeader:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), UpdateProfileFragment.class);
                }
                break;
            case R.id.ll_me_cashBackDetect:
            case R.id.ll_account_wallet:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), WalletFragment.class);
                }
                break;
            case R.id.ll_account_coupon:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), CouponsFragment.class);
                }
                break;
            case R.id.ll_account_daily_bonus:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), DailyBonusFragment.class);
                }
                break;
            case R.id.ll_account_invite_friends:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), InviteFriendsFragment.class);
                }
                break;
            case R.id.rl_allOrder:
                // Tab 0, the all-orders tab, behind the same sign-in check as the shortcuts.
                openOrders(0);
                break;
            case R.id.me_top_notification:
                if (checkLogin()) {
                    HolderActivity.startFragment(getContext(), NotifyCenterFragment.class);
                }
                break;
            // The about, contact and policy pages open without a sign-in check.
            case R.id.tv_me_bottom_about_us:
                HolderActivity.startFragment(getContext(), AboutUsFragment.class);
                break;
            case R.id.ll_me_bottom_contact_us:
                HolderActivity.startFragment(getContext(), ContactUsFragment.class);
                break;
            case R.id.ll_me_bottom_policy:
                HolderActivity.startFragment(getContext(), LegalAndTermsFragment.class);
                break;
        }
    }

    /**
     * The new-user guide, once per step: a guest is shown where to sign in; a signed-in user
     * where the store credit is, then where to add an address.
     */
    private void showCreditsGuide() {
        boolean login = UserUtil.getInstance().isLogin();
        // Guests and signed-in users use different flags, so a guest who saw the sign-in step
        // still gets the wallet step after signing in.
        String step = login ? "SP_CREDITS_GUIDE_WALLET" : "SP_CREDITS_GUIDE_LOGIN";
        if (SPManager.sGetBoolean(step, false)) {
            return;
        }
        // The flag is saved before the guide is shown, so each step appears at most once even if
        // the guide is closed without finishing.
        SPManager.sPutBoolean(step, true);
        int[] at = new int[2];
        if (!login) {
            llLoginOrRegister.getLocationOnScreen(at);
            // The guide is placed at the bottom edge of the sign-in row on screen. For example, a
            // row at y 300 that is 120 px tall gives 420.
            new UserCreditsGuideAccountUtil(getContext(), true, false, at[1] + llLoginOrRegister.getHeight(), 1, "").show();
            return;
        }
        ll_account_wallet.getLocationOnScreen(at);
        UserCreditsGuideAccountUtil wallet = new UserCreditsGuideAccountUtil(getContext(), true, false,
                at[1] + ll_account_wallet.getHeight(), 2, "");
        wallet.setListener(new UserCreditsGuideAccountUtil.onNextListener() {
            @Override
            public void onNext() {
                int[] row = new int[2];
                rv_account_helper.getLocationOnScreen(row);
                // The follow-up step points at the top edge of the helper list, with no height
                // added. It has no flag of its own and appears only through the wallet step's
                // onNext.
                new UserCreditsGuideAccountUtil(getContext(), true, false, row[1], 3, "").show();
            }

            @Override
            public void onContinue() {
            }

            @Override
            public void onClose() {
            }
        });
        wallet.show();
    }

    @Override
    public void fetchBindCashInfoSuccess(MeBindCPBean result) {
        if (result != null) {
            // Replaces the cached credit shown by onRefreshView with the fetched value.
            tv_scCash.setText(MathUtil.Companion.formatCash(result.getValue(), getContext()));
        }
    }

    @Override
    public void fetchSuccess(RewardDashbBean result) {
        if (result == null) {
            return;
        }
        // The same total feeds both the text and the badge; the badge is shown only for totals
        // above 0.
        tv_couponCount.setText(String.valueOf(result.getTotal()));
        me_coupon_number.setText(String.valueOf(result.getTotal()));
        me_coupon_number.setVisibility(result.getTotal() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fetchScHistorySuccess(ScCashBean result) {
    }

    @Override
    public void fetchFail(String failReason) {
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
}
