package com.gartenix.app.bean

/**
 * A page of the wish list: the wished products.
 */
class WishDataBean {
    var results: MutableList<ProductDtoWrapp> = ArrayList()

    class ProductDtoWrapp {
        var productDto: GoodsDetailInfoBean? = null
    }
}
