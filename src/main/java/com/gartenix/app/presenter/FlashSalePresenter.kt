/*
 * Bridges the flash-sale view to FlashSaleModel: each method checks for a view and a network,
 * calls one model request and passes the answer back, stopping loading first where it may have
 * started it. Each onException forwards to onFail, or like it stays empty, so errors and refusals
 * look the same to the view. onDestroyView clears mView, which every callback checks, so answers
 * arriving after the view is gone are dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.bean.FlashSaleCategoryBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeFlashSaleBean
import com.gartenix.app.contract.FlashSaleContract
import com.gartenix.app.model.FlashSaleModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the flash sale. A request runs only while a view is attached and the device has a
 * network. The category tags and the cart count load silently.
 */
class FlashSalePresenter : BasePresenter<FlashSaleContract.View>(), FlashSaleContract.Presenter {

    private val model = FlashSaleModel()

    override fun fetchCategoryData() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchCategoryData(object : BaseModelResponseListener<List<FlashSaleCategoryBean>>() {
            override fun onSuccess(data: List<FlashSaleCategoryBean>?) {
                if (mView == null) return
                mView!!.fetchCategoryData(data)
            }

            // No view call on failure, so the tags keep whatever they showed before.
            override fun onFail(msg: String) {
            }

            override fun onException(msg: String) {
            }
        })
    }

    override fun fetchFlashSale(showLoading: Boolean, kindsType: Int, page: Int, size: Int, categoryNo: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // With showLoading false no loading starts, yet the answer still calls stopLoading, as in
        // every other branch.
        if (showLoading) mView!!.startLoading()
        model.fetchFlashSale(kindsType, page, size, categoryNo, object : BaseModelResponseListener<HomeFlashSaleBean>() {
            override fun onSuccess(data: HomeFlashSaleBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // The page is passed on even when null; the view handles an empty answer.
                mView!!.fetchFlashSaleSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                // Reusing onFail keeps the failure handling in one place.
                onFail(msg)
            }
        })
    }

    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean>() {
            override fun onSuccess(data: GoodsDetailInfoBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // A null detail stops loading and shows nothing.
                data?.let { mView!!.fetchGoodsInfoSuccess(it) }
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    /**
     * count and incr pass straight to the model, and the String result goes to addCartSuccess as
     * it comes.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.operationAddGoods(count, incr, skuUuid, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.addCartSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun fetchCartData() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchCartData(object : BaseModelResponseListener<CartBuyDataBean>() {
            override fun onSuccess(data: CartBuyDataBean?) {
                if (mView == null) return
                // Only a non-null cart reaches the view; failures are silent, as with the
                // categories.
                data?.let { mView!!.fetchBuyDataSuccess(it) }
            }

            override fun onFail(msg: String) {
            }

            override fun onException(msg: String) {
            }
        })
    }

    /**
     * Clearing mView makes every pending callback return early at its null check.
     */
    override fun onDestroyView() {
        mView = null
    }
}
