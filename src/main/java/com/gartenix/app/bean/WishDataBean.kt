package com.gartenix.app.bean

/**
 * A page of the wish list: the wished products, newest first.
 */
class WishDataBean {
    var hasMorePages = false
    var results: MutableList<ProductDtoWrapp> = ArrayList()

    class ProductDtoWrapp {
        // Nullable, so check it before reading the product.
        var productDto: GoodsDetailInfoBean? = null
    }
}
