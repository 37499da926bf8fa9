/*
 * Share option pairing a display name with its Drawable image.
 */
package com.gartenix.app.bean

import android.graphics.drawable.Drawable

class ShareItemBean(
    var shareName: String,
    var shareImage: Drawable
) {
}
