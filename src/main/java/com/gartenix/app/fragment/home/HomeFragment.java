/*
 * A fragment that shows four views in a NoScrollViewPager, switched by the bottom-bar tabs, with a
 * drawer holding country, language and help rows. initView builds the pages and the drawer, then
 * selects the home tab. lazyFetchData sends the first-launch, version, contact and category
 * requests, and the category answer is passed on to HomeController.setTitles. EventBus messages
 * switch tabs, refresh the cart badge from SPManager, upload exposure records stored in the
 * greenDAO session and handle a refused token. mLoginAsked is shared between the token event,
 * which sets it, and onResume, which clears it.
 */
package com.gartenix.app.fragment.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.activity.SwitchLanguageActivity;
import com.gartenix.app.adapter.CenterHelperAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AppUpdateBean;
import com.gartenix.app.bean.CategoryBean;
import com.gartenix.app.bean.ContactAppBean;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.bean.ExposureTimeBean;
import com.gartenix.app.bean.HomeBannerBean;
import com.gartenix.app.bean.MarketGiftInfoBean;
import com.gartenix.app.bean.MeHelpFunItemBean;
import com.gartenix.app.bean.OperationBean;
import com.gartenix.app.contract.HomeFragmentContract;
import com.gartenix.app.fragment.help.ContactUsFragment;
import com.gartenix.app.greenDao.db.DaoSession;
import com.gartenix.app.presenter.HomeFragmentPresenter;
import com.gartenix.app.ui.NoScrollViewPager;
import com.gartenix.app.utils.HomeTitlesUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The main screen: four tab pages (home, feed, cart, me) over a bottom bar with the cart badge,
 * a side drawer, and the start-up calls of the app.
 */
public class HomeFragment extends BaseMvpQmuiFragment<HomeFragmentPresenter> implements HomeFragmentContract.View {

    /**
     * Page indexes; they must match the order the views are added to mPages and the row order of
     * the tabs array in selectTab.
     */
    public static final int TAB_HOME = 0, TAB_FEED = 1, TAB_CART = 2, TAB_ME = 3;

    @BindView(R.id.pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.iv_tab_main_home)
    ImageView iv_tab_main_home;
    @BindView(R.id.tv_tab_main_home)
    TextView tv_tab_main_home;
    @BindView(R.id.iv_tab_main_feed)
    ImageView iv_tab_main_feed;
    @BindView(R.id.tab_main_feed)
    ConstraintLayout tab_main_feed;
    @BindView(R.id.tv_tab_main_feed)
    TextView tv_tab_main_feed;
    @BindView(R.id.view_feed_read)
    View view_feed_read;
    @BindView(R.id.iv_tab_main_cart)
    ImageView iv_tab_main_cart;
    @BindView(R.id.tv_tab_main_cart)
    TextView tv_tab_main_cart;
    @BindView(R.id.iv_tab_main_me)
    ImageView iv_tab_main_me;
    @BindView(R.id.tv_tab_main_me)
    TextView tv_tab_main_me;
    @BindView(R.id.tv_tabCartCount)
    TextView tv_tabCartCount;
    @BindView(R.id.tv_tabMeCount)
    TextView tv_tabMeCount;
    @BindView(R.id.tab_main_home)
    LinearLayout tab_main_home;
    @BindView(R.id.tab_main_cart)
    ConstraintLayout tab_main_cart;
    @BindView(R.id.tab_main_me)
    ConstraintLayout tab_main_me;
    @BindView(R.id.dl_home)
    DrawerLayout dl_home;
    @BindView(R.id.rv_home_setting)
    RecyclerView rv_home_setting;
    @BindView(R.id.home_help_center)
    LinearLayout home_help_center;
    @BindView(R.id.ll_home_menu)
    LinearLayout ll_home_menu;

    /**
     * The pager's pages are these views themselves, in TAB_ order.
     */
    private final List<View> mPages = new ArrayList<>();
    private HomeController mHomeController;
    /**
     * Set once a refused token has led to a login prompt.
     */
    private boolean mLoginAsked;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        mPresenter = new HomeFragmentPresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);

        // The reference is kept so that the category answer can reach setTitles.
        mPages.add(mHomeController = new HomeController(getContext()));
        mPages.add(new FeedController(getContext()));
        mPages.add(new CartController(getContext()));
        mPages.add(new MeController(getContext()));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each view is its own page key, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the stored view for this position and returns it as the key that
                // isViewFromObject checks.
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A limit equal to the page count keeps all four views in the pager, so HomeController
        // stays attached and subscribed to EventBus while other tabs show.
        mViewPager.setOffscreenPageLimit(mPages.size());

        List<MeHelpFunItemBean> rows = new ArrayList<>();
        // Row types 3 and 4 are what the click listener tells apart.
        rows.add(new MeHelpFunItemBean(3, getString(R.string.home_setting_country)));
        rows.add(new MeHelpFunItemBean(4, getString(R.string.home_setting_language)));
        CenterHelperAdapter helperAdapter = new CenterHelperAdapter(rows);
        helperAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), SwitchLanguageActivity.class);
            // Type 3 (country) adds type=country; the language row opens the same activity without
            // the extra.
            if (rows.get(position).getHelpItemType() == 3) {
                intent.putExtra("type", "country");
            }
            startActivity(intent);
        });
        rv_home_setting.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_home_setting.setAdapter(helperAdapter);

        // Starts on the home tab and shows the stored cart count before any event arrives.
        selectTab(TAB_HOME);
        refreshCartCount();
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchFirstDeviceLaunch();
        mPresenter.checkAppVersion();
        mPresenter.fetchContactInfo();
        mPresenter.fetchHomePopularTitles();
    }

    /** Shows the tab's page and marks its icon and label selected. */
    public void selectTab(int tab) {
        // false: the page jumps without the scroll animation.
        mViewPager.setCurrentItem(tab, false);
        // Row order must follow TAB_HOME to TAB_ME; e.g. selectTab(TAB_CART) selects only the icon
        // and label in row 2 and clears the other rows.
        View[][] tabs = {{iv_tab_main_home, tv_tab_main_home}, {iv_tab_main_feed, tv_tab_main_feed},
                {iv_tab_main_cart, tv_tab_main_cart}, {iv_tab_main_me, tv_tab_main_me}};
        for (int i = 0; i < tabs.length; i++) {
            for (View view : tabs[i]) {
                view.setSelected(i == tab);
            }
        }
    }

    private void refreshCartCount() {
        // The count is read from the stored preference, not fetched; e.g. 3 shows the badge with
        // "3", while 0 or less hides it.
        int count = SPManager.sGetInt("SP_SAVE_CART_GOODS_NUM");
        tv_tabCartCount.setText(String.valueOf(count));
        tv_tabCartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tab_main_home, R.id.tab_main_feed, R.id.tab_main_cart, R.id.tab_main_me,
            R.id.home_help_center, R.id.ll_home_menu})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tab_main_home:
                selectTab(TAB_HOME);
                break;
            case R.id.tab_main_feed:
                selectTab(TAB_FEED);
                break;
            case R.id.tab_main_cart:
                selectTab(TAB_CART);
                break;
            case R.id.tab_main_me:
                selectTab(TAB_ME);
                break;
            case R.id.home_help_center:
                HolderActivity.startFragment(getContext(), ContactUsFragment.class);
                break;
            case R.id.ll_home_menu:
                // The menu row only closes the start drawer.
                dl_home.closeDrawer(GravityCompat.START);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            // FavoriteFragment's cart button posts this after leaving the wish list.
            case "EVENT_BANNER_SKIP_CART":
                selectTab(TAB_CART);
                break;
            case "EVENT_DEEPLINK_HOME":
                selectTab(TAB_HOME);
                break;
            case "EVNET_CHANGE_CURRENT_CART_NUM":
                refreshCartCount();
                break;
            case "EVENT_CONFIRM_EXPOSURE":
                uploadExposure();
                break;
            case "EVENT_TOKEN_INVALID":
                // The server refused the token, stored or not: sign out here and ask for a login
                // once, however many requests were refused, until this screen is back.
                if (!mLoginAsked) {
                    mLoginAsked = true;
                    UserUtil.getInstance().signOut();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /** Sends the recorded stays on the home areas and the goods exposures; each table empties once sent. */
    private void uploadExposure() {
        DaoSession session = MyApp.mContext.getDaoSession();
        // Each stored stay is sent as its own request.
        for (ExposureTimeBean bean : session.getExposureTimeBeanDao().loadAll()) {
            mPresenter.fetchExposureTime(bean.getEntryTime(), bean.getLeaveTime(), bean.getDuration(), bean.getModule());
        }
        List<OperationBean> operations = session.getOperationBeanDao().loadAll();
        // Operations go as one batch, and only when there are any.
        if (!operations.isEmpty()) {
            mPresenter.fetchOperation(operations);
        }
    }

    @Override
    public void fetchContactInfoSuccess(List<ContactAppBean> result) {
        // A null list stores nothing.
        if (result == null) {
            return;
        }
        for (ContactAppBean contact : result) {
            // The name is matched ignoring case; if several contacts match, the last one's number
            // is kept.
            if ("WhatsApp".equalsIgnoreCase(contact.getName())) {
                SPManager.sPutString("SP_CONTACT_WHATS_NUMBER", contact.getAcctNum());
            }
        }
    }

    @Override
    public void fetchAppVersionSuccess(AppUpdateBean result) {
        // Only the latest version string is stored; nothing here compares it with the installed
        // version.
        SPManager.sPutString("SP_LATEST_VERSION", result.getVersion());
    }

    @Override
    public void fetchAdvDataSuccess(ArrayList<HomeBannerBean> result) {
    }

    @Override
    public void fetchSuccess(CategoryBean result) {
    }

    @Override
    public void fetchFail(String failReason) {
    }

    @Override
    public void fetchExposureTime() {
        // Deletes every stored stay, not just the one whose request answered.
        MyApp.mContext.getDaoSession().getExposureTimeBeanDao().deleteAll();
    }

    @Override
    public void fetchOperation() {
        // Clears the whole operation table once the batch call answers.
        MyApp.mContext.getDaoSession().getOperationBeanDao().deleteAll();
    }

    @Override
    public void fetchFreeGiftsStatusSuccess(MarketGiftInfoBean result) {
    }

    @Override
    public void fetchCountrySuccess(CountryCropBean result) {
    }

    @Override
    public void bindMIUIPushIdSuccess() {
    }

    @Override
    public void fetchFirstDeviceLaunch() {
    }

    @Override
    public void fetchHomePopularTitlesSuccess(CategoryBean bean) {
        // Saved in HomeTitlesUtils and passed to the home page; setTitles adds the categories only
        // once, so a repeated answer adds no tabs.
        HomeTitlesUtils.getInstance().setCategoryBean(bean);
        mHomeController.setTitles(bean);
    }

    @Override
    public void fetchHomePopularTitlesV3Success(CategoryBean bean) {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoginAsked = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, and the presenter is then told the view is
        // gone.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
    }
}
