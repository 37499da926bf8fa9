/*
 * A tab-page view that hosts the home pages as fragments in a NoScrollViewPager tied to a
 * QMUITabSegment. The constructor adds only the Popular page, and setTitles later appends one
 * HomeClassifyFragment per category. It keeps mPages and mTitles in step because the adapter reads
 * both at the same position. While attached to a window it listens on EventBus for the wish-list
 * button, in-app links (parsed in openDeepLink), cart-count changes and login. The last two go to
 * the Popular fragment at index 0.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.CategoryBean;
import com.gartenix.app.bean.CategoryItem;
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment;
import com.gartenix.app.fragment.home.classify.DeliverDoubleFragment;
import com.gartenix.app.fragment.home.classify.FlashSaleFragment;
import com.gartenix.app.fragment.home.classify.HomeClassifyFragment;
import com.gartenix.app.fragment.home.classify.HomeClassifyGiftsFragment;
import com.gartenix.app.fragment.home.classify.HomePopularClassifyFragment;
import com.gartenix.app.ui.NoScrollViewPager;
import com.gartenix.app.utils.DeepLinkParseUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The home tab page: "Popular" and one page per home category, under a tab segment. It also opens
 * the screens behind the home page's in-app links and its wish-list button, and keeps the Popular
 * page's cart badge and signed-in blocks current.
 */
public class HomeController extends BaseMvpController {

    @BindView(R.id.qmts_home)
    QMUITabSegment mTabSegment;
    @BindView(R.id.vp_home)
    NoScrollViewPager vp_home;

    /**
     * Kept the same length, because the adapter serves the fragment and the title at one position
     * from each list.
     */
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final FragmentPagerAdapter mPagerAdapter;

    public HomeController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_layout, this);
        ButterKnife.bind(this);
        // Added first so it sits at index 0, where onEvent casts it to
        // HomePopularClassifyFragment; the lists are only ever appended to, so it stays there.
        mPages.add(HomePopularClassifyFragment.newInstance("", null));
        mTitles.add(context.getString(R.string.home_popular));
        // Only the page on screen is resumed, so each page loads when it is first shown.
        mPagerAdapter = new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        };
        // The tab segment builds its tabs from this adapter's page titles, so the adapter is set
        // first.
        vp_home.setAdapter(mPagerAdapter);
        mTabSegment.setupWithViewPager(vp_home);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription follows window attachment: messages posted while the view is detached
        // do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The home categories (from the app's start-up data) become the pages after "Popular"; they
     * are added once.
     */
    public void setTitles(CategoryBean bean) {
        // A null bean is ignored, and once more than the Popular page exists the categories count
        // as added, so a second answer adds nothing.
        if (bean == null || mPages.size() > 1) {
            return;
        }
        // Example: three categories give four pages and four tabs, Popular first and then the
        // categories in the order received.
        for (CategoryItem item : bean.getCategories()) {
            mPages.add(HomeClassifyFragment.newInstance(item.getNo()));
            mTitles.add(item.getName());
        }
        // Without this the pager and the tab segment keep the old count of one page.
        mPagerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            case "EVENT_BANNER_SKIP_WISH":
                // A user who is not signed in gets the login screen instead of the wish list.
                if (UserUtil.getInstance().isLogin()) {
                    HolderActivity.startFragment(getContext(), FavoriteFragment.class);
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case "EVENT_INNER_APP_DEEPLINK":
                openDeepLink(String.valueOf(event.getData()));
                break;
            case "EVNET_CHANGE_CURRENT_CART_NUM":
                ((HomePopularClassifyFragment) mPages.get(0)).refreshTabCartCount();
                break;
            case "EVENT_LOGIN_SUCCESS":
                // The home blocks (coupons claimed, favourites) are the signed-in user's now.
                if (mPages.get(0).isAdded()) {
                    ((HomePopularClassifyFragment) mPages.get(0)).loginOrLoginOutRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the screen of an in-app link "gartenix://page?params", where an "&Title" segment may
     * follow the params: category (no), newArrivals, flashsale, featured, buyAndFree
     * (marketingType) and gifts.
     */
    private void openDeepLink(String link) {
        // A link without this exact scheme prefix opens nothing.
        if (!link.startsWith("gartenix://")) {
            return;
        }
        Map<String, String> params = new DeepLinkParseUtils().parseDeepLinkParams(link);
        String page = link.substring("gartenix://".length()).split("[?&]")[0];
        Bundle bundle = new Bundle();
        // A link without a title puts a null name in the bundle.
        bundle.putString("name", params.get("title"));
        // An unknown page name falls to default and opens nothing; flashsale, featured and gifts
        // open without the bundle.
        switch (page) {
            case "category":
                bundle.putString("type", params.get("no"));
                HolderActivity.startFragment(getContext(), ClassifyCategoryFragment.class, bundle);
                break;
            case "newArrivals":
                bundle.putBoolean("news", true);
                HolderActivity.startFragment(getContext(), ClassifyCategoryFragment.class, bundle);
                break;
            case "flashsale":
                HolderActivity.startFragment(getContext(), FlashSaleFragment.class);
                break;
            case "featured":
                HolderActivity.startFragment(getContext(), FeaturedFragment.class);
                break;
            case "buyAndFree":
                bundle.putString("marketingType", params.get("marketingType"));
                HolderActivity.startFragment(getContext(), DeliverDoubleFragment.class, bundle);
                break;
            case "gifts":
                HolderActivity.startFragment(getContext(), HomeClassifyGiftsFragment.class);
                break;
            default:
                break;
        }
    }

    /** What the home page hands to its pages; they need nothing from it yet. */
    public interface HostMasterListener {
    }
}
