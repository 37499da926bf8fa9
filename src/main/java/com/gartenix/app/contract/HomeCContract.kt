/*
 * Defines the MVP roles for loading all categories and the address list. The model answers each
 * request through its own typed listener. The view has one success callback per request but shares
 * a single fetchFail between them.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CategoryAllBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface HomeCContract {
    interface View : BaseView {
        fun fetchCategoryAllSuccess(result: CategoryAllBean?)
        fun fetchAddressSuccess(result: AddressBean?)
        fun fetchFail(failReason: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCategoryAll(platform: String, device: String, version: String)
        fun fetchAddressList()

    }

    interface Model {
        /**
         * Unlike the presenter, this accepts null platform, device and version.
         */
        fun fetchCategoryAll(
            platform: String?,
            device: String?,
            version: String?,
            listener: BaseModelResponseListener<CategoryAllBean>
        )

        fun fetchAddressList(listener: BaseModelResponseListener<AddressBean>)
    }
}
