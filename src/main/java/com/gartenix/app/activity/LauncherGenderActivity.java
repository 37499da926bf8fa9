/*
 * Lets the user pick a gender on first launch, or skip, and then opens MainActivity. initWidget
 * builds three fixed rows: male, female and not to say. A tap on a row that isn't already selected
 * moves the selection there and records that row's type in gender. Next stores that value under
 * SP_GENDER_FLAG and asks the presenter to send it with the stored device id. It then leaves at
 * once without waiting for fetchGenderSuccess. Skip leaves without storing anything.
 */
package com.gartenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.app.R;
import com.gartenix.app.adapter.LauncherGenderAdapter;
import com.gartenix.app.base.BaseActivity;
import com.gartenix.app.bean.GenderBean;
import com.gartenix.app.contract.LauncherGenderContract;
import com.gartenix.app.presenter.LauncherGenderPresenter;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Launcher-选择性别
 */
public class LauncherGenderActivity extends BaseActivity implements LauncherGenderContract.View {

    @BindView(R.id.ll_inflateSb)
    LinearLayout ll_inflateSb;
    @BindView(R.id.srl_country)
    SmartRefreshLayout srl_country;
    @BindView(R.id.rlv_country)
    RecyclerView rlv_country;
    @BindView(R.id.btn_next)
    QMUIRoundButton btn_next;
    @BindView(R.id.tv_gender_skip)
    TextView tv_gender_skip;

    private Unbinder mUnbinder;
    private List<GenderBean> mDatas = new ArrayList<>();
    private LauncherGenderAdapter mAdapter;
    private LauncherGenderPresenter mPresenter;
    /**
     * The chosen gender type as a string. It starts at "1" and changes only when a row other than
     * the selected one is tapped.
     */
    private String gender = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_gender);
        mUnbinder = ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(this, ll_inflateSb);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initLocaleEnvironment();
        initWidget();
    }

    private void initWidget() {
        mPresenter = new LauncherGenderPresenter();
        mPresenter.attachView(this);

        // Cleared first, so the list holds only these three rows however often initWidget runs.
        // The third row passes a null icon.
        mDatas.clear();
        mDatas.add(new GenderBean(R.mipmap.ic_gender_male_default, getResources().getString(R.string.update_profile_gender_male), true, 1));
        mDatas.add(new GenderBean(R.mipmap.ic_gender_female_default, getResources().getString(R.string.update_profile_gender_female), false, 2));
        mDatas.add(new GenderBean(null, getResources().getString(R.string.update_profile_gender_not_to_say), false, 3));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlv_country.setLayoutManager(layoutManager);
        mAdapter = new LauncherGenderAdapter(this, mDatas);
        rlv_country.setAdapter(mAdapter);
        mAdapter.setListener((position, item) -> {
            // 选中项为 当前Adapter项时 不失去点击效果
            if (mDatas.get(position).isSelect()) {
                return;
            }

            // Remember the selected gender
            gender = String.valueOf(item.getGenderType());

            // Every flag is cleared before the tapped one is set, so exactly one row is selected,
            // and then the list is redrawn.
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(false);
            }
            mDatas.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();
        });
    }

    @OnClick({R.id.btn_next, R.id.tv_gender_skip})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The value is saved locally before the request. MainActivity starts right after
                // fetchGenderInfo is called, so leaving this screen does not wait on the request.
                SPManager.sPutString("SP_GENDER_FLAG", gender);
                mPresenter.fetchGenderInfo(gender,SPManager.sGetString("SP_DEVICE_ID_FLAG"));
                startActivity(new Intent(LauncherGenderActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.tv_gender_skip:
                startActivity(new Intent(LauncherGenderActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void fetchFail(String msg) {
        // Of the presenter callbacks here, only this one shows anything: a failed request's
        // message appears as a toast.
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchGenderSuccess() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the ButterKnife view fields and both click listeners. The presenter's
        // onDestroyView is then called and the field set to null.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
