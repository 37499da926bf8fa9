/*
 * Loads one order's detail by orderId through OrderDetailModel and passes it to the view. The call
 * is skipped without a view or a network. Any answer stops the spinner, and an exception is
 * reported through fetchFail like a server failure.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.OrderDetailContract
import com.gartenix.app.model.OrderDetailModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of an order's detail.
 */
class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {

    private val model = OrderDetailModel()

    override fun fetchOrderDetail(orderId: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchOrderDetail(orderId, object : BaseModelResponseListener<OrderDetailBean>() {
            override fun onSuccess(data: OrderDetailBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // data may be null here. Unlike the cancel presenter, this one puts no empty bean
                // in its place.
                mView!!.fetchOrderDetailSuccess(data)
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
