package com.gartenix.app.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.gartenix.app.ui.dialog.LoadingDialog;
import com.hb.basemodel.event.RefreshDataEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main screen's tab pages: a view with its presenter and a progress dialog.
 */
public class BaseMvpController<P extends BasePresenter> extends FrameLayout {

    public P mPresenter;
    private LoadingDialog mProgressDialog;

    /**
     * Subclasses assign mPresenter themselves.
     */
    public BaseMvpController(Context context) {
        super(context);
    }

    /** Pages that register on EventBus override this to hear RefreshDataEvent. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
    }

    public void showProgressDialog() {
        // Built once on first use and reused.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(getContext());
        }
        // A second show while showing does nothing.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
