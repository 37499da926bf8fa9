/*
 * Serializable page of reviews: paging counters and a more-pages flag sit beside data, a list of
 * nested ReviewBean entries. Serializing the whole tree works because the nested ReviewBean also
 * implements Serializable.
 */
package com.gartenix.app.bean

import java.io.Serializable

class ReviewDataBean : Serializable {
    var code:Int = 0
    var msg:String = ""
    var current:Int = 0
    var lastPage:Int = 0
    var size:Int = 0
    var total:Int = 0
    var count:Int = 0
    var hasMorePages:Boolean = false
    var remainMillis:Long = 0
    var data:List<ReviewBean> = listOf()

    class ReviewBean : Serializable {
        var id: String = ""
        var createdAt: Long = 0
        var updatedAt: Long = 0
        var userUuid: String = ""
        var userAvatar: String = ""
        var userName: String = ""
        var orderUuid: String = ""
        var productUuid: String = ""
        var skuUuid: String = ""
        var color: String = ""
        var size: String = ""
        var rating: Int = 0
        var text: String = ""
        var textTrans: String = ""
        // photos is a single String here, unlike the List used by RefundReasonBean.photos.
        var photos: String = ""
        var likes: Int = 0
        var liked: Boolean = false
    }
}
