/*
 * Attaches the views of a MeController's "me" page to its fields and sends taps on twelve of them
 * to its single onClickViewed handler, using ButterKnife's Utils lookups. The constructor finds
 * each view by resource id under a source view, casts it where a field needs a specific type, and
 * installs a debounced listener on each clickable view. Each clickable view is also kept in a
 * private field, because one of them, rl_allOrder, has no matching controller field, and unbind
 * must still reach it. unbind may run only once: it nulls the twenty-three controller fields,
 * clears the twelve listeners, and throws if called again.
 */
package com.gartenix.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MeController_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound state: non-null between the constructor and unbind, null afterwards.
   */
  private MeController target;

  private View loginOrRegisterClickView;

  private View meHeaderClickView;

  private View cashBackDetectClickView;

  private View accountWalletClickView;

  private View accountCouponClickView;

  private View dailyBonusClickView;

  private View inviteFriendsClickView;

  private View contactUsClickView;

  private View policyClickView;

  private View topNotificationClickView;

  private View aboutUsClickView;

  private View allOrderClickView;

  // The controller is itself the root view of its bindings.
  public MeController_ViewBinding(MeController target) {
    // The controller is passed as both the target and the source, so MeController must itself be a
    // View, and every id is looked up in its own subtree.
    this(target, target);
  }

  /**
   * Any id that is missing from source, or whose view has a different type from its field, makes
   * the constructor throw with that field's name, and no later views get bound.
   */
  public MeController_ViewBinding(MeController target, View source) {
    this.target = target;

    target.fl_inflate = Utils.findRequiredViewAsType(source, R.id.fl_inflate, "field 'fl_inflate'", FrameLayout.class);
    target.rlv_orderFuns = Utils.findRequiredViewAsType(source, R.id.rlv_orderFuns, "field 'rlv_orderFuns'", RecyclerView.class);
    target.rv_account_helper = Utils.findRequiredViewAsType(source, R.id.rv_account_helper, "field 'rv_account_helper'", RecyclerView.class);
    // This single local carries each clickable view from its lookup to its click-view field and
    // listener, and each new lookup overwrites it.
    View view;
    // The message names the field llLoginOrRegister rather than the id ll_login_or_register,
    // because Utils reports the field name when a lookup fails.
    view = Utils.findRequiredView(source, R.id.ll_login_or_register, "field 'llLoginOrRegister' and method 'onClickViewed'");
    target.llLoginOrRegister = Utils.castView(view, R.id.ll_login_or_register, "field 'llLoginOrRegister'", LinearLayout.class);
    loginOrRegisterClickView = view;
    // Each debounced listener ignores a tap that arrives while a previous debounced click is still
    // pending, so a double tap calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is handed over unchanged, so onClickViewed has to branch on its id to
        // handle all twelve sources.
        target.onClickViewed(p0);
      }
    });
    target.tv_client_email = Utils.findRequiredViewAsType(source, R.id.tv_client_email, "field 'tv_client_email'", TextView.class);
    target.tv_goLogin = Utils.findRequiredViewAsType(source, R.id.tv_goLogin, "field 'tv_goLogin'", TextView.class);
    target.tv_scCash = Utils.findRequiredViewAsType(source, R.id.tv_scCash, "field 'tv_scCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qmiv_meHeader, "field 'qmiv_meHeader' and method 'onClickViewed'");
    // The avatar must be a QMUI radius image view; a plain ImageView under this id would fail the
    // cast.
    target.qmiv_meHeader = Utils.castView(view, R.id.qmiv_meHeader, "field 'qmiv_meHeader'", QMUIRadiusImageView2.class);
    meHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_cashBackDetect, "field 'll_me_cashBackDetect' and method 'onClickViewed'");
    target.ll_me_cashBackDetect = Utils.castView(view, R.id.ll_me_cashBackDetect, "field 'll_me_cashBackDetect'", LinearLayout.class);
    cashBackDetectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_wallet, "field 'll_account_wallet' and method 'onClickViewed'");
    target.ll_account_wallet = Utils.castView(view, R.id.ll_account_wallet, "field 'll_account_wallet'", LinearLayout.class);
    accountWalletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_coupon, "field 'll_account_coupon' and method 'onClickViewed'");
    // The coupon row is the only clickable entry here cast to ConstraintLayout; the other rows are
    // LinearLayouts.
    target.ll_account_coupon = Utils.castView(view, R.id.ll_account_coupon, "field 'll_account_coupon'", ConstraintLayout.class);
    accountCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.me_coupon_number = Utils.findRequiredViewAsType(source, R.id.me_coupon_number, "field 'me_coupon_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account_daily_bonus, "field 'll_account_daily_bonus' and method 'onClickViewed'");
    target.ll_account_daily_bonus = Utils.castView(view, R.id.ll_account_daily_bonus, "field 'll_account_daily_bonus'", LinearLayout.class);
    dailyBonusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_invite_friends, "field 'll_account_invite_friends' and method 'onClickViewed'");
    target.ll_account_invite_friends = Utils.castView(view, R.id.ll_account_invite_friends, "field 'll_account_invite_friends'", LinearLayout.class);
    inviteFriendsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The login panel and order section are bound without listeners, so taps on them do not reach
    // onClickViewed directly.
    target.me_is_login = Utils.findRequiredViewAsType(source, R.id.me_is_login, "field 'me_is_login'", LinearLayout.class);
    target.ll_me_order = Utils.findRequiredViewAsType(source, R.id.ll_me_order, "field 'll_me_order'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_me_bottom_contact_us, "field 'll_me_bottom_contact_us' and method 'onClickViewed'");
    target.ll_me_bottom_contact_us = Utils.castView(view, R.id.ll_me_bottom_contact_us, "field 'll_me_bottom_contact_us'", LinearLayout.class);
    contactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_bottom_policy, "field 'll_me_bottom_policy' and method 'onClickViewed'");
    target.ll_me_bottom_policy = Utils.castView(view, R.id.ll_me_bottom_policy, "field 'll_me_bottom_policy'", LinearLayout.class);
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_top_notification, "field 'me_top_notification' and method 'onClickViewed'");
    // A plain ImageView used as a button: its listener is set directly on the image.
    target.me_top_notification = Utils.castView(view, R.id.me_top_notification, "field 'me_top_notification'", ImageView.class);
    topNotificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_bottom_about_us, "field 'tv_me_bottom_about_us' and method 'onClickViewed'");
    // A TextView is clickable here as well, so the about-us tap needs no wrapping row.
    target.tv_me_bottom_about_us = Utils.castView(view, R.id.tv_me_bottom_about_us, "field 'tv_me_bottom_about_us'", TextView.class);
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.me_scrollview = Utils.findRequiredViewAsType(source, R.id.me_scrollview, "field 'me_scrollview'", NestedScrollView.class);
    target.tv_couponCount = Utils.findRequiredViewAsType(source, R.id.tv_couponCount, "field 'tv_couponCount'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Only a listener is attached here, with no cast and no controller field, so the click-view
    // field below is the only reference to it and unbind nulls no field for it.
    view = Utils.findRequiredView(source, R.id.rl_allOrder, "method 'onClickViewed'");
    allOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeController target = this.target;
    // Stops a second unbind before it would call setOnClickListener on the click-view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing, so a later unbind throws even if a step below fails part
    // way.
    this.target = null;

    target.fl_inflate = null;
    target.rlv_orderFuns = null;
    target.rv_account_helper = null;
    target.llLoginOrRegister = null;
    target.tv_client_email = null;
    target.tv_goLogin = null;
    target.tv_scCash = null;
    target.qmiv_meHeader = null;
    target.ll_me_cashBackDetect = null;
    target.ll_account_wallet = null;
    target.ll_account_coupon = null;
    target.me_coupon_number = null;
    target.ll_account_daily_bonus = null;
    target.ll_account_invite_friends = null;
    target.me_is_login = null;
    target.ll_me_order = null;
    target.ll_me_bottom_contact_us = null;
    target.ll_me_bottom_policy = null;
    target.me_top_notification = null;
    target.tv_me_bottom_about_us = null;
    target.me_scrollview = null;
    target.tv_couponCount = null;
    target.tv_version = null;

    // Listeners are removed through the saved views because the controller's fields were nulled
    // above, and rl_allOrder never had one.
    loginOrRegisterClickView.setOnClickListener(null);
    loginOrRegisterClickView = null;
    meHeaderClickView.setOnClickListener(null);
    meHeaderClickView = null;
    cashBackDetectClickView.setOnClickListener(null);
    cashBackDetectClickView = null;
    accountWalletClickView.setOnClickListener(null);
    accountWalletClickView = null;
    accountCouponClickView.setOnClickListener(null);
    accountCouponClickView = null;
    dailyBonusClickView.setOnClickListener(null);
    dailyBonusClickView = null;
    inviteFriendsClickView.setOnClickListener(null);
    inviteFriendsClickView = null;
    contactUsClickView.setOnClickListener(null);
    contactUsClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
    topNotificationClickView.setOnClickListener(null);
    topNotificationClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    // Clearing this last listener means none of the twelve anonymous listeners still holds the
    // controller through a view.
    allOrderClickView.setOnClickListener(null);
    allOrderClickView = null;
  }
}
