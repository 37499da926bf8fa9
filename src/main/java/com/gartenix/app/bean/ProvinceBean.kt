/*
 * A province name with a flag for whether it is the selected one.
 */
package com.gartenix.app.bean

class ProvinceBean {
    var name = ""
    var isSelect = false
}
