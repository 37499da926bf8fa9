/*
 * Wraps one payment info object, which starts as a fresh EBANXPayInfoBean.
 */
package com.gartenix.app.bean

class EBANXResultBean {
    var payment: EBANXPayInfoBean = EBANXPayInfoBean()
}
