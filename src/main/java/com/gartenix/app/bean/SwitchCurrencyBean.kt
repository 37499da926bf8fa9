/*
 * Currency choice holding a name, a code and a mutable selected flag.
 */
package com.gartenix.app.bean

class SwitchCurrencyBean(
    var currencyName: String,
    var currencyCode: String,
    var isSelected: Boolean
) {
}
