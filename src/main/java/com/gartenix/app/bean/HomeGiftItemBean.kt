/*
 * Wraps a list of free-gift items so they can be passed as one object.
 */
package com.gartenix.app.bean

class HomeGiftItemBean(
    var items: ArrayList<HomeFreeGiftBean.GiftItem>
)
