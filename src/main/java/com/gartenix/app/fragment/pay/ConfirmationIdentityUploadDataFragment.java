/*
 * Shows what the user needs for the identity check, opens AuthenticationFragment in the holder
 * activity from the start button, and closes itself when an EVENT_FACE_AUTH_SUCCESS
 * RefreshDataEvent arrives. It subscribes to the event bus in initView and unsubscribes in
 * onDestroy, so the success event reaches it only between those two calls.
 */
package com.gartenix.app.fragment.pay;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.fragment.account.AuthenticationFragment;
import com.hb.basemodel.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells what to prepare for the identity check and starts it (AuthenticationFragment); closes when
 * the check has succeeded (EVENT_FACE_AUTH_SUCCESS).
 */
public class ConfirmationIdentityUploadDataFragment extends BaseMvpQmuiFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirmation_upload_data;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it the success event would never close
        // this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rbt_upload_start).setOnClickListener(v ->
                HolderActivity.startFragment(getContext(), AuthenticationFragment.class));
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        popBackStack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Every RefreshDataEvent arrives here, so only this one message closes the screen and all
        // others are ignored.
        if (event.getmMsg().equals("EVENT_FACE_AUTH_SUCCESS")) {
            popBackStack();
        }
    }

    @Override
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
