/*
 * Builds a payment URL by appending a query string to the given address. The string holds the
 * order fields, locale, token and device id read from SPManager, the app version and a fixed
 * ANDROID platform tag.
 */
package com.gartenix.app.utils

import android.content.Context
import com.hb.basemodel.utils.AppUtils
import com.hb.basemodel.utils.SPManager
import kotlin.jvm.JvmStatic

object PaymentUtil {

    @JvmStatic
    fun urlParam(
        context: Context?,
        payUrl: String,
        orderUuid: String,
        amt: String,
        paymentType: String,
        paymentTypeNew: String,
        currency: String,
        name: String
    ): String {
        var payUrl1 = payUrl

        // Values are joined in a fixed order, as passed in. The stored preferences are read at
        // each call.
        var param =
            "orderUuid=" + orderUuid + "&amt=" + amt + "&paymentType=" + paymentType + "&paymentTypeNew=" + paymentTypeNew + "&currency=" + currency + "&country=" + SPManager.sGetString(
                "SP_LOCALE_CODE"
            ) + "&lang=" + SPManager.sGetString(
                "SP_LOCALE_LANGUAGE"
            ) + "&token=" + SPManager.sGetString(
                "access_token"
            ) + "&platform=ANDROID&name=" + name + "&appVersion=" + AppUtils.getVersionName(
                context
            ) + "&deviceId=" + SPManager.sGetString("SP_DEVICE_ID_FLAG")
        // Picks the separator. For example, "pay?a=1" gets "&orderUuid=…", while "pay" gets
        // "?orderUuid=…".
        if (payUrl1.contains("?")) {
            param = "&$param"
        } else {
            param = "?$param"
        }
        payUrl1 += param
        return payUrl1
    }
}
