package com.gartenix.app.bean

/**
 * The user's shipping addresses, the default one first.
 */
class AddressBean {
    /**
     * Starts empty, so a user without addresses reads as an empty list.
     */
    var results: MutableList<CreateAddressBean> = ArrayList()
}
