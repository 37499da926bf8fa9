package com.gartenix.app.bean

/**
 * The app update check: the latest version name on the store.
 */
class AppUpdateBean {
    /**
     * Empty when the answer has no version.
     */
    var version = ""
}
