/*
 * Connects the wishlist screen to WishListModel for paging the wishlist, changing cart quantities
 * and loading a product's details. Each method returns when no view is attached, checks the
 * network, then hands a listener to the model. Every callback rechecks mView, calls stopLoading
 * and then the matching view method. fetchWishList is the only method that reports a missing
 * network to the view, and it calls stopLoading without calling startLoading here. Every failure
 * or exception from any of the three requests goes to the same fetchFail(msg).
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.WishDataBean
import com.gartenix.app.contract.WishlistContract
import com.gartenix.app.model.WishListModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class WishListPresenter : BasePresenter<WishlistContract.View?>(), WishlistContract.Presenter {

    private val model = WishListModel()

    override fun fetchWishList(page: Int, pageSize: Int) {
        if (mView == null) return
        // Unlike the other two requests, a missing network is reported here through
        // fetchNetWorkState(false), and no request is made.
        if (!NetStateUtils.isHasNet()) {
            (mView as WishlistContract.View).fetchNetWorkState(false)
            return
        }
        // page and pageSize go to the model unchanged, with no range check in this presenter.
        model.fetchWishList(page, pageSize, object  :BaseModelResponseListener<WishDataBean>(){
            // stopLoading runs on success, failure and exception alike, so whichever outcome
            // arrives clears the loading indicator before the result is delivered.
            override fun onSuccess(data: WishDataBean?) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)

            }
        })
    }

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView == null) return
        // The loading indicator starts only after both guards pass. A missing network therefore
        // leaves no indicator running and returns without telling the view.
        if (!NetStateUtils.isHasNet()) {
            return
        }
        (mView as WishlistContract.View).startLoading()
        // count, incr and skuUuid go straight to the model, and a successful string reply goes to
        // addCartSuccess. Errors share fetchFail with the list fetch, so that call alone does not
        // show which request failed.
        model.operationAddGoods(count,incr,skuUuid,object  :BaseModelResponseListener<String>(){
            override fun onSuccess(data: String?) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).addCartSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)
            }

        })
    }

    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) {
            return
        }
        (mView as WishlistContract.View).startLoading()
        // This follows the same pattern as operationAddGoods. The detail bean, which may be null,
        // is passed as is to fetchGoodsInfoSuccess.
        model.fetchFSGoodsDetail(uuid,object  :BaseModelResponseListener<GoodsDetailInfoBean>(){
            override fun onSuccess(response: GoodsDetailInfoBean?) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchGoodsInfoSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                (mView as WishlistContract.View).stopLoading()
                (mView as WishlistContract.View).fetchFail(msg)
            }
        })
    }

    /**
     * Once mView is null, every callback still in flight returns at its own null check, so nothing
     * reaches the destroyed screen.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
