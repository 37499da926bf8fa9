/*
 * Selectable login region: a name plus a flag marking the current choice.
 */
package com.gartenix.app.bean

class LoginRegionBean {
    var name: String = ""
    var isSelect = false
}
