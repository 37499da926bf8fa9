/*
 * Drives the address screens through AddressControlModel. Each method returns early unless a view
 * is attached and NetStateUtils reports a network, then sends the request with an anonymous
 * listener that forwards the result or the error message to the view. Every method handles failure
 * and exception in the same way. Only the zip-code lookup shows a loading indicator, and each
 * callback checks mView again because onDestroyView can clear it before a response arrives.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressItemBean
import com.gartenix.app.bean.CreateAddressBean
import com.gartenix.app.bean.ZipCodeAddressBean
import com.gartenix.app.contract.AddressControlContract
import com.gartenix.app.model.AddressControlModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener
import java.util.HashMap

class AddressControlPresenter : BasePresenter<AddressControlContract.View>(), AddressControlContract.Presenter {

    /**
     * Concrete AddressControlModel kept for the presenter's lifetime and shared by every request.
     */
    private val model = AddressControlModel()

    /**
     * params goes to the model as given, even when null; results and failures use the same view
     * callbacks as editApplyAddress, so the view cannot tell which of the two requests answered.
     */
    override fun editAddress(params: HashMap<String, String>?) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        model.editAddress(params, object : BaseModelResponseListener<CreateAddressBean>() {
            override fun onSuccess(response: CreateAddressBean?) {
                if (mView == null)
                    return
                mView!!.editAddressResult(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.editAddressFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.editAddressFail(msg)
            }

        })
    }

    /**
     * Reports through addAddressResult and createAddressFail, which keeps create results separate
     * from edit results.
     */
    override fun createAddress(params: HashMap<String, String>?) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        model.createAddress(params, object : BaseModelResponseListener<CreateAddressBean>() {

            override fun onSuccess(response: CreateAddressBean?) {
                if (mView == null)
                    return
                mView!!.addAddressResult(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.createAddressFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.createAddressFail(msg)
            }

        })
    }

    /**
     * Loading starts before the request and is stopped in each callback before reporting, so the
     * indicator is cleared on success, failure and exception alike.
     */
    override fun zipCodeAddress(zipCode: String) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        mView!!.startLoading()
        model.zipCodeAddress(zipCode,object : BaseModelResponseListener<ZipCodeAddressBean>(){
            override fun onSuccess(response: ZipCodeAddressBean?) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.zipCodeAddressSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

        })
    }

    override fun fetchAddressList() {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        // A null list is passed on unchanged to the view's fetchAddressList, so the view must
        // handle a missing result.
        model.fetchAddressList(object : BaseModelResponseListener<List<AddressItemBean>>(){
            override fun onSuccess(response: List<AddressItemBean>?) {
                if (mView == null)
                    return
                mView!!.fetchAddressList(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * Calls a separate model endpoint from editAddress but reports to the same editAddressResult
     * and editAddressFail methods.
     */
    override fun editApplyAddress(params: HashMap<String, String>?) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        model.editApplyAddress(params,object : BaseModelResponseListener<CreateAddressBean>(){
            override fun onSuccess(response: CreateAddressBean?) {
                if (mView == null)
                    return
                mView!!.editAddressResult(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.editAddressFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.editAddressFail(msg)
            }

        })
    }

    /**
     * Clearing mView makes pending callbacks return at their null checks; the gc request neither
     * waits for nor guarantees a collection.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }

}
