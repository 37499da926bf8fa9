/*
 * onCreate binds the views, applies the current locale and picks one of two modes from the
 * intent's type extra; both modes fill the same RecyclerView. Language mode builds its rows
 * locally and stores the picked code directly. Country mode attaches a presenter and loads the
 * country list through it. On a pick it asks for that region's locale info, and the success
 * callback stores the answer in LocaleUtil. Both modes end in restartMain, and the presenter
 * exists only in country mode.
 */
package com.gartenix.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.app.R;
import com.gartenix.app.adapter.LanguageAdapter;
import com.gartenix.app.adapter.SwitchCountryAdapter;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.bean.languageSettingBean;
import com.gartenix.app.contract.SwitchLanguageContract;
import com.gartenix.app.presenter.SwitchLanguagePresenter;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the app's language, or with extra "type" = "country" its country (and with it the
 * currency and language); either choice restarts the main screen in the new locale.
 */
public class SwitchLanguageActivity extends BaseActivity implements SwitchLanguageContract.View {

    @BindView(R.id.rlv_switchLanguage)
    RecyclerView rlv_switchLanguage;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    /** The language codes of the rows of R.array.language_items, in its order. */
    private static final String[] LANGUAGE_CODES = {"en", "pt", "es"};

    private Unbinder mUnbinder;
    private SwitchLanguagePresenter mPresenter;
    private SwitchCountryAdapter mCountryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        mUnbinder = ButterKnife.bind(this);
        initLocaleEnvironment();
        rlv_switchLanguage.setLayoutManager(new LinearLayoutManager(this));
        // Any other value, or no extra at all, opens the language list.
        if ("country".equals(getIntent().getStringExtra("type"))) {
            initCountries();
        } else {
            initLanguages();
        }
    }

    private void initLanguages() {
        tv_topTitle.setText(R.string.account_language);
        String[] names = getResources().getStringArray(R.array.language_items);
        List<languageSettingBean> rows = new ArrayList<>();
        // names and LANGUAGE_CODES are matched by index, so language_items may hold at most three
        // entries. A row is checked when its code equals the current language; for example, a
        // current "pt" checks row 1.
        for (int i = 0; i < names.length; i++) {
            rows.add(new languageSettingBean(names[i], LANGUAGE_CODES[i].equals(LocaleUtil.getInstance().getLanguage())));
        }
        LanguageAdapter adapter = new LanguageAdapter(rows);
        adapter.setListener(position -> {
            // Position 2 stores "es", and it is stored before restartMain runs.
            SPManager.sPutString("SP_LOCALE_LANGUAGE", LANGUAGE_CODES[position]);
            restartMain();
        });
        rlv_switchLanguage.setAdapter(adapter);
    }

    private void initCountries() {
        tv_topTitle.setText(R.string.account_country);
        mPresenter = new SwitchLanguagePresenter();
        mPresenter.attachView(this);
        // Starts with no rows; fetchCountryListSuccess fills it.
        mCountryAdapter = new SwitchCountryAdapter(this, null);
        mCountryAdapter.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_country));
        mCountryAdapter.setListener((position, item) -> {
            // Stored first, as at launch: the locale answer carries no cash rate.
            LocaleUtil.getInstance().setLocaleCashRate(item.getCashRate());
            mPresenter.fetchLocaleInfo(item.getRegion());
        });
        rlv_switchLanguage.setAdapter(mCountryAdapter);
        // Requested only after the adapter is set, so the success callback always has
        // mCountryAdapter to fill.
        mPresenter.fetchCountryList();
    }

    /** Opens the main screen anew, so every screen shows the new locale. */
    private void restartMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so no screen
        // built in the old locale stays behind the new main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        finish();
    }

    @Override
    public void fetchCountryListSuccess(CountryCropBean result) {
        // A null answer leaves the list empty with no message, while a failure shows a toast.
        if (result == null) {
            return;
        }
        for (CountryCropBean.CountryItem item : result.getCountries()) {
            // Marks the row whose region equals LocaleUtil's current region.
            item.setSelect(item.getRegion().equals(LocaleUtil.getInstance().getRegion()));
        }
        mCountryAdapter.setNewInstance(result.getCountries());
    }

    @Override
    public void fetchCountryListFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchLocaleInfoSuccess(AppLocaleBean result) {
        // Stored twice before the restart: as the current locale bean and as the init bean.
        LocaleUtil.getInstance().setLocaleBean(result);
        LocaleUtil.getInstance().setInitBean(result);
        restartMain();
    }

    @Override
    public void fetchLocaleInfoFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void startLoading() {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Null in language mode, where no presenter is created.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }
}
