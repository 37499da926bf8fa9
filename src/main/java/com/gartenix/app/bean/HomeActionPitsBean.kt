package com.gartenix.app.bean

/**
 * An activity pit of the home page: an icon and the in-app link it opens.
 */
class HomeActionPitsBean {
    /**
     * Both fields default to empty strings, not null.
     */
    var icon = ""
    var appLink = ""
}
