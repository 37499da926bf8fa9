package com.gartenix.app.bean

class WishDataBean {
    class ProductDtoWrapp {
        var productDto: GoodsDetailInfoBean? = null
    }
}
