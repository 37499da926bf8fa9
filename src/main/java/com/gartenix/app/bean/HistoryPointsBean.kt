package com.gartenix.app.bean

/**
 * A page of the points history.
 */
class HistoryPointsBean {
    /**
     * False means this is the last page to fetch.
     */
    var hasMorePages = false
    var results: MutableList<HistoryPointsItem> = ArrayList()

    class HistoryPointsItem {
        var useType = ""
        // "USE" for points spent.
        var logType = ""
        var value = 0
        var createdAt = 0L
    }
}
