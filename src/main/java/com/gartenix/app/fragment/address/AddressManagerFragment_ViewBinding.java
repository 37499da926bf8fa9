/*
 * Connects an AddressManagerFragment to its refresh layout, list, title, flavor text and two
 * clickable views, and sends both clicks to onClickViewed. Only the button and back image get
 * listeners, so only they are also kept in fields here for unbind. Bind once; unbind clears the
 * target first, so calling it again throws.
 */
package com.gartenix.app.fragment.address;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddressManagerFragment_ViewBinding implements Unbinder {
  private AddressManagerFragment target;

  private View view2131296383;

  private View view2131296988;

  public AddressManagerFragment_ViewBinding(final AddressManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and throws if the id is missing or of
    // the wrong type.
    target.srl_addressBook = Utils.findRequiredViewAsType(source, R.id.srl_addressBook, "field 'srl_addressBook'", SmartRefreshLayout.class);
    target.rlv_addressList = Utils.findRequiredViewAsType(source, R.id.rlv_addressList, "field 'rlv_addressList'", RecyclerView.class);
    // The button and back image share one handler, which has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_userA, "field 'btn_userA' and method 'onClickViewed'");
    target.btn_userA = Utils.castView(view, R.id.btn_userA, "field 'btn_userA'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_addressBookFlavor = Utils.findRequiredViewAsType(source, R.id.tv_addressBookFlavor, "field 'tv_addressBookFlavor'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressManagerFragment target = this.target;
    // Clearing target before the fields means a second unbind is caught here rather than failing
    // on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_addressBook = null;
    target.rlv_addressList = null;
    target.btn_userA = null;
    target.tv_topTitle = null;
    target.iv_back = null;
    target.tv_addressBookFlavor = null;

    // The listeners are removed through the copies kept here, since the fragment's fields are
    // already null.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
  }
}
