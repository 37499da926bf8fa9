/*
 * Holds one mutable function name, empty until something assigns it.
 */
package com.gartenix.app.bean

class CompreFunctionBean {
    var funName = ""
}
