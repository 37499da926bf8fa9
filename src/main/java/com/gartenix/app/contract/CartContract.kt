package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CartBuyDataBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The signed-in user's cart: its lines with their totals and coupons, which lines go to checkout,
 * removing lines and applying a promo code. Every change answers the whole cart again.
 */
interface CartContract {
    interface Model {
        fun fetchCart(listener: BaseModelResponseListener<CartBuyDataBean>)
        /** skuUuid "all" selects or unselects every line. */
        fun selectGoods(skuUuid: String, selected: Boolean, listener: BaseModelResponseListener<CartBuyDataBean>)
        /** skuUuids is a comma-separated list. */
        fun deleteGoods(skuUuids: String, listener: BaseModelResponseListener<CartBuyDataBean>)
        /** An empty promoCode takes the applied code off. */
        fun applyCoupon(promoCode: String, listener: BaseModelResponseListener<CartBuyDataBean>)
        /**
         * Takes a product uuid, not a SKU; the presenter's moveToWishlist also takes the SKU so
         * the view can drop that line.
         */
        fun operationFavoriteAdd(uuid: String, listener: BaseModelResponseListener<Any>)
    }

    interface View : BaseView {
        /**
         * Non-null: a fetch, select, delete or coupon change all arrive here as the whole cart.
         */
        fun fetchCartSuccess(result: CartBuyDataBean)
        /** A product moved to the wish list; the view then takes its SKU out of the cart. */
        fun moveToWishlistSuccess(skuUuid: String)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCart()
        fun selectGoods(skuUuid: String, selected: Boolean)
        /**
         * Several SKU uuids go joined by commas, as the model expects.
         */
        fun deleteGoods(skuUuids: String)
        fun applyCoupon(promoCode: String)
        fun moveToWishlist(productUuid: String, skuUuid: String)
    }
}
