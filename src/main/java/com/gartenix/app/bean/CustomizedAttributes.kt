/*
 * A name and value string pair, Serializable so it can pass through Java serialization.
 */
package com.gartenix.app.bean

import java.io.Serializable

class CustomizedAttributes : Serializable {
    var name: String = ""
    var value: String = ""
}
