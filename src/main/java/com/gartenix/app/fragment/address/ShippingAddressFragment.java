/*
 * Fills, checks and submits a shipping address form using two presenters: AddressControlPresenter
 * for the province list, zip-code lookup and saving, and CCountryPresenter for the country list.
 * initView sets defaults from the app locale, then applies the bundle: order mode and an optional
 * stored address, which fill copies into the views. mRegion ties the parts together, because it
 * filters the cached province list and changing it clears province, city and mCities. Province and
 * city come from dialogs, from a zip-code lookup or from a separate city screen that answers
 * through an EventBus event. save sends one of three requests depending on mode, and each success
 * posts an event for the screen that opened the form before leaving.
 */
package com.gartenix.app.fragment.address;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.ChoiceCountryAdapter;
import com.gartenix.app.adapter.ChoicePcAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AddressCityBean;
import com.gartenix.app.bean.AddressItemBean;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.bean.CreateAddressBean;
import com.gartenix.app.bean.ProvinceBean;
import com.gartenix.app.bean.ZipCodeAddressBean;
import com.gartenix.app.contract.AddressControlContract;
import com.gartenix.app.contract.CCountryContract;
import com.gartenix.app.presenter.AddressControlPresenter;
import com.gartenix.app.presenter.CCountryPresenter;
import com.gartenix.app.ui.widget.AutoCompleteDelEditView;
import com.gartenix.app.utils.AddressUtils;
import com.gartenix.app.utils.ImageCropUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StringCheckUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The address form: adds an address, edits one ("address": its JSON), or, with "applyOrder" and
 * "orderUuid", changes the address of an order not yet shipped. Country and phone area code come
 * from the shop's countries, state and city from its province list (a zip code fills them).
 */
public class ShippingAddressFragment extends BaseMvpQmuiFragment<AddressControlPresenter>
        implements AddressControlContract.View, CCountryContract.View {

    @BindView(R.id.et_addressFirstN)
    EditText et_addressFirstN;
    @BindView(R.id.et_addressMiddleName)
    EditText et_addressMiddleName;
    @BindView(R.id.et_street)
    EditText et_street;
    @BindView(R.id.et_street_no)
    EditText et_street_no;
    @BindView(R.id.et_line2_or_detail)
    EditText et_line2_or_detail;
    @BindView(R.id.tv_selectCountry)
    TextView tv_selectCountry;
    @BindView(R.id.tv_selectProvince)
    TextView tv_selectProvince;
    @BindView(R.id.et_nearBy)
    EditText et_nearBy;
    @BindView(R.id.et_contactPhone)
    EditText et_contactPhone;
    @BindView(R.id.et_spareContactPhone)
    EditText et_spareContactPhone;
    @BindView(R.id.et_email)
    AutoCompleteDelEditView et_email;
    @BindView(R.id.qmui_addressSave)
    QMUIRoundButton qmui_addressSave;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_nearBy)
    LinearLayout ll_nearBy;
    @BindView(R.id.ll_zipCode)
    LinearLayout ll_zipCode;
    @BindView(R.id.et_zipCode)
    EditText et_zipCode;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.et_addresNote)
    EditText et_addresNote;
    @BindView(R.id.ll_choiceP)
    LinearLayout ll_choiceP;
    @BindView(R.id.iv_select_province_arrow)
    ImageView iv_select_province_arrow;
    @BindView(R.id.ll_choiceCity)
    LinearLayout ll_choiceCity;
    @BindView(R.id.iv_city_arrow)
    ImageView iv_city_arrow;
    @BindView(R.id.tv_address_city)
    TextView tv_address_city;
    @BindView(R.id.et_neighborhood)
    EditText et_neighborhood;
    @BindView(R.id.ll_choiceArea)
    LinearLayout ll_choiceArea;
    @BindView(R.id.tv_areaCode)
    TextView tv_areaCode;
    @BindView(R.id.tv_spareAreaCode)
    TextView tv_spareAreaCode;
    @BindView(R.id.tv_addressType_Home)
    TextView tv_addressType_Home;
    @BindView(R.id.tv_addressType_Work)
    TextView tv_addressType_Work;
    @BindView(R.id.ll_phone_number2)
    LinearLayout ll_phone_number2;
    @BindView(R.id.ll_selectCountry)
    LinearLayout ll_selectCountry;
    @BindView(R.id.address_switch_default)
    Switch address_switch_default;
    @BindView(R.id.ll_tax_number)
    LinearLayout ll_tax_number;
    @BindView(R.id.ll_customs_information)
    LinearLayout ll_customs_information;
    @BindView(R.id.et_tax_number)
    EditText et_tax_number;
    @BindView(R.id.cl_address_guide)
    ConstraintLayout cl_address_guide;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_first_name)
    LinearLayout ll_first_name;
    @BindView(R.id.ll_middle_name)
    LinearLayout ll_middle_name;
    @BindView(R.id.tv_hint1)
    TextView tv_hint1;
    @BindView(R.id.tv_hint2)
    TextView tv_hint2;
    @BindView(R.id.tv_hint4)
    TextView tv_hint4;
    @BindView(R.id.tv_hint5)
    TextView tv_hint5;
    @BindView(R.id.tv_hint6)
    TextView tv_hint6;
    @BindView(R.id.tv_hint7)
    TextView tv_hint7;
    @BindView(R.id.tv_hint8)
    TextView tv_hint8;
    @BindView(R.id.tv_hint9)
    TextView tv_hint9;
    @BindView(R.id.tv_hint10)
    TextView tv_hint10;
    @BindView(R.id.tv_hint11)
    TextView tv_hint11;
    @BindView(R.id.tv_hint12)
    TextView tv_hint12;
    @BindView(R.id.tv_hint13)
    TextView tv_hint13;
    @BindView(R.id.iv_country)
    ImageView iv_country;

    /**
     * Uuid of the stored address being edited. It stays empty for a new address and in order mode,
     * and save chooses editAddress over createAddress only when it is set.
     */
    private String mUuid = "";
    /**
     * Sent as "orderUuid" only when mApplyOrder is true.
     */
    private String mOrderUuid = "";
    private boolean mApplyOrder;
    /**
     * Region code of the chosen country. provinces() matches it case-insensitively against the
     * cached list, and fetchSuccess uses it to mark the current country.
     */
    private String mRegion = "";
    /**
     * Always "HOME" or "WORK", as selectType normalises it; sent as the "type" field.
     */
    private String mType = "HOME";
    private CCountryPresenter mCountryPresenter;
    /**
     * Cities of the chosen province, rebuilt whenever the province changes; while it is empty the
     * city picker refuses to open.
     */
    private List<String> mCities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shipping_address;
    }

    @Override
    public void initView() {
        mPresenter = new AddressControlPresenter();
        mPresenter.attachView(this);
        mCountryPresenter = new CCountryPresenter();
        // The fragment is the view for both presenters, which is why it implements both contracts.
        mCountryPresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Labels of the fields a shipment needs carry a red star.
        for (TextView label : new TextView[]{tv_hint1, tv_hint4, tv_hint7, tv_hint8, tv_hint9, tv_hint10, tv_hint11, tv_hint13}) {
            // Appends a red asterisk to each listed label through HTML, so a label reading "X"
            // becomes "X *" with a red star.
            label.setText(Html.fromHtml(label.getText() + " <font color='#D32F2F'>*</font>"));
        }
        tv_topTitle.setText(R.string.address_new_title);
        // The locale's country is applied first so that a stored address in the bundle can replace
        // it.
        setCountry(LocaleUtil.getInstance().getRegion(), LocaleUtil.getInstance().getCountryName(),
                LocaleUtil.getInstance().getPhoneAreaCode(), ImageCropUtils.getCropCountryFlag());
        selectType("HOME");

        Bundle bundle = getArguments();
        if (bundle != null) {
            cl_address_guide.setVisibility("1".equals(bundle.getString("type")) ? View.VISIBLE : View.GONE);
            // Read before fill runs, because fill checks it to decide whether to keep the address
            // uuid and switch to the edit title.
            mApplyOrder = bundle.getBoolean("applyOrder");
            mOrderUuid = bundle.getString("orderUuid", "");
            String json = bundle.getString("address");
            if (!TextUtils.isEmpty(json)) {
                fill(JsonUtils.deserialize(json, CreateAddressBean.class));
            }
        }
        // Order mode sets its own title even after fill and hides the default switch, though save
        // still sends the switch's value.
        if (mApplyOrder) {
            tv_topTitle.setText(R.string.address_order_title);
            address_switch_default.setVisibility(View.GONE);
        }
        et_zipCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lookUpZipCode();
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            return false;
        });
        // Losing focus also runs the lookup, so a zip that is typed and then left is checked
        // without pressing search.
        et_zipCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                lookUpZipCode();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // The province and city lists are fetched once and kept by AddressUtils.
        AddressItemBean[] provinces = AddressUtils.getAddressList();
        // A missing or empty cache triggers the fetch, and fetchAddressList below stores the
        // result.
        if (provinces == null || provinces.length == 0) {
            mPresenter.fetchAddressList();
        }
    }

    private void fill(CreateAddressBean address) {
        // In order mode the address only prefills the form: its uuid is not kept, so save sends
        // the order uuid instead.
        if (!mApplyOrder) {
            mUuid = address.getUuid();
            tv_topTitle.setText(R.string.address_edit_title);
        }
        et_addressFirstN.setText(address.getFirstName());
        et_addressMiddleName.setText(address.getMiddleName());
        et_contactPhone.setText(address.getPhone());
        et_spareContactPhone.setText(address.getSparePhone());
        et_email.editText.setText(address.getEmail());
        // Country is set before province and city because setCountry clears both when the region
        // differs from the default set in initView. No flag bitmap is passed, so the flag image is
        // cleared.
        setCountry(address.getCountry(), address.getCountryName(), address.getPhoneAreaCode(), null);
        tv_selectProvince.setText(address.getProvince());
        // Needs mRegion already set, since citiesOf looks only at the chosen country's provinces.
        mCities = citiesOf(address.getProvince());
        tv_address_city.setText(address.getCity());
        et_zipCode.setText(address.getZipCode());
        et_street.setText(address.getStreet());
        et_street_no.setText(address.getStreetNo());
        et_line2_or_detail.setText(address.getLine2());
        et_neighborhood.setText(address.getNeighborhood());
        et_nearBy.setText(address.getNearBy());
        et_tax_number.setText(address.getTaxNumber());
        et_addresNote.setText(address.getNote());
        // A missing or unknown type falls back to HOME.
        selectType(address.getType());
        address_switch_default.setChecked(address.isDefault());
    }

    private void setCountry(String region, String name, String areaCode, Bitmap flag) {
        // Province and city belong to one country, so they are cleared when the region changes;
        // picking the same country again keeps them.
        if (!TextUtils.equals(mRegion, region)) {
            tv_selectProvince.setText("");
            tv_address_city.setText("");
            mCities = new ArrayList<>();
        }
        mRegion = region;
        tv_selectCountry.setText(name);
        // Both phone prefixes follow the country, and save strips the "+" off again before
        // sending.
        tv_areaCode.setText("+" + areaCode);
        tv_spareAreaCode.setText("+" + areaCode);
        iv_country.setImageBitmap(flag);
    }

    private void selectType(String type) {
        mType = "WORK".equals(type) ? "WORK" : "HOME";
        tv_addressType_Home.setSelected(mType.equals("HOME"));
        tv_addressType_Work.setSelected(mType.equals("WORK"));
    }

    /** The provinces of the chosen country, from the shop's list. */
    private List<AddressItemBean> provinces() {
        List<AddressItemBean> out = new ArrayList<>();
        AddressItemBean[] all = AddressUtils.getAddressList();
        if (all != null) {
            for (AddressItemBean item : all) {
                if (mRegion.equalsIgnoreCase(item.getRegion())) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    /**
     * Returns a copy of the cities of the first province with an equal name, or an empty list when
     * the chosen country has no such province.
     */
    private List<String> citiesOf(String province) {
        for (AddressItemBean item : provinces()) {
            if (item.getName().equals(province)) {
                return new ArrayList<>(item.getCities());
            }
        }
        return new ArrayList<>();
    }

    private void lookUpZipCode() {
        String zip = et_zipCode.getText().toString().trim();
        // A blank zip is ignored, so leaving an empty field does not call the server.
        if (!zip.isEmpty()) {
            mPresenter.zipCodeAddress(zip);
        }
    }

    @OnClick({R.id.qmui_addressSave, R.id.iv_back, R.id.ll_choiceP, R.id.tv_address_city, R.id.ll_choiceArea,
            R.id.tv_addressType_Home, R.id.tv_addressType_Work, R.id.ll_selectCountry, R.id.ll_customs_information})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.ll_selectCountry:
            // The country row and the area-code row open the same country list, which arrives in
            // fetchSuccess.
            case R.id.ll_choiceArea:
                mCountryPresenter.fetchCountryRList();
                break;
            case R.id.ll_choiceP:
                chooseProvince();
                break;
            case R.id.tv_address_city:
                // A city can only be chosen from the province's list, so a province has to be
                // picked first.
                if (mCities.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.address_choose_province_first));
                    return;
                }
                Bundle cities = new Bundle();
                // SelectCityFragment gets the list and the current city; its choice comes back as
                // EVENT_SPECITY_PCITY in onEvent.
                cities.putStringArrayList("cityList", new ArrayList<>(mCities));
                cities.putString("cityStr", tv_address_city.getText().toString());
                HolderActivity.startFragment(getContext(), SelectCityFragment.class, cities);
                break;
            case R.id.tv_addressType_Home:
                selectType("HOME");
                break;
            case R.id.tv_addressType_Work:
                selectType("WORK");
                break;
            case R.id.ll_customs_information:
                // Shows an explanation only and changes nothing in the form.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setMessage(getString(R.string.address_customs_hint))
                        .addAction(getString(R.string.address_got_it), (dialog, index) -> dialog.dismiss())
                        .show();
                break;
            case R.id.qmui_addressSave:
                save();
                break;
        }
    }

    /** The shop's countries, the form's one checked; picking one sets the country and area code. */
    @Override
    public void fetchSuccess(CountryCropBean countryBean) {
        if (countryBean == null) {
            return;
        }
        List<CountryCropBean.CountryItem> countries = countryBean.getCountries();
        for (CountryCropBean.CountryItem item : countries) {
            // Marks the country matching mRegion so the list shows the current choice.
            item.setSelect(item.getRegion().equalsIgnoreCase(mRegion));
        }
        Dialog dialog = choiceDialog(R.string.address_country);
        RecyclerView list = dialog.findViewById(R.id.rlv_choice);
        ChoiceCountryAdapter adapter = new ChoiceCountryAdapter(getContext(), countries, list);
        list.setAdapter(adapter);
        adapter.setListener((position, item) -> {
            // The flag is cut out of a single sheet of flags using the item's column and row
            // numbers.
            Bitmap sheet = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_country);
            // The English name is shown and later saved as countryName, and a different region
            // clears province and city through setCountry.
            setCountry(item.getRegion(), item.getNameEn(), item.getPhoneAreaCode(),
                    ImageCropUtils.cropBitmap(sheet, Integer.parseInt(item.getColNum()), Integer.parseInt(item.getRowNum())));
            dialog.dismiss();
        });
        dialog.show();
    }

    /** A bottom sheet with a title and a list. */
    private Dialog choiceDialog(int title) {
        // Inflated without a parent, since the dialog becomes its parent through setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_address_choice, null);
        ((TextView) view.findViewById(R.id.tv_choiceTitle)).setText(title);
        ((RecyclerView) view.findViewById(R.id.rlv_choice)).setLayoutManager(new LinearLayoutManager(getContext()));
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        // Pinned to the bottom edge at full width, with a height that fits the list.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Left empty: this form asks CCountryPresenter only for the country list.
     */
    @Override
    public void fetchLocaleInfoSuccess(AppLocaleBean bean) {
    }

    @Override
    public void fetchLocaleInfoFail(String error) {
    }

    private void chooseProvince() {
        List<AddressItemBean> provinces = provinces();
        // Covers a country with no provinces or a cache that is not loaded yet; a toast is shown
        // instead of an empty dialog.
        if (provinces.isEmpty()) {
            ToastUtil.showToast(getString(R.string.address_no_provinces));
            return;
        }
        List<ProvinceBean> rows = new ArrayList<>();
        for (AddressItemBean item : provinces) {
            ProvinceBean row = new ProvinceBean();
            row.setName(item.getName());
            // The province shown in the form is marked selected in the list.
            row.setSelect(item.getName().equals(tv_selectProvince.getText().toString()));
            rows.add(row);
        }
        Dialog dialog = choiceDialog(R.string.address_province);
        RecyclerView list = dialog.findViewById(R.id.rlv_choice);
        ChoicePcAdapter adapter = new ChoicePcAdapter(rows);
        list.setAdapter(adapter);
        adapter.setListener((position, item) -> {
            // Picking a different province clears the city, and picking the same one keeps it.
            if (!item.getName().equals(tv_selectProvince.getText().toString())) {
                tv_selectProvince.setText(item.getName());
                tv_address_city.setText("");
            }
            // The city list is rebuilt either way so it matches the picked province.
            mCities = citiesOf(item.getName());
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Checks the form, then sends it; the first field that is missing or wrong is named in a toast. */
    private void save() {
        String phone = et_contactPhone.getText().toString().trim();
        String sparePhone = et_spareContactPhone.getText().toString().trim();
        String email = et_email.editText.getText().toString().trim();
        // Holds the string id of the first failed check; 0 means every check passed.
        int wrong = 0;
        // Checks follow form order: first name, phone, spare phone and email (checked only when
        // filled), province, city, zip, then street and number. For example, a valid phone with
        // both city and zip empty toasts only the missing-city text.
        if (text(et_addressFirstN).isEmpty()) {
            wrong = R.string.address_missing_name;
        } else if (!StringCheckUtils.validateMobilePhone(phone)) {
            wrong = R.string.address_wrong_phone;
        } else if (!sparePhone.isEmpty() && !StringCheckUtils.validateMobilePhone(sparePhone)) {
            wrong = R.string.address_wrong_spare_phone;
        } else if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            wrong = R.string.address_wrong_email;
        } else if (tv_selectProvince.getText().length() == 0 && !provinces().isEmpty()) {
            wrong = R.string.address_missing_province;
        } else if (tv_address_city.getText().length() == 0) {
            wrong = R.string.address_missing_city;
        } else if (text(et_zipCode).isEmpty()) {
            wrong = R.string.address_missing_zip;
        } else if (text(et_street).isEmpty() || text(et_street_no).isEmpty()) {
            wrong = R.string.address_missing_street;
        }
        if (wrong != 0) {
            ToastUtil.showToast(getString(wrong));
            return;
        }
        // Every value is sent as a string, and isDefault becomes "true" or "false".
        HashMap<String, String> form = new HashMap<>();
        form.put("firstName", text(et_addressFirstN));
        form.put("middleName", text(et_addressMiddleName));
        // Area codes are sent without the "+" that setCountry put in front of them.
        form.put("phoneAreaCode", tv_areaCode.getText().toString().replace("+", ""));
        form.put("phone", phone);
        form.put("spareAreaCode", tv_spareAreaCode.getText().toString().replace("+", ""));
        form.put("sparePhone", sparePhone);
        form.put("email", email);
        form.put("country", mRegion);
        form.put("countryName", tv_selectCountry.getText().toString());
        form.put("province", tv_selectProvince.getText().toString());
        form.put("city", tv_address_city.getText().toString());
        form.put("zipCode", text(et_zipCode));
        form.put("street", text(et_street));
        form.put("streetNo", text(et_street_no));
        form.put("line2", text(et_line2_or_detail));
        form.put("neighborhood", text(et_neighborhood));
        form.put("nearBy", text(et_nearBy));
        form.put("taxNumber", text(et_tax_number));
        form.put("note", text(et_addresNote));
        form.put("type", mType);
        form.put("isDefault", String.valueOf(address_switch_default.isChecked()));
        // Order mode takes precedence over a stored uuid. Otherwise a stored uuid means edit and
        // an empty one means create.
        if (mApplyOrder) {
            form.put("orderUuid", mOrderUuid);
            mPresenter.editApplyAddress(form);
        } else if (!mUuid.isEmpty()) {
            form.put("uuid", mUuid);
            mPresenter.editAddress(form);
        } else {
            mPresenter.createAddress(form);
        }
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Only the city screen's event is handled here; other messages are ignored.
        switch (event.getmMsg()) {
            case "EVENT_SPECITY_PCITY":
                // The event data carries the picked city as JSON.
                AddressCityBean city = JsonUtils.deserialize((String) event.getData(), AddressCityBean.class);
                tv_address_city.setText(city.getCityName());
                break;
        }
    }

    @Override
    public void zipCodeAddressSuccess(ZipCodeAddressBean result) {
        if (result == null) {
            return;
        }
        // The lookup's province and city overwrite the form's, and the city list is rebuilt from
        // the cached provinces of the current country.
        tv_selectProvince.setText(result.getProvince());
        mCities = citiesOf(result.getProvince());
        tv_address_city.setText(result.getCity());
    }

    @Override
    public void fetchAddressList(List<AddressItemBean> result) {
        // Stored in the shared cache so later forms skip the fetch; a null result is ignored.
        if (result != null) {
            AddressUtils.getInstance().setAddressList(result);
        }
    }

    @Override
    public void addAddressResult(CreateAddressBean result) {
        saved(R.string.address_saved);
    }

    @Override
    public void editAddressResult(CreateAddressBean result) {
        // Order mode asks the order screens to refresh instead of the address book.
        if (mApplyOrder) {
            ToastUtil.showToast(getString(R.string.address_order_changed));
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ORDER_STATE"));
            popBackStack();
        } else {
            saved(R.string.address_saved);
        }
    }

    private void saved(int message) {
        ToastUtil.showToast(getString(message));
        // EVENT_REFRESH_ADDRESS_LIST makes the address book reload before this form is popped.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_ADDRESS_LIST"));
        popBackStack();
    }

    @Override
    public void createAddressFail(String msg) {
        // Failures only toast, and the form stays filled so the user can send it again.
        ToastUtil.showToast(msg);
    }

    @Override
    public void editAddressFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters were attached in initView, so both are detached here.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
        mCountryPresenter.onDestroyView();
    }
}
