/*
 * Declares the view, model and presenter roles for confirming shipping of an order with a code,
 * editing the order's phone number and requesting an SMS verification. The Presenter uses the name
 * editPhone for the Model's fetchEditPhone. confirmShippingByCode takes orderId, while the other
 * two requests take orderUuid.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface CODConfirmContract {

    interface View : BaseView {

        /**
         * 全部接口请求失败
         */
        fun fetchFail(msg: String)

        fun fetchConfirmShippingSuccess()

        fun fetchConfirmShippingFail(msg: String)

        fun fetchEditPhoneSuccess(result: String?)

        fun fetchSmsVerifySuccess(result: String?)

        fun fetchSmsVerifyFail(result: String)

    }

    interface Model {
        /**
         * phoneChanged travels with phone and code; the Presenter's confirmShippingByCode takes
         * the same four values in the same order.
         */
        fun confirmShippingByCode(
            orderId: String?,
            phone: String?,
            code: String?,
            phoneChanged: Boolean,
            listener: BaseModelResponseListener<String>
        )

        fun fetchEditPhone(
            orderUuid: String?,
            addressUuid: String?,
            phone: String?,
            listener: BaseModelResponseListener<String>
        )

        fun smsVerify(
            orderUuid: String?,
            phoneNum: String?,
            listener: BaseModelResponseListener<String>
        )

    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun confirmShippingByCode(orderId: String?, phone: String?, code: String?, phoneChanged: Boolean)

        fun editPhone(orderUuid: String?, addressUuid: String?, phone: String?)

        fun smsVerify(orderUuid: String?, phoneNum: String?)

    }
}
