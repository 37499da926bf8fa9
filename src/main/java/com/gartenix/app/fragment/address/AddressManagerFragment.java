/*
 * Lists the user's saved addresses and opens ShippingAddressFragment to add or edit one. The list
 * comes from HomeCPresenter.fetchAddressList, called on first show, on pull-to-refresh and on an
 * EVENT_REFRESH_ADDRESS_LIST event from the EventBus. fetchAddressSuccess replaces the contents of
 * mAddresses, which the adapter shares, and updates the hint line. Every route to the form passes
 * mType along, plus the tapped address as JSON when editing.
 */
package com.gartenix.app.fragment.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.AddressAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AddressBean;
import com.gartenix.app.bean.CategoryAllBean;
import com.gartenix.app.bean.CreateAddressBean;
import com.gartenix.app.contract.HomeCContract;
import com.gartenix.app.presenter.HomeCPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The user's address book: tapping an address edits it, the button adds one. "type" "1" comes
 * from the new-user guide and is handed on to the form, which then shows the guide's banner.
 */
public class AddressManagerFragment extends BaseMvpQmuiFragment<HomeCPresenter> implements HomeCContract.View {

    @BindView(R.id.srl_addressBook)
    SmartRefreshLayout srl_addressBook;
    @BindView(R.id.rlv_addressList)
    RecyclerView rlv_addressList;
    @BindView(R.id.btn_userA)
    Button btn_userA;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_addressBookFlavor)
    TextView tv_addressBookFlavor;

    /**
     * The adapter is built on this same list, so the list is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<CreateAddressBean> mAddresses = new ArrayList<>();
    private AddressAdapter mAdapter;
    /**
     * Empty unless a "type" argument is given, and forwarded unchanged to every form this screen
     * opens.
     */
    private String mType = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_manager;
    }

    @Override
    public void initView() {
        mPresenter = new HomeCPresenter();
        mPresenter.attachView(this);
        // The isRegistered check keeps the fragment from registering twice if initView runs again,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mType = getArguments().getString("type", "");
        }
        tv_topTitle.setText(R.string.address_book_title);
        mAdapter = new AddressAdapter(mAddresses);
        mAdapter.setOnItemClickListener((adapter, view, position) -> openForm(mAddresses.get(position)));
        rlv_addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_addressList.setAdapter(mAdapter);
        // The list is loaded whole, so only pull-to-refresh is used and load-more stays off.
        srl_addressBook.setEnableLoadMore(false);
        srl_addressBook.setOnRefreshListener(refreshLayout -> mPresenter.fetchAddressList());
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchAddressList();
    }

    private void openForm(CreateAddressBean address) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        if (address != null) {
            // Only an existing address is serialized; without the "address" key the form starts
            // blank for a new address.
            bundle.putString("address", JsonUtils.serialize(address));
        }
        HolderActivity.startFragment(getContext(), ShippingAddressFragment.class, bundle);
    }

    @OnClick({R.id.btn_userA, R.id.iv_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_userA:
                openForm(null);
                break;
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // The address form posts this after a save, so the list reloads when the user comes back
        // to it.
        if ("EVENT_REFRESH_ADDRESS_LIST".equals(event.getmMsg())) {
            mPresenter.fetchAddressList();
        }
    }

    @Override
    public void fetchAddressSuccess(AddressBean result) {
        // Ends the pull-to-refresh animation whether or not a pull started this load.
        srl_addressBook.finishRefresh();
        mAddresses.clear();
        mAddresses.addAll(result.getResults());
        mAdapter.notifyDataSetChanged();
        // The hint line switches to the empty-book text when no address came back.
        tv_addressBookFlavor.setText(mAddresses.isEmpty() ? R.string.address_book_empty : R.string.address_book_flavor);
    }

    @Override
    public void fetchCategoryAllSuccess(CategoryAllBean result) {
    }

    @Override
    public void fetchFail(String failReason) {
        // Refresh is ended here too, so a failed reload does not leave the spinner running.
        srl_addressBook.finishRefresh();
        ToastUtil.showToast(failReason);
    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to the destroyed fragment.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
    }
}
