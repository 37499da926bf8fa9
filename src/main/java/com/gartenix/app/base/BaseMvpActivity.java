/*
 * Activity base that detaches its presenter from the view on destroy, before the superclass
 * teardown runs.
 */
package com.gartenix.app.base;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseFragmentActivity {

    public P mPresenter;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
