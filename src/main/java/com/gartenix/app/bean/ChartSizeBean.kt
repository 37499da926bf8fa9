/*
 * Size chart holder: a list of entries, each holding a list of string ids.
 */
package com.gartenix.app.bean

class ChartSizeBean {
    var childSizeChart: List<ChartSizeItem> = emptyList()

    class ChartSizeItem {
        var id : List<String> = emptyList()
    }
}
