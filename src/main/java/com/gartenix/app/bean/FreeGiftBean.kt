package com.gartenix.app.bean

/**
 * A page of free gifts.
 */
class FreeGiftBean {
    /**
     * False stops paging.
     */
    var hasMorePages = false
    var results: MutableList<HomeFreeGiftBean.GiftItem> = ArrayList()
}
