/*
 * Fetches the list of contact methods for the view and shows a loading state for the length of the
 * request. The request is skipped entirely when no view is attached or the network check fails.
 * Each callback first checks mView, which onDestroyView sets to null, then stops loading before it
 * passes on the data or the error message.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ContactUsMethodBean
import com.gartenix.app.contract.ContactUsContract
import com.gartenix.app.model.ContactUsModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class ContactUsPresenter :BasePresenter<ContactUsContract.View>(),ContactUsContract.Presenter {

    private val model = ContactUsModel()

    override fun fetchContactUsMethods() {
        if (mView != null && NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.fetchContactUsMethods(object : BaseModelResponseListener<List<ContactUsMethodBean>?>() {
                override fun onSuccess(data: List<ContactUsMethodBean>?) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    // The list may be null or empty and is forwarded as it is.
                    mView!!.fetchContactMethodsSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchContactMethodsFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchContactMethodsFail(msg)
                }
            })
        }
    }

    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
