/*
 * Drives the COD confirmation screen: each call forwards order, phone and code inputs to a
 * CODConfirmModel and sends its success, failure or exception result back to the attached view.
 * mView is the only shared state. Each entry point and each non-empty callback returns early when
 * it is null, so results that arrive after onDestroyView clears it are dropped. Where a flow uses
 * the loading indicator, its callbacks stop it before the result is delivered.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.CODConfirmContract
import com.gartenix.app.model.CODConfirmModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * CODConfirm页面逻辑处理
 */
class CODConfirmPresenter : BasePresenter<CODConfirmContract.View>(), CODConfirmContract.Presenter {

    /**
     * A single model instance, created with the presenter, serves all three requests.
     */
    private val model: CODConfirmContract.Model = CODConfirmModel()

    override fun confirmShippingByCode(
        orderId: String?,
        phone: String?,
        code: String?,
        phoneChanged: Boolean
    ) {
        if (mView == null) return
        // There is no connectivity check here, unlike smsVerify, so the request goes out whenever
        // a view is attached. Failures and exceptions both reach the view through
        // fetchConfirmShippingFail.
        model.confirmShippingByCode(orderId, phone, code, phoneChanged, object :
            BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchConfirmShippingSuccess()
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchConfirmShippingFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchConfirmShippingFail(msg)
            }
        })
    }

    override fun smsVerify(orderUuid: String?, phoneNum: String?) {
        if (mView == null) return
        // Offline requests are dropped silently, and the view gets no callback at all.
        if (!NetStateUtils.isHasNet()) return
        model.smsVerify(orderUuid, phoneNum, object :
            BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                // The string payload from the model is passed through unchanged.
                mView!!.fetchSmsVerifySuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchSmsVerifyFail(msg)
            }

            // Exceptions from the SMS request produce no view callback.
            override fun onException(msg: String) {

            }
        })
    }

    override fun editPhone(orderUuid: String?, addressUuid: String?, phone: String?) {
        if (mView == null) return
        mView!!.startLoading()
        model.fetchEditPhone(orderUuid, addressUuid, phone, object : BaseModelResponseListener<String>() {
            override fun onSuccess(resule: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                // The view receives the phone argument this call sent, not the response body.
                mView!!.fetchEditPhoneSuccess(phone)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()

            }

        })
    }

    /**
     * Clearing mView here is what makes the null checks in pending callbacks discard late results.
     * A second call finds it already null and does nothing.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }

}
