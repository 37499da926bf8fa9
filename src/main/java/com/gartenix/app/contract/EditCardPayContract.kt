/*
 * Declares the card payment contract with two payment routes, EBANX and iPayLinks. Each route has
 * its own result bean and View success callback, and both share fetchFail. Model methods accept
 * nullable card fields plus a listener, while the Presenter versions take the same fields as
 * non-null Strings.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.EBANXResultBean
import com.gartenix.app.bean.IPayLinksResultBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 绑卡支付
 */
interface EditCardPayContract {


    interface View : BaseView {
        fun ebanxSuccess(result: EBANXResultBean?)
        fun iPayLinksPaySuccess(result: IPayLinksResultBean?)
        fun fetchFail(msg: String)
    }

    interface Model {
        /**
         * The EBANX route needs firstName, installments and paymentTypeNew on top of the card
         * fields that both routes share.
         */
        fun ebanxPay(
            orderUuid: String?,
            cardNo: String?,
            expirationYear: String?,
            expirationMonth: String?,
            cvv: String?,
            firstName: String?,
            installments: String?,
            paymentTypeNew: String?,
            listener: BaseModelResponseListener<EBANXResultBean>
        )

        fun iPayLinksPay(
            orderUuid: String?,
            cardNo: String?,
            expirationYear: String?,
            expirationMonth: String?,
            cvv: String?,
            listener: BaseModelResponseListener<IPayLinksResultBean>
        )
    }


    interface Presenter : BasePresenter.IBasePresenter {

        /**
         * Every parameter is non-null here, so callers must supply a String for each field,
         * although the type still accepts an empty String. The trailing comma after paymentTypeNew
         * is allowed by Kotlin.
         */
        fun ebanxPay(
            orderUuid: String,
            cardNo: String,
            expirationYear: String,
            expirationMonth: String,
            cvv: String,
            firstName: String,
            installments: String,
            paymentTypeNew: String,
        )
        fun iPayLinksPay(
            orderUuid: String,
            cardNo: String,
            expirationYear: String,
            expirationMonth: String,
            cvv: String
        )
    }


}
