/*
 * Handles card payment for an order through two gateways: it takes the card fields from the view,
 * passes them to the model, and sends the model's asynchronous result back to the view. Each pay
 * method first checks that a view is attached and that the network is up. It then shows loading
 * and starts the request. The listener it passes in hides loading and reports either the result or
 * the failure message. mView is the shared state: onDestroyView clears it, and every callback
 * checks it first, so a reply that arrives after teardown is dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.EBANXResultBean
import com.gartenix.app.bean.IPayLinksResultBean
import com.gartenix.app.contract.EditCardPayContract
import com.gartenix.app.model.EditCardPayModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class EditCardPayPresenter :BasePresenter<EditCardPayContract.View>(), EditCardPayContract.Presenter {

    private val model: EditCardPayContract.Model = EditCardPayModel()

    /**
     * The null check makes a second call do nothing. System.gc only asks the runtime to collect
     * and may have no effect.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            //手动释放
            System.gc()
        }
    }

    override fun iPayLinksPay(orderUuid:String, cardNo:String, expirationYear:String, expirationMonth:String, cvv:String) {
        if (mView == null) {
            return
        }
        // With no network the method returns before startLoading, so the view gets no loading
        // state and no callback at all.
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        model.iPayLinksPay(orderUuid,cardNo,expirationYear,expirationMonth,cvv,object : BaseModelResponseListener<IPayLinksResultBean>(){
            override fun onSuccess(data: IPayLinksResultBean?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.iPayLinksPaySuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            // This path reports the message before hiding loading, which is the reverse of the
            // order in onFail.
            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
                mView!!.stopLoading()
            }

        })
    }

    override fun ebanxPay(orderUuid:String, cardNo:String, expirationYear:String, expirationMonth:String, cvv:String,firstName:String,installments:String,paymentTypeNew:String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        model.ebanxPay(orderUuid,cardNo,expirationYear,expirationMonth,cvv,firstName,installments,paymentTypeNew,object : BaseModelResponseListener<EBANXResultBean>(){
            override fun onSuccess(data: EBANXResultBean?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.ebanxSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
                mView!!.stopLoading()
            }

        })
    }
}
