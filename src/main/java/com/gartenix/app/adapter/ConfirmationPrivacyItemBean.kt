/*
 * Row data for ConfirmationPrivacyAdapter: an image resource id, a title and body text.
 */
package com.gartenix.app.adapter

class ConfirmationPrivacyItemBean(
    var icon: Int,
    var title: String,
    var content: String
) {
}
