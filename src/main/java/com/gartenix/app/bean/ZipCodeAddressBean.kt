package com.gartenix.app.bean

/**
 * The state and city a zip code belongs to.
 */
class ZipCodeAddressBean {
    var zipCode = ""
    /**
     * Holds the state; all three fields default to empty strings.
     */
    var province = ""
    var city = ""
}
