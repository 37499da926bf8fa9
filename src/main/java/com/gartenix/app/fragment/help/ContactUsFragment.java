/*
 * Shows the shop's contact methods in a list and acts on a tapped entry. The presenter is created
 * and attached in initView. lazyFetchData asks it for the methods, and the list is filled in
 * fetchContactMethodsSuccess or a toast is shown in fetchContactMethodsFail. The presenter is
 * detached in onDestroy.
 */
package com.gartenix.app.fragment.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ContactUsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ContactUsMethodBean;
import com.gartenix.app.contract.ContactUsContract;
import com.gartenix.app.presenter.ContactUsPresenter;
import com.gartenix.app.ui.PackageCheckUtil;
import com.gartenix.app.utils.WhatsAppUtil;
import com.hb.basemodel.utils.ToastUtil;

import java.util.List;

/**
 * Contact us: the shop's contact methods. WhatsApp opens a chat, an e-mail address the mail app,
 * any other number the dialer.
 */
public class ContactUsFragment extends BaseMvpQmuiFragment<ContactUsPresenter> implements ContactUsContract.View {

    @BindView(R.id.rlv_contact)
    RecyclerView rlv_contact;

    private ContactUsAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void initView() {
        mPresenter = new ContactUsPresenter();
        mPresenter.attachView(this);
        // The adapter starts with no data; setNewInstance in fetchContactMethodsSuccess later
        // swaps in the fetched list.
        mAdapter = new ContactUsAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactUsMethodBean method = mAdapter.getItem(position);
            // The name test comes first, so an entry named WhatsApp (in any case) always opens a
            // chat, even when its account contains "@".
            if ("WhatsApp".equalsIgnoreCase(method.getName())) {
                // With WhatsApp missing, nothing is launched and only a hint is toasted.
                if (PackageCheckUtil.isAppInstalled(getContext(), "com.whatsapp")) {
                    WhatsAppUtil.chatInWhatsApp(getContext(), method.getAcctNum());
                } else {
                    ToastUtil.showToast(getString(R.string.goods_detail_no_install_whats_hint));
                }
            } else if (method.getAcctNum().contains("@")) {
                try {
                    // ACTION_SENDTO with a mailto: URI is offered only to mail apps. When none is
                    // installed, the exception below is caught and the address is toasted so the
                    // user can still read it.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + method.getAcctNum())));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(method.getAcctNum());
                }
            } else {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call itself.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + method.getAcctNum())));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(method.getAcctNum());
                }
            }
        });
        rlv_contact.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_contact.setAdapter(mAdapter);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchContactUsMethods();
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        popBackStack();
    }

    @Override
    public void fetchContactMethodsSuccess(List<ContactUsMethodBean> result) {
        mAdapter.setNewInstance(result);
    }

    @Override
    public void fetchContactMethodsFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorTip(String msg) {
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
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter after super.onDestroy stops later results from reaching this
        // view.
        mPresenter.onDestroyView();
    }
}
