package com.gartenix.app.bean

class LogisticTrackBean {
    class LogisticTrackItem {
        var checkTimeStamp = 0L
        var statusDescription = ""
        var details = ""
    }
}
