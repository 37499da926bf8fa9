/*
 * The constructor looks up each view by id in source and writes the typed ones into
 * LoginActivity's fields. For seven clickable views it also sets a debouncing listener that
 * forwards the view to onClickViewed, which tells the clicks apart by id. The clickable views are
 * kept in this binding's own fields so that unbind can remove their listeners after it has nulled
 * the activity's fields. The target field also marks the binding as live: it is non-null from
 * construction until unbind.
 */
package com.gartenix.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.login.widget.LoginButton;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;

/**
 * Binds LoginActivity's views and routes their clicks to onClickViewed; unbind may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references are kept only for unbind; the first three views have no field in
   * LoginActivity, so these are their only handles.
   */
  private View view_sign_in_with_phone;
  private View view_ll_login_goPrivacy;
  private View view_iv_loginClose;
  private View view_ll_thirdLogin_phone;
  private View view_ll_thirdLogin_email;
  private View view_ll_thirdLogin_google;
  private View view_ll_thirdLogin_facebook;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the quoted text names the
    // missing binding in that error.
    view = Utils.findRequiredView(source, R.id.sign_in_with_phone, "method 'onClickViewed'");
    view_sign_in_with_phone = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run the re-enable it posted after the last accepted click, so a fast double
    // tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_goPrivacy, "method 'onClickViewed'");
    view_ll_login_goPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loginClose, "method 'onClickViewed'");
    view_iv_loginClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // These four views are both fields and click targets. castView throws if the view found is not
    // a LinearLayout, so changing the widget type in the layout needs a matching field type.
    view = Utils.findRequiredView(source, R.id.ll_thirdLogin_phone, "field 'll_thirdLogin_phone' and method 'onClickViewed'");
    target.ll_thirdLogin_phone = Utils.castView(view, R.id.ll_thirdLogin_phone, "field 'll_thirdLogin_phone'", LinearLayout.class);
    view_ll_thirdLogin_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thirdLogin_email, "field 'll_thirdLogin_email' and method 'onClickViewed'");
    target.ll_thirdLogin_email = Utils.castView(view, R.id.ll_thirdLogin_email, "field 'll_thirdLogin_email'", LinearLayout.class);
    view_ll_thirdLogin_email = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thirdLogin_google, "field 'll_thirdLogin_google' and method 'onClickViewed'");
    target.ll_thirdLogin_google = Utils.castView(view, R.id.ll_thirdLogin_google, "field 'll_thirdLogin_google'", LinearLayout.class);
    view_ll_thirdLogin_google = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thirdLogin_facebook, "field 'll_thirdLogin_facebook' and method 'onClickViewed'");
    target.ll_thirdLogin_facebook = Utils.castView(view, R.id.ll_thirdLogin_facebook, "field 'll_thirdLogin_facebook'", LinearLayout.class);
    view_ll_thirdLogin_facebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The remaining views are fields only, with no click binding; findRequiredViewAsType does the
    // lookup and the type check in one call.
    target.mFacebookLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mFacebookLogin'", LoginButton.class);
    target.ll_email_login = Utils.findRequiredViewAsType(source, R.id.ll_email_login, "field 'll_email_login'", LinearLayout.class);
    target.ll_phone_login = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'll_phone_login'", LinearLayout.class);
    // Declared as a plain View, so any widget type under this id binds.
    target.ll_inflateSb = Utils.findRequiredViewAsType(source, R.id.ll_inflateSb, "field 'll_inflateSb'", View.class);
    // Both tab strips are QMUITabSegment2 and both containers are ViewPager2; the ids ending in 2
    // go to the fields ending in 2.
    target.mTabSegment2 = Utils.findRequiredViewAsType(source, R.id.qmTab_switchFun2, "field 'mTabSegment2'", QMUITabSegment2.class);
    target.vp_container2 = Utils.findRequiredViewAsType(source, R.id.vp_loginContainer2, "field 'vp_container2'", ViewPager2.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.qmTab_switchFun, "field 'mTabSegment'", QMUITabSegment2.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_loginContainer, "field 'vp_container'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    LoginActivity target = this.target;
    // A second unbind call fails here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references; the order of these
    // assignments has no effect.
    target.ll_thirdLogin_email = null;
    target.ll_thirdLogin_google = null;
    target.ll_thirdLogin_facebook = null;
    target.mFacebookLogin = null;
    target.ll_email_login = null;
    target.ll_phone_login = null;
    target.ll_inflateSb = null;
    target.mTabSegment2 = null;
    target.vp_container2 = null;
    target.mTabSegment = null;
    target.vp_container = null;
    target.ll_thirdLogin_phone = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds; the binding's own reference is dropped after that.
    view_sign_in_with_phone.setOnClickListener(null);
    view_sign_in_with_phone = null;
    view_ll_login_goPrivacy.setOnClickListener(null);
    view_ll_login_goPrivacy = null;
    view_iv_loginClose.setOnClickListener(null);
    view_iv_loginClose = null;
    view_ll_thirdLogin_phone.setOnClickListener(null);
    view_ll_thirdLogin_phone = null;
    view_ll_thirdLogin_email.setOnClickListener(null);
    view_ll_thirdLogin_email = null;
    view_ll_thirdLogin_google.setOnClickListener(null);
    view_ll_thirdLogin_google = null;
    view_ll_thirdLogin_facebook.setOnClickListener(null);
    view_ll_thirdLogin_facebook = null;
  }
}

