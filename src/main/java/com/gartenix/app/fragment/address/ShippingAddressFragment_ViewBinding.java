/*
 * Wires a shipping-address fragment to its inflated layout: the constructor looks up each view by
 * resource id, stores it in a field of the fragment, and attaches click listeners to nine of them,
 * all of which call the fragment's single onClickViewed handler. The binding holds the fragment
 * and those nine clickable views until unbind is called. unbind reverses the work: it clears every
 * fragment field, detaches each listener and drops its own references. The constructor must run
 * after the layout is inflated, and unbind must be called exactly once afterwards.
 */
package com.gartenix.app.fragment.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartenix.app.R;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Implements Butter Knife's Unbinder, so the fragment can keep the instance and release all
 * bindings through one unbind call when its view goes away.
 */
public class ShippingAddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the already-cleared check.
   */
  private ShippingAddressFragment target;

  /**
   * This and the next eight fields keep each view that received a click listener, so unbind can
   * remove those listeners. The fragment's own fields are nulled before the listeners are removed,
   * so these copies are still needed at that point.
   */
  private View view7f0903ee;

  private View view7f0901ec;

  private View view7f0902ac;

  private View view7f090587;

  private View view7f0902a9;

  private View view7f090584;

  private View view7f090585;

  private View view7f090330;

  private View view7f0902bc;

  /**
   * Precondition: source must contain every referenced id with a compatible view type, or the
   * lookup throws and the fragment's fields are left partly assigned. The quoted string in each
   * call only labels the error message for the failing field.
   */
  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view long enough to attach a listener
    // after the typed field is set.
    View view;
    // Finds the view and casts it to the requested class in one step. Example: if et_addressFirstN
    // in the layout were a TextView rather than an EditText, this line would throw instead of
    // storing a mistyped field.
    target.et_addressFirstN = Utils.findRequiredViewAsType(source, R.id.et_addressFirstN, "field 'et_addressFirstN'", EditText.class);
    target.et_addressMiddleName = Utils.findRequiredViewAsType(source, R.id.et_addressMiddleName, "field 'et_addressMiddleName'", EditText.class);
    target.et_street = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'et_street'", EditText.class);
    target.et_street_no = Utils.findRequiredViewAsType(source, R.id.et_street_no, "field 'et_street_no'", EditText.class);
    target.et_line2_or_detail = Utils.findRequiredViewAsType(source, R.id.et_line2_or_detail, "field 'et_line2_or_detail'", EditText.class);
    target.tv_selectCountry = Utils.findRequiredViewAsType(source, R.id.tv_selectCountry, "field 'tv_selectCountry'", TextView.class);
    target.tv_selectProvince = Utils.findRequiredViewAsType(source, R.id.tv_selectProvince, "field 'tv_selectProvince'", TextView.class);
    target.et_nearBy = Utils.findRequiredViewAsType(source, R.id.et_nearBy, "field 'et_nearBy'", EditText.class);
    target.et_contactPhone = Utils.findRequiredViewAsType(source, R.id.et_contactPhone, "field 'et_contactPhone'", EditText.class);
    target.et_spareContactPhone = Utils.findRequiredViewAsType(source, R.id.et_spareContactPhone, "field 'et_spareContactPhone'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", AutoCompleteDelEditView.class);
    // Clickable views use two steps, a plain lookup and then castView, because the listener goes
    // on the raw view while the fragment field needs the concrete widget type.
    view = Utils.findRequiredView(source, R.id.qmui_addressSave, "field 'qmui_addressSave' and method 'onClickViewed'");
    target.qmui_addressSave = Utils.castView(view, R.id.qmui_addressSave, "field 'qmui_addressSave'", QMUIRoundButton.class);
    // Saved so unbind can later call setOnClickListener(null) on this exact view.
    view7f0903ee = view;
    // Butter Knife's debouncing listener drops a click that arrives while another click from any
    // such listener is pending in the same frame. A quick double tap on save therefore reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards the clicked view to the same fragment method, so onClickViewed
        // must tell the nine sources apart by the view it receives.
        target.onClickViewed(clickedView);
      }
    });
    // A view with no listener needs only one typed lookup and no entry in the listener fields.
    target.tv_topTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tv_topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickViewed'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f0901ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.ll_nearBy = Utils.findRequiredViewAsType(source, R.id.ll_nearBy, "field 'll_nearBy'", LinearLayout.class);
    target.ll_zipCode = Utils.findRequiredViewAsType(source, R.id.ll_zipCode, "field 'll_zipCode'", LinearLayout.class);
    target.et_zipCode = Utils.findRequiredViewAsType(source, R.id.et_zipCode, "field 'et_zipCode'", EditText.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.et_addresNote = Utils.findRequiredViewAsType(source, R.id.et_addresNote, "field 'et_addresNote'", EditText.class);
    // The province selector takes clicks on its whole container row. The city selector below takes
    // them only on its text view, tv_address_city, and ll_choiceCity gets no listener.
    view = Utils.findRequiredView(source, R.id.ll_choiceP, "field 'll_choiceP' and method 'onClickViewed'");
    target.ll_choiceP = Utils.castView(view, R.id.ll_choiceP, "field 'll_choiceP'", LinearLayout.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.iv_select_province_arrow = Utils.findRequiredViewAsType(source, R.id.iv_select_province_arrow, "field 'iv_select_province_arrow'", ImageView.class);
    target.ll_choiceCity = Utils.findRequiredViewAsType(source, R.id.ll_choiceCity, "field 'll_choiceCity'", LinearLayout.class);
    target.iv_city_arrow = Utils.findRequiredViewAsType(source, R.id.iv_city_arrow, "field 'iv_city_arrow'", ImageView.class);
    // Clicks in the city row reach the handler only when they land on this text view.
    view = Utils.findRequiredView(source, R.id.tv_address_city, "field 'tv_address_city' and method 'onClickViewed'");
    target.tv_address_city = Utils.castView(view, R.id.tv_address_city, "field 'tv_address_city'", TextView.class);
    view7f090587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.et_neighborhood = Utils.findRequiredViewAsType(source, R.id.et_neighborhood, "field 'et_neighborhood'", EditText.class);
    // The area selector, like the province one, listens on its container row.
    view = Utils.findRequiredView(source, R.id.ll_choiceArea, "field 'll_choiceArea' and method 'onClickViewed'");
    target.ll_choiceArea = Utils.castView(view, R.id.ll_choiceArea, "field 'll_choiceArea'", LinearLayout.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.tv_areaCode = Utils.findRequiredViewAsType(source, R.id.tv_areaCode, "field 'tv_areaCode'", TextView.class);
    target.tv_spareAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_spareAreaCode, "field 'tv_spareAreaCode'", TextView.class);
    // Home and Work are separate clickable views with the same handler. Any choice between them
    // happens inside onClickViewed, not here.
    view = Utils.findRequiredView(source, R.id.tv_addressType_Home, "field 'tv_addressType_Home' and method 'onClickViewed'");
    target.tv_addressType_Home = Utils.castView(view, R.id.tv_addressType_Home, "field 'tv_addressType_Home'", TextView.class);
    view7f090584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addressType_Work, "field 'tv_addressType_Work' and method 'onClickViewed'");
    target.tv_addressType_Work = Utils.castView(view, R.id.tv_addressType_Work, "field 'tv_addressType_Work'", TextView.class);
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.ll_phone_number2 = Utils.findRequiredViewAsType(source, R.id.ll_phone_number2, "field 'll_phone_number2'", LinearLayout.class);
    // Country selection listens on the row, while tv_selectCountry and iv_country are bound only
    // for display updates.
    view = Utils.findRequiredView(source, R.id.ll_selectCountry, "field 'll_selectCountry' and method 'onClickViewed'");
    target.ll_selectCountry = Utils.castView(view, R.id.ll_selectCountry, "field 'll_selectCountry'", LinearLayout.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    // Bound as android.widget.Switch, so the layout view must be that class or a subclass of it.
    target.address_switch_default = Utils.findRequiredViewAsType(source, R.id.address_switch_default, "field 'address_switch_default'", Switch.class);
    target.ll_tax_number = Utils.findRequiredViewAsType(source, R.id.ll_tax_number, "field 'll_tax_number'", LinearLayout.class);
    // The customs-information row is the last clickable view. ll_tax_number and et_tax_number
    // around it are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_customs_information, "field 'll_customs_information' and method 'onClickViewed'");
    target.ll_customs_information = Utils.castView(view, R.id.ll_customs_information, "field 'll_customs_information'", LinearLayout.class);
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.et_tax_number = Utils.findRequiredViewAsType(source, R.id.et_tax_number, "field 'et_tax_number'", EditText.class);
    target.cl_address_guide = Utils.findRequiredViewAsType(source, R.id.cl_address_guide, "field 'cl_address_guide'", ConstraintLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_first_name = Utils.findRequiredViewAsType(source, R.id.ll_first_name, "field 'll_first_name'", LinearLayout.class);
    target.ll_middle_name = Utils.findRequiredViewAsType(source, R.id.ll_middle_name, "field 'll_middle_name'", LinearLayout.class);
    // The hint views are bound by number with no tv_hint3, so the layout is not required to
    // contain a view with that id.
    target.tv_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tv_hint1'", TextView.class);
    target.tv_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
    target.tv_hint4 = Utils.findRequiredViewAsType(source, R.id.tv_hint4, "field 'tv_hint4'", TextView.class);
    target.tv_hint5 = Utils.findRequiredViewAsType(source, R.id.tv_hint5, "field 'tv_hint5'", TextView.class);
    target.tv_hint6 = Utils.findRequiredViewAsType(source, R.id.tv_hint6, "field 'tv_hint6'", TextView.class);
    target.tv_hint7 = Utils.findRequiredViewAsType(source, R.id.tv_hint7, "field 'tv_hint7'", TextView.class);
    target.tv_hint8 = Utils.findRequiredViewAsType(source, R.id.tv_hint8, "field 'tv_hint8'", TextView.class);
    target.tv_hint9 = Utils.findRequiredViewAsType(source, R.id.tv_hint9, "field 'tv_hint9'", TextView.class);
    target.tv_hint10 = Utils.findRequiredViewAsType(source, R.id.tv_hint10, "field 'tv_hint10'", TextView.class);
    target.tv_hint11 = Utils.findRequiredViewAsType(source, R.id.tv_hint11, "field 'tv_hint11'", TextView.class);
    target.tv_hint12 = Utils.findRequiredViewAsType(source, R.id.tv_hint12, "field 'tv_hint12'", TextView.class);
    target.tv_hint13 = Utils.findRequiredViewAsType(source, R.id.tv_hint13, "field 'tv_hint13'", TextView.class);
    // Once this line runs, every field this constructor assigns on the fragment is non-null.
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'iv_country'", ImageView.class);
  }

  /**
   * Single use: the first call clears everything, and any later call throws.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the field is set to null on the next lines, before the
    // fragment's fields are cleared.
    ShippingAddressFragment target = this.target;
    // A second unbind call, or a call after a failed clear, stops here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, the binding counts as
    // released.
    this.target = null;

    // Nulling each field removes the fragment's references to the old view hierarchy. If the
    // fragment object outlives its view, it then no longer holds those views, and code reading
    // these fields must expect null.
    target.et_addressFirstN = null;
    target.et_addressMiddleName = null;
    target.et_street = null;
    target.et_street_no = null;
    target.et_line2_or_detail = null;
    target.tv_selectCountry = null;
    target.tv_selectProvince = null;
    target.et_nearBy = null;
    target.et_contactPhone = null;
    target.et_spareContactPhone = null;
    target.et_email = null;
    target.qmui_addressSave = null;
    target.tv_topTitle = null;
    target.iv_back = null;
    target.ll_nearBy = null;
    target.ll_zipCode = null;
    target.et_zipCode = null;
    target.ll_note = null;
    target.et_addresNote = null;
    target.ll_choiceP = null;
    target.iv_select_province_arrow = null;
    target.ll_choiceCity = null;
    target.iv_city_arrow = null;
    target.tv_address_city = null;
    target.et_neighborhood = null;
    target.ll_choiceArea = null;
    target.tv_areaCode = null;
    target.tv_spareAreaCode = null;
    target.tv_addressType_Home = null;
    target.tv_addressType_Work = null;
    target.ll_phone_number2 = null;
    target.ll_selectCountry = null;
    target.address_switch_default = null;
    target.ll_tax_number = null;
    target.ll_customs_information = null;
    target.et_tax_number = null;
    target.cl_address_guide = null;
    target.ll_email = null;
    target.ll_first_name = null;
    target.ll_middle_name = null;
    target.tv_hint1 = null;
    target.tv_hint2 = null;
    target.tv_hint4 = null;
    target.tv_hint5 = null;
    target.tv_hint6 = null;
    target.tv_hint7 = null;
    target.tv_hint8 = null;
    target.tv_hint9 = null;
    target.tv_hint10 = null;
    target.tv_hint11 = null;
    target.tv_hint12 = null;
    target.tv_hint13 = null;
    target.iv_country = null;

    // The anonymous listeners capture the fragment, so each one must be detached while its saved
    // view is still known. Otherwise the views would keep a reference back to the fragment.
    view7f0903ee.setOnClickListener(null);
    view7f0903ee = null;
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f090587.setOnClickListener(null);
    view7f090587 = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090584.setOnClickListener(null);
    view7f090584 = null;
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f0902bc.setOnClickListener(null);
    // After this last clear, the binding holds no views and no fragment.
    view7f0902bc = null;
  }
}
