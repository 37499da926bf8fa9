/*
 * Binds an OrderReviewDetailFragment's view fields to views found in a source view tree and sends
 * clicks on seven views to the fragment's onClickViewed. The constructor then undoes nothing;
 * unbind reverses all of it. The constructor looks up each required view and casts it wherever the
 * fragment holds a typed field. It keeps every clickable view in a private field so unbind can
 * later detach its listener. unbind may run once after construction; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.gartenix.app.fragment.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class OrderReviewDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    private OrderReviewDetailFragment target;

    /**
     * Each of these holds one clickable view so unbind can remove its listener. The five star
     * views are also stored in typed fragment fields, while the last two are kept only here.
     */
    private View view7f09024d;
    private View view7f09024f;
    private View view7f09024e;
    private View view7f09024c;
    private View view7f09024b;
    private View view7f090098;
    private View view7f0901ec;

    public OrderReviewDetailFragment_ViewBinding(final OrderReviewDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time when the id is missing from source or the view
        // has another type, so a layout mismatch shows up here rather than as a later null.
        target.iv_reviewGoodsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_reviewGoodsPhoto, "field 'iv_reviewGoodsPhoto'", QMUIRadiusImageView2.class);
        target.tv_reviewGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_reviewGoodsName, "field 'tv_reviewGoodsName'", TextView.class);
        target.rlv_chooseImg = Utils.findRequiredViewAsType(source, R.id.rlv_chooseImg, "field 'rlv_chooseImg'", RecyclerView.class);
        target.et_reNote = Utils.findRequiredViewAsType(source, R.id.et_reNote, "field 'et_reNote'", EditText.class);
        // The view is looked up once and then both cast into the field and given a listener, so
        // the field and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.iv_starLevelOne, "field 'iv_starLevelOne' and method 'onClickViewed'");
        target.iv_starLevelOne = Utils.castView(view, R.id.iv_starLevelOne, "field 'iv_starLevelOne'", ImageView.class);
        view7f09024d = view;
        // A DebouncingOnClickListener lets rapid repeated taps through only once, so a quick
        // double tap does not call onClickViewed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method with the clicked view, so onClickViewed
                // must tell the stars and buttons apart by the view it receives.
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_starLevelTwo, "field 'iv_starLevelTwo' and method 'onClickViewed'");
        target.iv_starLevelTwo = Utils.castView(view, R.id.iv_starLevelTwo, "field 'iv_starLevelTwo'", ImageView.class);
        view7f09024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_starLevelThree, "field 'iv_starLevelThree' and method 'onClickViewed'");
        target.iv_starLevelThree = Utils.castView(view, R.id.iv_starLevelThree, "field 'iv_starLevelThree'", ImageView.class);
        view7f09024e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_starLevelFour, "field 'iv_starLevelFour' and method 'onClickViewed'");
        target.iv_starLevelFour = Utils.castView(view, R.id.iv_starLevelFour, "field 'iv_starLevelFour'", ImageView.class);
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_starLevelFive, "field 'iv_starLevelFive' and method 'onClickViewed'");
        target.iv_starLevelFive = Utils.castView(view, R.id.iv_starLevelFive, "field 'iv_starLevelFive'", ImageView.class);
        view7f09024b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        // btn_postRefund and iv_back have no fragment field; only their listener is bound, so the
        // fragment reaches them only through onClickViewed's argument.
        view = Utils.findRequiredView(source, R.id.btn_postRefund, "method 'onClickViewed'");
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
        view7f0901ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first; a null here means unbind already
        // ran.
        OrderReviewDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to this view tree.
        target.iv_reviewGoodsPhoto = null;
        target.tv_reviewGoodsName = null;
        target.rlv_chooseImg = null;
        target.et_reNote = null;
        target.iv_starLevelOne = null;
        target.iv_starLevelTwo = null;
        target.iv_starLevelThree = null;
        target.iv_starLevelFour = null;
        target.iv_starLevelFive = null;

        // Removing each listener breaks the path from the view back to the fragment captured by
        // the anonymous listener, and the held view is then released.
        view7f09024d.setOnClickListener(null);
        view7f09024d = null;
        view7f09024f.setOnClickListener(null);
        view7f09024f = null;
        view7f09024e.setOnClickListener(null);
        view7f09024e = null;
        view7f09024c.setOnClickListener(null);
        view7f09024c = null;
        view7f09024b.setOnClickListener(null);
        view7f09024b = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
        view7f0901ec.setOnClickListener(null);
        view7f0901ec = null;
    }
}
