/*
 * Connects InviteFriendsFragment's fields and clicks to its layout with ButterKnife. The
 * constructor fills eleven view fields and gives four views a debounced listener that forwards to
 * onClickViewed. Each clicked view is also kept in a field here so unbind can detach its listener.
 * unbind clears the fragment's fields and then removes the listeners, and it may run only once.
 */
package com.gartenix.app.fragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
    /**
     * target becomes null after unbind, and unbind uses that to reject a second call.
     */
    private InviteFriendsFragment target;

    /**
     * These four fields hold iv_back, tv_rules, ll_share_code and btn_if_share in that order, so
     * unbind can still reach them after the fragment's fields are cleared.
     */
    private View view2131296748;
    private View view2131297982;
    private View view2131297074;
    private View view2131296402;

    public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
        this.target = target;

        View view;
        // iv_back is both a field and a click target, so it is found once, cast for the field, and
        // kept for removing its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131296748 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not pop or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout change fails here rather than later as a null field.
        target.ll_inflateStateBar = Utils.findRequiredViewAsType(source, R.id.ll_inflateStateBar, "field 'll_inflateStateBar'", LinearLayout.class);
        target.ns_invite_friend = Utils.findRequiredViewAsType(source, R.id.ns_invite_friend, "field 'ns_invite_friend'", NestedScrollView.class);
        target.rl_invite_friend_title = Utils.findRequiredViewAsType(source, R.id.rl_invite_friend_title, "field 'rl_invite_friend_title'", RelativeLayout.class);
        target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
        target.tv_if_available_over = Utils.findRequiredViewAsType(source, R.id.tv_if_available_over, "field 'tv_if_available_over'", TextView.class);
        target.tv_if_code = Utils.findRequiredViewAsType(source, R.id.tv_if_code, "field 'tv_if_code'", TextView.class);
        target.tv_if_rules_hint = Utils.findRequiredViewAsType(source, R.id.tv_if_rules_hint, "field 'tv_if_rules_hint'", TextView.class);
        target.tv_step3_c = Utils.findRequiredViewAsType(source, R.id.tv_step3_c, "field 'tv_step3_c'", TextView.class);
        target.tv_if_credits = Utils.findRequiredViewAsType(source, R.id.tv_if_credits, "field 'tv_if_credits'", TextView.class);
        target.tv_cash_rate = Utils.findRequiredViewAsType(source, R.id.tv_cash_rate, "field 'tv_cash_rate'", TextView.class);
        // These three views are only click targets and are never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_rules, "method 'onClickViewed'");
        view2131297982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_code, "method 'onClickViewed'");
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_if_share, "method 'onClickViewed'");
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendsFragment target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.ll_inflateStateBar = null;
        target.ns_invite_friend = null;
        target.rl_invite_friend_title = null;
        target.tv_topTitle = null;
        target.tv_if_available_over = null;
        target.tv_if_code = null;
        target.tv_if_rules_hint = null;
        target.tv_step3_c = null;
        target.tv_if_credits = null;
        target.tv_cash_rate = null;

        // Clearing the listeners drops the references that the views' anonymous listeners hold to
        // the fragment.
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
        view2131297982.setOnClickListener(null);
        view2131297982 = null;
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
    }
}
