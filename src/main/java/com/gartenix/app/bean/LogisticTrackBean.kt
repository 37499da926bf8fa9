/*
 * Holds a shipment's tracking events, each with a timestamp, status text and details.
 */
package com.gartenix.app.bean

class LogisticTrackBean {
    // Newest first.
    var tracks: MutableList<LogisticTrackItem> = ArrayList()

    class LogisticTrackItem {
        var checkTimeStamp = 0L
        var statusDescription = ""
        var details = ""
    }
}
