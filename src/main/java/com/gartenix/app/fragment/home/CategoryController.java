/*
 * Shows the category tree as a two-pane view. onRefreshView asks the presenter for every category.
 * fetchCategoryAllSuccess then fills the left menu and re-chooses a top category, and choose
 * redraws the menu highlight and hands the chosen category to the right-hand adapter. Failures
 * hide the loader and show either a toast or the no-network panel with its retry button.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.CategoryAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.CategoryAllBean;
import com.gartenix.app.bean.HomeBannerBean;
import com.gartenix.app.contract.CategoryContract;
import com.gartenix.app.fragment.search.SearchGoodsFragment;
import com.gartenix.app.presenter.CategoryPresenter;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The category tree: the top categories on the left; the chosen one's groups and their
 * categories on the right, where a category opens its goods list.
 */
public class CategoryController extends BaseMvpController<CategoryPresenter> implements CategoryContract.View {

    @BindView(R.id.rv_cGoods)
    RecyclerView rv_cGoods;
    @BindView(R.id.rlv_categoryMenu)
    RecyclerView rlv_categoryMenu;
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_wrapNoGoods)
    LinearLayout ll_wrapNoGoods;
    @BindView(R.id.cl_noNet)
    ConstraintLayout cl_noNet;
    @BindView(R.id.ll_goSearch)
    LinearLayout ll_goSearch;

    private final List<CategoryAllBean.CategoryItem> mMenu = new ArrayList<>();
    private final List<CategoryAllBean.CategoryItem> mChosen = new ArrayList<>();
    private final BaseQuickAdapter<CategoryAllBean.CategoryItem, BaseViewHolder> mMenuAdapter;
    private final CategoryAdapter mCategoryAdapter;
    /**
     * The chosen position outlives reloads and is clamped to the new menu's size when a result
     * arrives.
     */
    private int mChosenIndex = 0;

    public CategoryController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.category_layout, this);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler, so it must
        // run after the layout is inflated.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(context, fl_inflate);
        mPresenter = new CategoryPresenter();
        mPresenter.attachView(this);

        rlv_categoryMenu.setLayoutManager(new LinearLayoutManager(context));
        mMenuAdapter = new BaseQuickAdapter<CategoryAllBean.CategoryItem, BaseViewHolder>(R.layout.item_category_menu, mMenu) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryAllBean.CategoryItem item) {
                // The highlight follows mChosenIndex, which is why choose redraws the whole menu.
                boolean chosen = helper.getAdapterPosition() == mChosenIndex;
                helper.setText(R.id.tv_menuName, item.getName());
                helper.setTextColor(R.id.tv_menuName, getResources().getColor(chosen ? R.color.theme_color : R.color.color_333));
                helper.itemView.setSelected(chosen);
            }
        };
        mMenuAdapter.setOnItemClickListener((adapter, view, position) -> choose(position));
        rlv_categoryMenu.setAdapter(mMenuAdapter);
        rv_cGoods.setLayoutManager(new LinearLayoutManager(context));
        // The language is read once, when the controller is built.
        mCategoryAdapter = new CategoryAdapter(context, mChosen, LocaleUtil.getInstance().getLanguage());
        rv_cGoods.setAdapter(mCategoryAdapter);
        onRefreshView();
    }

    public void onRefreshView() {
        // The loading view shows until a result, an error or a no-network answer hides it.
        emptyView.show(true);
        cl_noNet.setVisibility(View.GONE);
        mPresenter.fetchCategoryAll("android", SPManager.sGetString("SP_DEVICE_ID_FLAG"), SPManager.sGetString("SP_APP_VERSION"));
    }

    /** Shows the groups of the top category at this menu position. */
    private void choose(int position) {
        mChosenIndex = position;
        mMenuAdapter.notifyDataSetChanged();
        mChosen.clear();
        // The right-hand list holds exactly one item, the chosen top category, and the adapter
        // draws its groups.
        mChosen.add(mMenu.get(position));
        mCategoryAdapter.notifyDataSetChanged();
        // A top category with no children shows the no-goods panel in place of an empty list.
        ll_wrapNoGoods.setVisibility(mMenu.get(position).getChildren().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Both retry buttons rerun the same full load.
     */
    @OnClick({R.id.ll_goSearch, R.id.qrb_refreshAgain, R.id.qrb_refreshNet})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_goSearch:
                HolderActivity.startFragment(getContext(), SearchGoodsFragment.class);
                break;
            case R.id.qrb_refreshAgain:
            case R.id.qrb_refreshNet:
                onRefreshView();
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchCategoryAllSuccess(CategoryAllBean result) {
        emptyView.hide();
        mMenu.clear();
        mMenu.addAll(result.getCategories());
        // With no categories, the tree is hidden and mChosenIndex keeps its old value.
        if (mMenu.isEmpty()) {
            ll_category.setVisibility(View.GONE);
            ll_wrapNoGoods.setVisibility(View.VISIBLE);
            return;
        }
        ll_category.setVisibility(View.VISIBLE);
        // For example, with index 5 and a reload that returns 3 categories, choose(2) picks the
        // last one.
        choose(Math.min(mChosenIndex, mMenu.size() - 1));
    }

    @Override
    public void fetchExceptModel(int mode) {
        // 2: no network.
        emptyView.hide();
        cl_noNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchAdvDataSuccess(ArrayList<HomeBannerBean> result) {
    }

    @Override
    public void fetchFail(String failReason) {
        // Fetch failures show only a toast; the loader is hidden and the no-network panel stays as
        // it was.
        emptyView.hide();
        ToastUtil.showToast(failReason);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }
}
