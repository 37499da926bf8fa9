package com.gartenix.app.bean

class ScCashBean {
    var results: MutableList<CashItem> = ArrayList()
    /**
     * False means the last page has been loaded.
     */
    var hasMorePages = false

    /**
     * One cash movement; status 0 is money out.
     */
    class CashItem {
        var logType = ""
        var status = 0
        var value = 0.0
        var createdAt = 0L
    }
}
