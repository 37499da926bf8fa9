/*
 * Two GETs for paying an order that is still open: one for the order's continue-pay data, with the
 * order uuid in the path, and one for the list of payment methods. Both answers go through
 * objectCallback, so only code 1 yields data.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.ContinuePayBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.gartenix.app.contract.ContinuePayContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

class ContinuePayModel : ContinuePayContract.Model {

    override fun fetchContinuePay(orderUuid: String, listener: BaseModelResponseListener<ContinuePayBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/orders/" + orderUuid + "/continue-pay"
        OkHttpUtils.get(url, "0", HashMap<String, String>(), objectCallback(listener))
    }

    override fun fetchPaymentMethods(listener: BaseModelResponseListener<List<PaymentMethodItemBean>>) {
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/payment/methods", "0", HashMap<String, String>(), objectCallback(listener))
    }
}
