/*
 * Chains two model requests under one loading indicator: the payment methods are fetched only
 * after the continue-pay data arrives, and stopLoading waits for the second answer. A failure in
 * either step stops loading and goes to fetchFail, and the first step's data is then dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ContinuePayBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.gartenix.app.contract.ContinuePayContract
import com.gartenix.app.model.ContinuePayModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Loads what an unpaid order still costs, then the payment methods, and hands both to the view.
 */
class ContinuePayPresenter : BasePresenter<ContinuePayContract.View>(), ContinuePayContract.Presenter {
    private val model: ContinuePayContract.Model = ContinuePayModel()

    override fun fetchContinuePay(order: OrderDetailBean) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // order.uuid addresses the request; the same order object is later handed back to the
        // view.
        model.fetchContinuePay(order.uuid, object : BaseModelResponseListener<ContinuePayBean>() {
            override fun onSuccess(data: ContinuePayBean?) {
                model.fetchPaymentMethods(object : BaseModelResponseListener<List<PaymentMethodItemBean>>() {
                    override fun onSuccess(methods: List<PaymentMethodItemBean>?) {
                        mView?.stopLoading()
                        // Null answers become an empty ContinuePayBean and an empty list, so the
                        // view gets non-null values here; methods is copied into a mutable list.
                        mView?.fetchContinuePaySuccess(order, data ?: ContinuePayBean(), methods?.toMutableList() ?: ArrayList())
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
}
