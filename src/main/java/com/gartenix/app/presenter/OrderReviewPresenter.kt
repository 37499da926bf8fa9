package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.OrderReviewContract
import com.gartenix.app.model.OrderReviewModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the review form.
 */
class OrderReviewPresenter : BasePresenter<OrderReviewContract.View>(), OrderReviewContract.Presenter {

    private val model = OrderReviewModel()

    override fun submitReview(orderItemUuid: String, rating: Int, text: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.submitReview(orderItemUuid, rating, text, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.submitReviewSuccess(data)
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
