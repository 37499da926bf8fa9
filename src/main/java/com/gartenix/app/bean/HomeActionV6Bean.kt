/*
 * A key and value pair whose value type the caller chooses.
 */
package com.gartenix.app.bean

class HomeActionV6Bean<T> {
    var key = ""
    var value: T? = null
}
