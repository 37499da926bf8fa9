/*
 * Drives the cart page: each action checks for an attached view and a network, calls the matching
 * CartModel request and reacts through a listener. The four cart calls share cartListener, which
 * shows the returned cart, while moving to the wishlist has its own listener and reports the SKU
 * that moved. Listeners reach the view through mView?., so an answer after detach calls nothing.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.contract.CartContract
import com.gartenix.app.model.CartModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the cart page: every call shows loading and ends it on each outcome; late answers
 * are dropped once the view is detached.
 */
class CartPresenter : BasePresenter<CartContract.View>(), CartContract.Presenter {
    private val model: CartContract.Model = CartModel()

    override fun fetchCart() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // No startLoading here, yet cartListener still calls stopLoading when the answer comes.
        model.fetchCart(cartListener())
    }

    override fun selectGoods(skuUuid: String, selected: Boolean) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.selectGoods(skuUuid, selected, cartListener())
    }

    override fun deleteGoods(skuUuids: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.deleteGoods(skuUuids, cartListener())
    }

    override fun applyCoupon(promoCode: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.applyCoupon(promoCode, cartListener())
    }

    override fun moveToWishlist(productUuid: String, skuUuid: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // The favorite is added by product uuid; skuUuid is used only to tell the view which cart
        // line moved.
        model.operationFavoriteAdd(productUuid, object : BaseModelResponseListener<Any>() {
            override fun onSuccess(data: Any?) {
                mView?.stopLoading()
                mView?.moveToWishlistSuccess(skuUuid)
            }

            override fun onFail(msg: String) {
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }
        })
    }

    /**
     * A new listener per request, so calls share no state; a null cart stops loading but shows
     * nothing.
     */
    private fun cartListener() = object : BaseModelResponseListener<CartBuyDataBean>() {
        override fun onSuccess(data: CartBuyDataBean?) {
            mView?.stopLoading()
            data?.let { mView?.fetchCartSuccess(it) }
        }

        override fun onFail(msg: String) {
            mView?.stopLoading()
            mView?.fetchFail(msg)
        }

        override fun onException(msg: String) {
            mView?.stopLoading()
            mView?.fetchFail(msg)
        }
    }
}
