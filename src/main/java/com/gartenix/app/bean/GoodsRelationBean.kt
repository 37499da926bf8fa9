/*
 * Holds a related product's uuid, main photo, original and retail price.
 */
package com.gartenix.app.bean

class GoodsRelationBean {
    var uuid = ""
    var mainPhoto = ""
    var priceOrigin = 0.0
    var priceRetail = 0.0
}
