/*
 * Holds one payment URL, empty by default; LianLianWrapperBean nests it as order.
 */
package com.gartenix.app.bean

class LianLianPayUrlBean {
    var payment_url: String = ""
}
