/*
 * Holds bucket, name and url strings, each starting empty, not null.
 */
package com.gartenix.app.bean

class FaceCompareChildBean {
    var bucket: String = ""
    var name: String = ""
    var url: String = ""
}
