/*
 * Shows the list of countries a user picks from on first launch and, once one is chosen, loads
 * that country's locale settings and opens MainActivity. onCreate binds the views. initWidget then
 * creates the presenter and adapter, and initData asks the presenter for the country list, so the
 * presenter must exist before that call. The presenter answers through the contract callbacks.
 * fetchCountryListSuccess hands the list to setData, which preloads a country image with Glide.
 * When that load ends, either way, setData marks the row whose region matches the stored
 * SP_LOCALE_REGION and gives the list to the adapter. Picking a row or pressing Next calls
 * fetchLocaleInfo, and its success saves the locale to SPManager and moves on.
 */
package com.gartenix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.app.R;
import com.gartenix.app.adapter.LauncherCountryAdapter;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.contract.SwitchLanguageContract;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.SwitchLanguagePresenter;
import com.gartenix.app.ui.dialog.LoadingDialog;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Launcher-选择国家
 */
public class LauncherCountryActivity extends BaseActivity implements SwitchLanguageContract.View {

    @BindView(R.id.ll_inflateSb)
    LinearLayout ll_inflateSb;
    @BindView(R.id.srl_country)
    SmartRefreshLayout srl_country;
    @BindView(R.id.rlv_country)
    RecyclerView rlv_country;
    @BindView(R.id.ev_loading)
    QMUIEmptyView ev_loading;
    @BindView(R.id.btn_next)
    QMUIRoundButton btn_next;

    private Unbinder mUnbinder;
    /**
     * Rows shown by the adapter; each item's select flag marks the chosen country.
     * fetchCountryListSuccess points this field at the server's list, so the tap and Next handlers
     * index into whatever list was assigned last.
     */
    private List<CountryCropBean.CountryItem> mData = new ArrayList<>();
    private LauncherCountryAdapter mAdapter;
    protected LoadingDialog dialog;
    private SwitchLanguagePresenter mPresenter;
    /**
     * Set in the Glide callbacks of setData: the bundled ic_country image on failure, the
     * downloaded bitmap on success.
     */
    private Bitmap countryBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_country);
        mUnbinder = ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(this, ll_inflateSb);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initLocaleEnvironment();
        // initWidget must run before initData, because initData calls the presenter that
        // initWidget creates.
        initWidget();
        initData();
    }

    private void initWidget() {
        mPresenter = new SwitchLanguagePresenter();
        mPresenter.attachView(this);
        dialog = new LoadingDialog(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv_country.setLayoutManager(layoutManager);
        mAdapter = new LauncherCountryAdapter(this, mData);
        rlv_country.setAdapter(mAdapter);
        // A tap leaves exactly one row selected. The flags change before the network check, so
        // with no network the row still counts as selected when Next is pressed. With a network
        // the answer to fetchLocaleInfo arrives in fetchLocaleInfoSuccess or fetchLocaleInfoFail.
        mAdapter.setListener((position, item) -> {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelect(false);
            }
            mData.get(position).setSelect(true);
            if (!NetStateUtils.isHasNet()) {
                ToastUtil.showToast(getResources().getString(R.string.no_net_hint));
                return;
            }
            // The cash rate is stored before the request, so it is already in place when
            // fetchLocaleInfoSuccess opens MainActivity.
            LocaleUtil.getInstance().setLocaleCashRate(mData.get(position).getCashRate());
            mPresenter.fetchLocaleInfo(item.getRegion());
            mAdapter.notifyDataSetChanged();
        });

        initSmartRefresh();
    }

    private void initSmartRefresh() {
        srl_country.setRefreshHeader(new GlobalClassicsHeader(this));
        srl_country.setHeaderHeight(60f);
        srl_country.setEnableLoadMore(false);
        // The refresh indicator is closed at once rather than when data arrives. initData then
        // reloads the list, or with no network shows a toast and reveals the current list.
        srl_country.setOnRefreshListener(refreshLayout -> {
            srl_country.finishRefresh();
            initData();
        });
    }

    private void initData() {
        // Without a network no request is made, and the loading view is swapped for the list,
        // which may be empty, so the screen does not stay on the loading view.
        if (NetStateUtils.isHasNet()) {
            mPresenter.fetchCountryList();
        } else {
            ToastUtil.showToast(getResources().getString(R.string.no_net_hint));
            initEmptyViewComplete();
        }
    }

    /**
     * Hides the loading placeholder and shows the refresh layout. Each of the four fetch callbacks
     * calls it, whether its request succeeded or failed.
     */
    private void initEmptyViewComplete() {
        ev_loading.setVisibility(View.GONE);
        srl_country.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_next})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next leaves only when some country is selected. With an empty list or no
                // selection the tap does nothing. With a network it stores the selected country
                // as tapping its row does; without one it opens MainActivity.
                if (mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).isSelect()) {
                            if (NetStateUtils.isHasNet()) {
                                LocaleUtil.getInstance().setLocaleCashRate(mData.get(i).getCashRate());
                                mPresenter.fetchLocaleInfo(mData.get(i).getRegion());
                            } else {
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                            }
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchCountryListSuccess(CountryCropBean result) {
        // The loading view is hidden before the null check, so a null result still leaves the list
        // visible.
        initEmptyViewComplete();
        if (result == null) {
            return;
        }
        // Only when DataUtil.idNotNull accepts the country list are the rows replaced; otherwise
        // the old rows stay. The old list is cleared and the adapter notified before mData points
        // at the new list, so no stale rows show while the image loads.
        if (DataUtil.idNotNull(result.getCountries())) {
            if (mData.size() > 0) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            mData = result.getCountries();
            setData(result);
        }
    }

    private void setData(CountryCropBean result) {
        // preload() fetches the image with no view to draw into, so the listener is where the
        // result is used. Both callbacks run the same selection step: each country whose region
        // equals the stored SP_LOCALE_REGION is selected and every other one cleared, then
        // setNewInstance gives the adapter the list. The list therefore appears only after the
        // image load ends. Returning false lets Glide go on with its own handling.
        Glide.with(this).load(result.getImgs())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // On failure the stored image URL is set to an empty string and the
                        // bundled ic_country image is decoded in its place.
                        SPManager.sPutString("SP_COUNTRY_IMAGE_URL", "");
                        countryBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_country);
                        if (!SPManager.sGetString("SP_COUNTRY_IMAGE_URL").isEmpty()) {
                            mAdapter.setImage(countryBitmap);
                        }
                        if (DataUtil.idNotNull(result.getCountries())) {
                            for (CountryCropBean.CountryItem item : result.getCountries()) {
                                if (item.getRegion().equals(SPManager.sGetString("SP_LOCALE_REGION"))) {
                                    item.setSelect(true);
                                } else {
                                    item.setSelect(false);
                                }
                            }
                        }
                        mAdapter.setNewInstance(result.getCountries());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The URL that loaded is stored; when it is non-empty, the drawable's
                        // bitmap is passed to the adapter through setImage.
                        SPManager.sPutString("SP_COUNTRY_IMAGE_URL", result.getImgs());
                        countryBitmap = ((BitmapDrawable) resource).getBitmap();
                        if (!SPManager.sGetString("SP_COUNTRY_IMAGE_URL").isEmpty()) {
                            mAdapter.setImage(countryBitmap);
                        }
                        if (DataUtil.idNotNull(result.getCountries())) {
                            for (CountryCropBean.CountryItem item : result.getCountries()) {
                                if (item.getRegion().equals(SPManager.sGetString("SP_LOCALE_REGION"))) {
                                    item.setSelect(true);
                                } else {
                                    item.setSelect(false);
                                }
                            }
                        }
                        mAdapter.setNewInstance(result.getCountries());
                        return false;
                    }
                }).preload();
    }

    @Override
    public void fetchCountryListFail(String msg) {
        ToastUtil.showToast(msg);
        initEmptyViewComplete();
    }

    @Override
    public void fetchLocaleInfoSuccess(AppLocaleBean result) {
        initEmptyViewComplete();
        // Saves the chosen locale: the currency symbol, abbreviation and language go to SPManager,
        // the whole result goes to LocaleUtil, and SP_INIT_LAUNCHER and SP_INIT_LOCALE are set
        // true. All of this is done before MainActivity starts, and finish() takes this screen off
        // the back stack.
        SPManager.sPutString("SP_LOCALE_SYMBOL", result.getCurrency().getSymbol());
        SPManager.sPutString("SP_LOCALE_ABBR", result.getCurrency().getAbbr());
        LocaleUtil.getInstance().setLocaleBean(result);
        SPManager.sPutString("SP_LOCALE_LANGUAGE", result.getCountry().getLanguage());
        LocaleUtil.getInstance().setInitBean(result);
        SPManager.sPutBoolean("SP_INIT_LAUNCHER", true);
        SPManager.sPutBoolean("SP_INIT_LOCALE", true);
        startActivity(new Intent(LauncherCountryActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void fetchLocaleInfoFail(String msg) {
        initEmptyViewComplete();
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void startLoading() {
        // Skips show() when the dialog is already showing, so back-to-back startLoading calls
        // don't show it twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife view fields and the Next listener. The presenter's
        // onDestroyView is then called and the field set to null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if(mPresenter != null){
           mPresenter.onDestroyView();
           mPresenter = null;
           System.gc();
        }
    }
}
