/*
 * Wraps a pay result; payInfo starts as a new PayInfoBean, never null.
 */
package com.gartenix.app.bean

class IPayLinksResultBean {
    var payInfo = PayInfoBean()
}
