package com.gartenix.app.bean

/**
 * A state or province of a country (its region code) with its cities, sorted by name.
 */
class AddressItemBean {
    /**
     * region is the code, name the display name.
     */
    var region = ""
    var name = ""
    /**
     * Sorted by name.
     */
    var cities: MutableList<String> = ArrayList()
}
