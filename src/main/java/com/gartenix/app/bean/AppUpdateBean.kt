package com.gartenix.app.bean

/**
 * Answer of the app update check: the newest version of the app.
 */
class AppUpdateBean {
    var version = ""
}
