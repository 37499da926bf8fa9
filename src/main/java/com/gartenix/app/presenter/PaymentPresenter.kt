/*
 * Drives checkout through PaymentContract.Model in three calls: loading the address list,
 * previewing an order for a form, promo code and payment type, and creating the order. Each method
 * returns without sending when there is no view or no network. Callbacks reach the view only
 * through mView?., so a view detached mid-request gets nothing, and a null body skips the success
 * call. previewOrder and createOrder show the spinner and stop it on every answer.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CheckoutBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.PaymentContract
import com.gartenix.app.model.PaymentModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class PaymentPresenter : BasePresenter<PaymentContract.View>(), PaymentContract.Presenter {
    /**
     * The field is typed as the contract interface, so only the methods that PaymentContract.Model
     * declares are reachable here.
     */
    private val model: PaymentContract.Model = PaymentModel()

    override fun fetchAddressList() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchAddressList(object : BaseModelResponseListener<AddressBean>() {
            override fun onSuccess(data: AddressBean?) {
                // A null address list ends with no callback, neither success nor failure.
                data?.let { mView?.fetchAddressSuccess(it) }
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                // Exceptions call fetchFail directly instead of going through onFail; the result
                // is the same.
                mView?.fetchFail(msg)
            }
        })
    }

    override fun previewOrder(orderForm: String, promoCode: String?, paymentType: String, isBuyNow: Boolean) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.previewOrder(orderForm, promoCode, paymentType, isBuyNow, object : BaseModelResponseListener<CheckoutBean>() {
            override fun onSuccess(data: CheckoutBean?) {
                // The spinner stops before the null check, so it ends even when no checkout data
                // arrives.
                mView?.stopLoading()
                data?.let { mView?.previewOrderSuccess(it) }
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

    override fun createOrder(orderForm: String, promoCode: String?, paymentType: String, phone: String, isBuyNow: Boolean) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // phone is sent only with order creation. Otherwise the call takes the same fields as the
        // preview.
        model.createOrder(orderForm, promoCode, paymentType, phone, isBuyNow,
            object : BaseModelResponseListener<OrderDetailBean>() {
                override fun onSuccess(data: OrderDetailBean?) {
                    mView?.stopLoading()
                    data?.let { mView?.createOrderSuccess(it) }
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
