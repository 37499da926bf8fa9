/*
 * Wires the identity screen's back icon and its two buttons to onClickViewed with debouncing click
 * listeners. It keeps references to the three views only so that unbind() can remove their
 * listeners.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class ConfirmationIdentityFragment_ViewBinding implements Unbinder {
    private ConfirmationIdentityFragment target;

    private View ivBackView;
    private View validateView;
    private View toStartView;

    /**
     * Each id is looked up as required, so the layout must contain iv_back, tv_validate and
     * rbt_to_start. No view is stored into the fragment itself.
     */
    public ConfirmationIdentityFragment_ViewBinding(final ConfirmationIdentityFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_validate, "method 'onClickViewed'");
        validateView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rbt_to_start, "method 'onClickViewed'");
        toStartView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    /**
     * Throws if the bindings were already cleared. Otherwise it nulls target first, then removes
     * and drops all three click listeners.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        validateView.setOnClickListener(null);
        validateView = null;
        toStartView.setOnClickListener(null);
        toStartView = null;
    }
}
