package com.gartenix.app.bean

/**
 * One city of the city picker; isFirstIndex marks the first city of its first-letter group.
 */
class AddressCityBean(
    var cityName: String,
    var firstLetter: String,
    var isSelect: Boolean,
    var isFirstIndex: Boolean
)
