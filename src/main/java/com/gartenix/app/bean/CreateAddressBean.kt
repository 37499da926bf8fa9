package com.gartenix.app.bean

/**
 * A shipping address, as the address form sends it and the server keeps it.
 */
class CreateAddressBean {
    var uuid = ""
    var firstName = ""
    var middleName = ""
    /**
     * Area codes are kept apart from the numbers they belong to.
     */
    var phoneAreaCode = ""
    var phone = ""
    var spareAreaCode = ""
    var sparePhone = ""
    var email = ""
    // Region code, e.g. "DE".
    var country = ""
    var countryName = ""
    var province = ""
    var city = ""
    var zipCode = ""
    var street = ""
    var streetNo = ""
    var line2 = ""
    var neighborhood = ""
    var nearBy = ""
    var taxNumber = ""
    var note = ""
    // "HOME" or "WORK".
    var type = "HOME"
    /**
     * The default address is listed first in AddressBean.
     */
    var isDefault = false
}
