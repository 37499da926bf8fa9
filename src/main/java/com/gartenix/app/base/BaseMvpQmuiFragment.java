/*
 * Base of the app's QMUI fragments. onCreateView inflates the layout, binds ButterKnife and only
 * then calls initView, so the bound fields are set when initView runs. The first onResume calls
 * lazyFetchData a single time for each fragment instance. onDestroyView dismisses the progress
 * dialog and unbinds the views.
 */
package com.gartenix.app.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.ui.dialog.LoadingDialog;
import com.qmuiteam.qmui.arch.QMUIFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: inflates getLayoutId(), binds its views, calls initView(), and
 * calls lazyFetchData() the first time the screen is shown.
 */
public abstract class BaseMvpQmuiFragment<P extends BasePresenter> extends QMUIFragment {

    public P mPresenter;
    protected Context context;
    private Unbinder mUnbinder;
    private LoadingDialog mProgressDialog;
    /**
     * Set before lazyFetchData runs and never reset, so a view that is destroyed and recreated
     * does not fetch again.
     */
    private boolean mFetched;

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void lazyFetchData();

    @Override
    protected View onCreateView() {
        context = getContext();
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mFetched) {
            mFetched = true;
            lazyFetchData();
        }
    }

    /**
     * The dialog is built with the context of the first call and reused by later calls, whatever
     * context they pass.
     */
    public void startProgressDialog(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(context);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /** Closes every sub-screen and goes back to the main screen. */
    protected void clearHolderStack() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity. SINGLE_TOP makes that
        // instance receive the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        stopProgressDialog();
        // Cleared after unbinding, so a second onDestroyView does not unbind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
