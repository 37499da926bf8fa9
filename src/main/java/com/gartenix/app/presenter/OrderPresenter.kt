/*
 * Serves the order screens through one OrderModel: a filtered order list, confirming receipt,
 * re-buying an order, and a pre-cancel check for an order or one item. Each method returns without
 * sending when there is no view or no network. receiveGoodsRequest and requestPreCancel show the
 * spinner and stop it on either answer. fetchOrderList and requestRepurchase run without the
 * spinner and reach the view through mView?. calls. Exceptions are reported through fetchFail in
 * the same way as server failures.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.OrderBean
import com.gartenix.app.bean.OrderPreCancelBean
import com.gartenix.app.contract.OrderContract
import com.gartenix.app.model.OrderModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the order list and of the actions on an order; the actions show the spinner while
 * they run. Nothing is sent without a view or a network.
 */
class OrderPresenter : BasePresenter<OrderContract.View>(), OrderContract.Presenter {

    private val model = OrderModel()

    override fun fetchOrderList(filters: HashMap<String, String>) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // No spinner here; the list reports only through its two view callbacks.
        model.fetchOrderList(filters, object : BaseModelResponseListener<OrderBean>() {
            override fun onSuccess(data: OrderBean?) {
                mView?.fetchOrderListSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun receiveGoodsRequest(orderId: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // Both callbacks stop this spinner while the view is still attached.
        mView!!.startLoading()
        model.receiveGoodsRequest(orderId, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.receiveGoodsSuccess(data)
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

    override fun requestRepurchase(orderId: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // Runs without the spinner, and a detached view simply gets no callback.
        model.requestRepurchase(orderId, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                mView?.repurchaseSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun requestPreCancel(orderUuid: String, orderItemUuid: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // The listener's type parameter is nullable, matching the nullable value handed to
        // preCancelSuccess.
        model.requestPreCancel(orderUuid, orderItemUuid, object : BaseModelResponseListener<OrderPreCancelBean?>() {
            override fun onSuccess(data: OrderPreCancelBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // The result goes to the view unchanged, null included.
                mView!!.preCancelSuccess(data)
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
}
