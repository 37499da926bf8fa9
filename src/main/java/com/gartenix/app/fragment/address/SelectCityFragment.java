/*
 * Shows a list of city names passed in through the fragment arguments, grouped by first character
 * with an index bar for quick jumps, and marks the currently chosen city. When a row is tapped it
 * marks only that row as selected, posts the chosen city as JSON on the default EventBus, and
 * leaves the screen. No data is loaded from elsewhere: everything comes from the arguments read in
 * initView.
 */
package com.gartenix.app.fragment.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ChoiceCityAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AddressCityBean;
import com.gartenix.app.presenter.ProvinceCityPresenter;
import com.gartenix.app.ui.indexbar.IndexBar;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.tv_title_pc)
    TextView tv_title_pc;
    @BindView(R.id.iv_tb_back)
    ImageView iv_tb_back;
    @BindView(R.id.rlv_pc)
    RecyclerView rlv_pc;
    @BindView(R.id.index_bar)
    IndexBar index_bar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    /**
     * City names from the arguments; the grouping below expects names that share a first character
     * to be next to each other.
     */
    private List<String> cityList;
    /**
     * Name of the already chosen city; it is replaced from the arguments in initWidget, and an
     * empty value means no row starts selected.
     */
    private String cityStr = "";
    private ChoiceCityAdapter mAdapter;
    private List<AddressCityBean> mData = new ArrayList<>();
    private AddressCityBean mAddressCityBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    public void initView() {
        initWidget();
    }

    private void initWidget() {
        // The arguments must hold "cityList" and "cityStr"; both are read without a fallback.
        Bundle bundle = getArguments();
        cityList = bundle.getStringArrayList("cityList");
        cityStr = bundle.getString("cityStr");

        String cityTitle = getContext().getResources().getString(R.string.pc_city_title);
        tv_title_pc.setText(cityTitle);

        mPresenter = new ProvinceCityPresenter();
        //设置状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        rlv_pc.setLayoutManager(mLinearLayoutManager);

        // Tracks the first character of the current group. When a name starts a new group, it is
        // added with the last flag true. For example, ["Aa","Ab","Ba"] gives Aa (A, true), Ab (A,
        // false), Ba (B, true). An empty name skips substring because of the short circuit and
        // joins the current group.
        String lastFirstStr = "";
        mData.clear();
        for (String cityName : cityList) {
            if (cityName.isEmpty() || lastFirstStr.equals(cityName.substring(0, 1))) {
                // The third constructor argument is true only for the name equal to cityStr.
                if (cityStr.isEmpty() || !cityStr.equals(cityName)) {
                    mData.add(new AddressCityBean(cityName, lastFirstStr, false, false));
                } else {
                    mData.add(new AddressCityBean(cityName, lastFirstStr, true, false));
                }
            } else {
                lastFirstStr = cityName.substring(0, 1);
                if (cityStr.isEmpty() || !cityStr.equals(cityName)) {
                    mData.add(new AddressCityBean(cityName, cityName.substring(0, 1), false, true));
                } else {
                    mData.add(new AddressCityBean(cityName, cityName.substring(0, 1), true, true));
                }
            }
        }
        index_bar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mLinearLayoutManager);

        // The index bar and the adapter share the same mData list, so changes to a row's selection
        // are seen by both.
        index_bar.setmSourceDatas(mData)//设置数据
                .invalidate();

        mAdapter = new ChoiceCityAdapter(mData);
        rlv_pc.setAdapter(mAdapter);

        mAdapter.setListener((position, addressCityBean) -> {

            mAddressCityBean = addressCityBean;

            // Clearing every row before setting one keeps exactly one row selected.
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelect(false);
            }
            mData.get(position).setSelect(true);
            mAdapter.notifyDataSetChanged();

            // Listeners match on the tag "EVENT_SPECITY_PCITY" and receive the tapped bean
            // serialized as JSON.
            RefreshDataEvent cityEvent = new RefreshDataEvent("EVENT_SPECITY_PCITY");
            cityEvent.setData(JsonUtils.serialize(mAddressCityBean));
            EventBus.getDefault().post(cityEvent);

            // Popping right after posting returns to the previous screen with the choice already
            // delivered.
            popBackStack();
        });
    }

    @OnClick({R.id.iv_tb_back})
    public void onClickViewed(View view) {

        // Only the toolbar back image is routed here, so any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_tb_back:
                popBackStack();
                break;
        }

    }

    public View getEmptyView() {
        // Inflated with no parent, so layout params from the XML root are not applied until the
        // view is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_no_cs_history, null);
        return view;
    }


    /**
     * Left empty because the list is built from the arguments in initView rather than fetched.
     */
    @Override
    protected void lazyFetchData() {

    }

}
