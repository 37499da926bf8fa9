/*
 * Connects an UpdateProfileFragment to the views of its layout and sends clicks on five of them to
 * the fragment's single onViewClicked handler, and unbind undoes that. The constructor looks up
 * each required view in source, casts it and stores it on the target. For each clickable view it
 * also keeps the view in a field here, so that unbind can still reach the view after the
 * fragment's own fields are nulled. Bind once and unbind once: a second unbind throws because
 * target is cleared first.
 */
package com.gartenix.app.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class UpdateProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared, which the guard
   * in unbind checks.
   */
  private UpdateProfileFragment target;

  /**
   * These five fields exist only so unbind can remove click listeners; they mirror the fragment
   * fields for the same views.
   */
  private View view2131296482;

  private View view2131296988;

  private View view2131297100;

  private View view2131297103;

  private View view2131297106;

  public UpdateProfileFragment_ViewBinding(final UpdateProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296988 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which has to tell the views apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_updateProfile_avatar, "field 'iv_updateProfile_avatar' and method 'onViewClicked'");
    target.iv_updateProfile_avatar = Utils.castView(view, R.id.iv_updateProfile_avatar, "field 'iv_updateProfile_avatar'", QMUIRadiusImageView2.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_name_ll, "field 'up_name_ll' and method 'onViewClicked'");
    target.up_name_ll = Utils.castView(view, R.id.up_name_ll, "field 'up_name_ll'", LinearLayout.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are only assigned to fields, with no listener, so no copy is kept here for
    // unbind.
    target.up_name_tv = Utils.findRequiredViewAsType(source, R.id.up_name_tv, "field 'up_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_birth_ll, "field 'up_birth_ll' and method 'onViewClicked'");
    target.up_birth_ll = Utils.castView(view, R.id.up_birth_ll, "field 'up_birth_ll'", LinearLayout.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.up_birth_tv = Utils.findRequiredViewAsType(source, R.id.up_birth_tv, "field 'up_birth_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_gender_ll, "field 'up_gender_ll' and method 'onViewClicked'");
    target.up_gender_ll = Utils.castView(view, R.id.up_gender_ll, "field 'up_gender_ll'", LinearLayout.class);
    view2131297106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.up_gender_tv = Utils.findRequiredViewAsType(source, R.id.up_gender_tv, "field 'up_gender_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateProfileFragment target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails fast instead of hitting null
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_updateProfile_avatar = null;
    target.up_name_ll = null;
    target.up_name_tv = null;
    target.up_birth_ll = null;
    target.up_birth_tv = null;
    target.up_gender_ll = null;
    target.up_gender_tv = null;

    // Listeners are detached through this class's own copies, because the target's fields were
    // just set to null.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
  }
}
