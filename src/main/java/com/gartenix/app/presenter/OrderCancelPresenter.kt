/*
 * Sends a cancel reason and remarks through OrderCancelModel, either for one order item or for a
 * whole order. Both methods skip the call when there is no view or no network. Both show the
 * spinner until the answer and treat exceptions as failures. Each path reports through its own
 * pair of view methods, so a failed single-item cancel and a failed whole-order cancel reach
 * different handlers.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.OrderCancelContract
import com.gartenix.app.model.OrderCancelModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the cancel / refund form: one item, or the whole order.
 */
class OrderCancelPresenter : BasePresenter<OrderCancelContract.View>(), OrderCancelContract.Presenter {

    private val model = OrderCancelModel()

    override fun submitCancelReasonToService(orderItemUuid: String, orderUuid: String, reason: String, remarks: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.submitCancelReasonToService(orderItemUuid, orderUuid, reason, remarks, object : BaseModelResponseListener<OrderDetailBean>() {
            override fun onSuccess(data: OrderDetailBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // A null body becomes an empty OrderDetailBean, so the view gets a non-null object
                // whenever this success call is made.
                mView!!.submitCancelSuccess(data ?: OrderDetailBean())
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                // Failures go to submitCancelFail, not to the fetchFail that the other presenters
                // use.
                mView!!.submitCancelFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun submitCancelAllReasonToService(orderUuid: String, reason: String, remarks: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.submitCancelAllReasonToService(orderUuid, reason, remarks, object : BaseModelResponseListener<OrderDetailBean>() {
            override fun onSuccess(data: OrderDetailBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // The same empty-bean substitution as the single-item path.
                mView!!.submitCancelAllSuccess(data ?: OrderDetailBean())
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.submitCancelAllFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
