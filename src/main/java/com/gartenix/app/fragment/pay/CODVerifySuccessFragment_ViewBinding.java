/*
 * Routes clicks on the success screen's two buttons to onClickViewed through debouncing listeners.
 * It stores no view fields in the fragment and keeps the views only to detach them in unbind().
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class CODVerifySuccessFragment_ViewBinding implements Unbinder {
    private CODVerifySuccessFragment target;

    private View lookOtherOrderView;
    private View backHomeView;

    /**
     * Both lookups are required, so a layout without either id fails here.
     */
    public CODVerifySuccessFragment_ViewBinding(final CODVerifySuccessFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_lookOtherOrder, "method 'onClickViewed'");
        lookOtherOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_paySBackHome, "method 'onClickViewed'");
        backHomeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    /**
     * Throws on a second call; otherwise it clears target and removes both click listeners.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        lookOtherOrderView.setOnClickListener(null);
        lookOtherOrderView = null;
        backHomeView.setOnClickListener(null);
        backHomeView = null;
    }
}
