/*
 * Models one page of community feed results with paging counters. The outer class and the nested
 * FeedDto both implement Serializable, so a whole page can be serialized with its results list.
 */
package com.gartenix.app.bean

import java.io.Serializable

/**
 * Community forum
 */

class FeedDataBean: Serializable{
    var count = 0
    var current = 0
    var hasMorePages = false
    var lastPage = 0
    var size = 0
    var total = 0

    var results: List<FeedDto> = emptyList()
    class FeedDto: Serializable{


         var id: String = ""
         var priceRetail: Double = 0.0
         var name: String= ""
         var photos: String = ""
         var userName: String = ""
         var userIsCollection = false
         var userAvatar: String= ""
         var text: String = ""
         var mainPhoto: String = ""
         var productUuid: String= ""

    }
}
