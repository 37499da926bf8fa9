/*
 * A fragment that shows the fragment_reward_infomation layout and pops itself off the back stack
 * when back is pressed.
 */
package com.gartenix.app.fragment.earn.reward;

import android.view.KeyEvent;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;

public class Re_InfomationFragment extends BaseMvpQmuiFragment {


    @Override
    public void initView() {
        initTopbar();
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reward_infomation;
    }

    /**
     * 初始化topbar
     */
    private void initTopbar() {

    }

    public static Re_InfomationFragment newInstance() {
        return new Re_InfomationFragment();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Popping does not consume the key: the superclass still receives it, and its result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
