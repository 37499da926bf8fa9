/*
 * Splits the address screens into View, Presenter and Model roles. Each Presenter call has a Model
 * call of the same name that adds a BaseModelResponseListener. The Model answers with a
 * CreateAddressBean for create, edit and the order's address edit, a ZipCodeAddressBean for a zip
 * code, and a list of AddressItemBean. The View has its own result callbacks, plus separate
 * failure callbacks for create, for edit and for the list fetch.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressItemBean
import com.gartenix.app.bean.CreateAddressBean
import com.gartenix.app.bean.ZipCodeAddressBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * Shipping addresses: create, edit, edit the address of an order, zip code lookup, and the
 * province/city list.
 */
interface AddressControlContract {
    interface View : BaseView {
        fun addAddressResult(result: CreateAddressBean?)
        fun createAddressFail(msg: String)
        fun editAddressResult(result: CreateAddressBean?)
        fun editAddressFail(msg: String)
        fun zipCodeAddressSuccess(result: ZipCodeAddressBean?)
        /**
         * A null list can reach the view, so the view must handle it.
         */
        fun fetchAddressList(result: List<AddressItemBean>?)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * params maps address field names to values and may be null, as in the model call.
         */
        fun createAddress(params: HashMap<String, String>?)
        fun editAddress(params: HashMap<String, String>?)
        /**
         * Takes the same field map as editAddress, and its model call also answers with a
         * CreateAddressBean.
         */
        fun editApplyAddress(params: HashMap<String, String>?)
        fun zipCodeAddress(zipCode: String)
        fun fetchAddressList()
    }

    interface Model {
        fun createAddress(reqBean: HashMap<String, String>?, listener: BaseModelResponseListener<CreateAddressBean>?)
        fun editAddress(reqBean: HashMap<String, String>?, listener: BaseModelResponseListener<CreateAddressBean>?)
        fun editApplyAddress(reqBean: HashMap<String, String>?, listener: BaseModelResponseListener<CreateAddressBean>?)
        fun zipCodeAddress(zipCode: String, listener: BaseModelResponseListener<ZipCodeAddressBean>?)
        fun fetchAddressList(listener: BaseModelResponseListener<List<AddressItemBean>>)
    }
}
