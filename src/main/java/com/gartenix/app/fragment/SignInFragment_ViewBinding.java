/*
 * Binds SignInFragment's two input fields, login button and forgot-password link into its fields,
 * and sends clicks on the button and on the link to the same onClickViewed, which tells them apart
 * by view id. The constructor does all lookups and listener wiring; unbind clears the four fields,
 * removes both click listeners and throws if called again.
 */
package com.gartenix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.hb.basemodel.view.DelEditView;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Kept so unbind can remove the login button's click listener.
   */
  private View view7f090097;

  /**
   * Kept so unbind can remove the forgot-password link's click listener.
   */
  private View view7f0906b0;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout or the view has the wrong type.
    target.et_loginEmail = Utils.findRequiredViewAsType(source, R.id.et_loginEmail, "field 'et_loginEmail'", AutoCompleteDelEditView.class);
    target.et_loginPassword = Utils.findRequiredViewAsType(source, R.id.et_loginPassword, "field 'et_loginPassword'", DelEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_postLogin, "field 'btn_postLogin' and method 'onClickViewed'");
    target.btn_postLogin = Utils.castView(view, R.id.btn_postLogin, "field 'btn_postLogin'", Button.class);
    view7f090097 = view;
    // A tap that follows another almost at once is dropped, so a quick double tap starts the login
    // flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retrievePw, "field 'tv_retrievePw' and method 'onClickViewed'");
    target.tv_retrievePw = Utils.castView(view, R.id.tv_retrievePw, "field 'tv_retrievePw'", TextView.class);
    view7f0906b0 = view;
    // Goes to the same handler as the login button; onClickViewed separates the two by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // The target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_loginEmail = null;
    target.et_loginPassword = null;
    target.btn_postLogin = null;
    target.tv_retrievePw = null;

    // Removing both listeners stops the views from keeping the fragment alive through the click
    // callbacks.
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f0906b0.setOnClickListener(null);
    view7f0906b0 = null;
  }
}
