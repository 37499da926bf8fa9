/*
 * Connects a promotion listing view to ActionDeliverDoubleModel: it loads pages of listed items,
 * adds and removes favorites, adds items to the cart and loads a goods detail. Every request is
 * skipped when no view is attached or there is no network. The listing, cart and detail requests
 * show a loading indicator and report errors to the view. The favorite calls run without an
 * indicator and ignore failures. onDestroyView clears the shared mView, so responses that arrive
 * afterwards are dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.ActionDeliverDoubleContract
import com.gartenix.app.model.ActionDeliverDoubleModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class ActionDeliverDoublePresenter : BasePresenter<ActionDeliverDoubleContract.View>(), ActionDeliverDoubleContract.Presenter {

    private val model = ActionDeliverDoubleModel()

    override fun fetchActionFreeOne(marketType: String?, page: Int, size: Int, no: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // marketType must be non-null, because the !! throws a NullPointerException when it is
        // null, while no is passed on as nullable; page and size reach the model unchanged.
        model.fetchActionFreeOne(marketType!!, page, size, no, object : BaseModelResponseListener<ActionFreeOneBean>() {
            override fun onSuccess(data: ActionFreeOneBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // Success passes 0 to loadMatchViewStatus and failure passes 1, each before the
                // data or message callback, so the view's status is set before it handles the
                // result.
                mView!!.loadMatchViewStatus(0)
                mView!!.fetchActionFreeOneSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.loadMatchViewStatus(1)
                mView!!.fetchActionFreeOneFail(msg)
            }

            // Handled as onFail: loading stops, the failure status is set and the message reaches
            // the view.
            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    /**
     * No loading indicator is shown here; on success the caller's position is only echoed back to
     * refreshWishFavorite, not checked against anything.
     */
    override fun operationFavoriteAdd(uuid: String?, position: Int) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.operationFavoriteAdd(uuid, object : BaseModelResponseListener<Any?>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) return
                mView!!.refreshWishFavorite(position)
            }

            // Failures and exceptions are ignored, so a failed add leaves the view unchanged and
            // the user gets no message.
            override fun onFail(msg: String) {
            }

            override fun onException(msg: String) {
            }
        })
    }

    override fun operationFavoriteCancel(uuid: String?, position: Int) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // This mirrors operationFavoriteAdd: success calls refreshRemoveWishFavorite with the same
        // position, and errors are dropped.
        model.operationFavoriteCancel(uuid, object : BaseModelResponseListener<Any?>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) return
                mView!!.refreshRemoveWishFavorite(position)
            }

            override fun onException(msg: String) {
            }

            override fun onFail(msg: String) {
            }
        })
    }

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // count, incr and skuUuid are forwarded unchanged, and the presenter does not validate
        // count; the model's result string goes straight to addCartSuccess.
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
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // This follows the same sequence as the cart request: the loading indicator is hidden,
        // then fetchGoodsInfoSuccess receives the possibly null detail bean, or fetchFail receives
        // the error message.
        model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean>() {
            override fun onSuccess(response: GoodsDetailInfoBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchGoodsInfoSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Clearing mView makes every pending listener in this class return early.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc() //通知JVM进行内存回收
        }
    }

}
