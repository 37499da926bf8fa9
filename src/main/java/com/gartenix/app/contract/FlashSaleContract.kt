/*
 * Splits the flash-sale screen into View, Presenter and Model roles. Each Presenter call has a
 * Model call of the same name that adds a BaseModelResponseListener, except that fetchFlashSale's
 * showLoading stays with the presenter. Results come back through the View's success callbacks,
 * and failures come back as a message through fetchFail.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.bean.FlashSaleCategoryBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeFlashSaleBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The flash sale: its category tags, its goods page by page, a product's SKUs for the picker, add
 * to cart, and the cart's goods count.
 */
interface FlashSaleContract {
    interface View : BaseView {
        fun fetchCategoryData(data: List<FlashSaleCategoryBean>?)
        fun fetchFlashSaleSuccess(data: HomeFlashSaleBean?)
        fun fetchGoodsInfoSuccess(data: GoodsDetailInfoBean)
        fun addCartSuccess(message: String?)
        fun fetchBuyDataSuccess(data: CartBuyDataBean)
        fun fetchFail(message: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCategoryData()
        /**
         * page and size pick one page, and the answer's hasMorePages and remainMillis arrive in a
         * HomeFlashSaleBean; categoryNo may be null.
         */
        fun fetchFlashSale(showLoading: Boolean, kindsType: Int, page: Int, size: Int, categoryNo: String?)
        fun fetchFSGoodsDetail(uuid: String?)
        /**
         * count and incr go to the model together with the SKU uuid, and the model answers with a
         * String.
         */
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)
        fun fetchCartData()
    }

    interface Model {
        fun fetchCategoryData(listener: BaseModelResponseListener<List<FlashSaleCategoryBean>>)
        fun fetchFlashSale(kindsType: Int, page: Int, size: Int, categoryNo: String?, listener: BaseModelResponseListener<HomeFlashSaleBean>)
        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?, listener: BaseModelResponseListener<String>)
        fun fetchCartData(listener: BaseModelResponseListener<CartBuyDataBean>)
    }
}
