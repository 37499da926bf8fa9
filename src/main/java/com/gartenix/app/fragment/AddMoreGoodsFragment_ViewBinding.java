/*
 * Looks up the fragment's views in the given source view, assigns them to its fields, and routes
 * taps on the back image to onClickViewed. The constructor does all the binding, and unbind may
 * follow it at most once, reversing it by nulling the fields and detaching the listener.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddMoreGoodsFragment_ViewBinding implements Unbinder {
    private AddMoreGoodsFragment target;

    private View view7f0901ec;

    public AddMoreGoodsFragment_ViewBinding(final AddMoreGoodsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type, so the
        // layout must contain every id bound here.
        target.v_inflater = Utils.findRequiredViewAsType(source, R.id.v_inflater, "field 'v_inflater'", LinearLayout.class);
        target.srl_addMore = Utils.findRequiredViewAsType(source, R.id.srl_addMore, "field 'srl_addMore'", SmartRefreshLayout.class);
        target.rlv_goodsContainer = Utils.findRequiredViewAsType(source, R.id.rlv_goodsContainer, "field 'rlv_goodsContainer'", RecyclerView.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
        // Kept as a plain View first so the same reference can be cast into the field and stored
        // for detaching the listener in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f0901ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        AddMoreGoodsFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws here instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_inflater = null;
        target.srl_addMore = null;
        target.rlv_goodsContainer = null;
        target.tv_topTitle = null;
        target.iv_back = null;
        target.emptyView = null;

        // Detaching drops the listener's reference to the fragment, which the view would otherwise
        // keep alive.
        view7f0901ec.setOnClickListener(null);
        view7f0901ec = null;
    }
}
