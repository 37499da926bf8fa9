/*
 * Connects the verification fragment to its layout. The constructor looks up each required view by
 * id, stores it in the fragment's field, and routes clicks from seven views to the fragment's
 * onClickViewed through debouncing listeners. It keeps its own references to the clickable views
 * so unbind can remove their listeners later. unbind clears the fragment's fields and those
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.facebook.login.widget.LoginButton;

public class SignInVerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SignInVerifyCodeFragment target;

  /**
   * Held so unbind can detach the listener. For the four views without a fragment field (back,
   * Facebook, Google, privacy), these references are the only handle.
   */
  private View btnResendView;

  private View btnLoginView;

  private View signInWithEmailView;

  private View ivBackView;

  private View ivThirdLoginFacebookView;

  private View ivThirdLoginGoogleView;

  private View llLoginGoPrivacyView;

  public SignInVerifyCodeFragment_ViewBinding(final SignInVerifyCodeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field when there is one,
    // then given a listener.
    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or has
    // the wrong type, so the layout must contain every one of these ids.
    target.send_code_hint_tv = Utils.findRequiredViewAsType(source, R.id.send_code_hint_tv, "field 'send_code_hint_tv'", TextView.class);
    target.area_code_tv = Utils.findRequiredViewAsType(source, R.id.area_code_tv, "field 'area_code_tv'", TextView.class);
    target.phone_number_tv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phone_number_tv'", TextView.class);
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onClickViewed'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", Button.class);
    btnResendView = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread re-enables clicking, so
    // a fast double tap calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickViewed'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_with_email, "field 'sign_in_with_email' and method 'onClickViewed'");
    target.sign_in_with_email = Utils.castView(view, R.id.sign_in_with_email, "field 'sign_in_with_email'", LinearLayout.class);
    signInWithEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mFacebookLogin = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mFacebookLogin'", LoginButton.class);
    // Back, Facebook, Google and privacy views have no fragment field; they get only the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thirdLogin_facebook, "method 'onClickViewed'");
    ivThirdLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thirdLogin_google, "method 'onClickViewed'");
    ivThirdLoginGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_goPrivacy, "method 'onClickViewed'");
    llLoginGoPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInVerifyCodeFragment target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment no longer holds views once its view is gone.
    target.send_code_hint_tv = null;
    target.area_code_tv = null;
    target.phone_number_tv = null;
    target.tv_down_time = null;
    target.code_et = null;
    target.btn_resend = null;
    target.btn_login = null;
    target.sign_in_with_email = null;
    target.mFacebookLogin = null;

    // Each listener captures target, so it is removed to keep the views from holding the fragment.
    btnResendView.setOnClickListener(null);
    btnResendView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    signInWithEmailView.setOnClickListener(null);
    signInWithEmailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivThirdLoginFacebookView.setOnClickListener(null);
    ivThirdLoginFacebookView = null;
    ivThirdLoginGoogleView.setOnClickListener(null);
    ivThirdLoginGoogleView = null;
    llLoginGoPrivacyView.setOnClickListener(null);
    llLoginGoPrivacyView = null;
  }
}
