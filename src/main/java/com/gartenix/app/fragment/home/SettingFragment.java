/*
 * Lists the settings rows, with four rows for everyone and three more (security, identity check,
 * sign out) only when a user is signed in at the time the screen is built. A click is dispatched
 * by comparing the row's label with each string resource, so every label must be distinct. The
 * country, language, currency and version rows open their screens, and sign out ends the session
 * and closes this screen.
 */
package com.gartenix.app.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.SwitchLanguageActivity;
import com.gartenix.app.adapter.AccountAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.base.BasePresenter;
import com.gartenix.app.bean.AccountItemBean;
import com.gartenix.app.fragment.account.AccountSecurityFragment;
import com.gartenix.app.fragment.help.AboutUsFragment;
import com.gartenix.app.fragment.pay.ConfirmationIdentityFragment;
import com.hb.basemodel.other.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: country, language, currency, the version (with its update badge) and, when signed in,
 * account security, the identity check and sign out.
 */
public class SettingFragment extends BaseMvpQmuiFragment<BasePresenter<?>> {

    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rlv_setting)
    RecyclerView rlv_setting;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
        tv_topTitle.setText(R.string.setting_title);
        List<AccountItemBean> rows = new ArrayList<>();
        for (int name : new int[]{R.string.account_country, R.string.account_language, R.string.account_currency,
                R.string.account_version}) {
            rows.add(new AccountItemBean(getString(name), null, false));
        }
        // Checked once in initView; the rows are not rebuilt if the login state changes while the
        // screen is open.
        if (UserUtil.getInstance().isLogin()) {
            rows.add(new AccountItemBean(getString(R.string.account_security_title), null, false));
            rows.add(new AccountItemBean(getString(R.string.ci_title), null, false));
            rows.add(new AccountItemBean(getString(R.string.account_sign_out), null, false));
        }
        AccountAdapter adapter = new AccountAdapter(rows);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Dispatch goes by the label text. If two resources resolved to the same text, the
            // earlier branch would always win.
            String name = rows.get(position).getName();
            if (name.equals(getString(R.string.account_country)) || name.equals(getString(R.string.account_currency))) {
                // The currency is the chosen country's.
                startActivity(new Intent(getContext(), SwitchLanguageActivity.class).putExtra("type", "country"));
            } else if (name.equals(getString(R.string.account_language))) {
                // With no "type" extra this is the language screen; the country and currency rows
                // pass "country" instead.
                startActivity(new Intent(getContext(), SwitchLanguageActivity.class));
            } else if (name.equals(getString(R.string.account_version))) {
                // The version row leads to the about page.
                HolderActivity.startFragment(getContext(), AboutUsFragment.class);
            } else if (name.equals(getString(R.string.account_security_title))) {
                HolderActivity.startFragment(getContext(), AccountSecurityFragment.class);
            } else if (name.equals(getString(R.string.ci_title))) {
                HolderActivity.startFragment(getContext(), ConfirmationIdentityFragment.class);
            } else if (name.equals(getString(R.string.account_sign_out))) {
                // Signs out first, then leaves the screen, so the previous screen sees the
                // signed-out state when it returns.
                UserUtil.getInstance().signOut();
                popBackStack();
            }
        });
        rlv_setting.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_setting.setAdapter(adapter);
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        popBackStack();
    }
}
