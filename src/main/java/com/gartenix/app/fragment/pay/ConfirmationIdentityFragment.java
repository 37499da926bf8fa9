/*
 * Entry screen for an identity check. It only routes clicks: back pops the screen, one button
 * opens the privacy fragment, and the other opens the data-upload fragment.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;

public class ConfirmationIdentityFragment extends BaseMvpQmuiFragment {

    @Override
    public void initView() {
        initWidget();
    }

    /**
     * tv_validate leads to the privacy screen and rbt_to_start to the upload screen; neither
     * passes any arguments.
     */
    @OnClick({R.id.iv_back, R.id.rbt_to_start, R.id.tv_validate})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.tv_validate:
                HolderActivity.startFragment(getContext(), ConfirmationIdentityPrivacyFragment.class);
                break;
            case R.id.rbt_to_start:
                HolderActivity.startFragment(getContext(), ConfirmationIdentityUploadDataFragment.class);
                break;
        }
    }

    private void initWidget() {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirmation_identity;
    }

}
