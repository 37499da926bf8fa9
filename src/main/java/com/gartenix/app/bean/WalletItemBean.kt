/*
 * Wallet row pairing a credits string with an action string.
 */
package com.gartenix.app.bean

class WalletItemBean(
    var credits: String,
    var action: String
) {
}
