/*
 * Carries only a string key, which defaults to empty, with no value.
 */
package com.gartenix.app.bean

class HomeActionV6StringBean {
    var key = ""
}
