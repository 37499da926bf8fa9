package com.gartenix.app.bean

/**
 * A page of a buy-and-get-free list; the page itself is in results.
 */
class ActionFreeOneBean {
    /**
     * Starts as an empty page, not null.
     */
    var results = ClassifyListBean()
}
