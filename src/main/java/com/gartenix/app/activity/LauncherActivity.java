/*
 * The route depends on two stored preferences. When SP_INIT_LAUNCHER is false, the start waits on
 * the presenter's locale request and its callbacks. Otherwise SP_GENDER_FLAG decides at once
 * between the gender screen and MainActivity. Every route ends in open, which starts the next
 * activity and finishes this one, so back never returns to the launcher. The presenter is attached
 * in onCreate and detached in onDestroy.
 */
package com.gartenix.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.contract.LauncherContract;
import com.gartenix.app.presenter.LauncherPresenter;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.utils.SPManager;

/**
 * The app's start. The first run resolves this device's locale (so the country list can preselect
 * it) and opens the country choice; a later run opens the gender choice until a gender is stored,
 * then MainActivity.
 */
public class LauncherActivity extends BaseActivity implements LauncherContract.View {

    private LauncherPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mPresenter = new LauncherPresenter();
        mPresenter.attachView(this);
        // Requested on every start, before the route below is chosen and whichever route it takes.
        mPresenter.fetchNormTitles();
        if (!SPManager.sGetBoolean("SP_INIT_LAUNCHER", false)) {
            mPresenter.fetchLocaleInfo();
        } else if (SPManager.sGetString("SP_GENDER_FLAG").isEmpty()) {
            open(LauncherGenderActivity.class);
        } else {
            open(MainActivity.class);
        }
    }

    private void open(Class<?> target) {
        startActivity(new Intent(this, target));
        finish();
    }

    @Override
    public void fetchLocaleInfoSuccess(AppLocaleBean result) {
        // A null answer still moves on to the country screen; it just leaves LocaleUtil as it was.
        if (result != null) {
            LocaleUtil.getInstance().setLocaleBean(result);
        }
        open(LauncherCountryActivity.class);
    }

    @Override
    public void fetchLocaleInfoFail(String msg) {
        open(LauncherCountryActivity.class);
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
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyView();
    }
}
