/*
 * Connects the home view to HomeCModel: each fetch method asks the model for data and hands the
 * result back to the view held in mView. Every callback re-reads mView first, because
 * onDestroyView may clear it while a request is still in flight, and a late reply is then dropped.
 * Both failures and exceptions reach the view as fetchFail with the message.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.contract.HomeCContract
import com.gartenix.app.model.HomeCModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class HomeCPresenter : BasePresenter<HomeCContract.View>(), HomeCContract.Presenter {
    private val model = HomeCModel()

    /**
     * When no view is attached or NetStateUtils reports no network, this returns without telling
     * the view anything. Unlike fetchCategoryAll, it never calls stopLoading.
     */
    override fun fetchAddressList() {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
                model.fetchAddressList(object : BaseModelResponseListener<AddressBean>() {
                    override fun onSuccess(data: AddressBean?) {
                        if (mView == null) {
                            return
                        }

                        mView!!.fetchAddressSuccess(data)
                    }

                    override fun onFail(msg: String) {
                        if (mView == null) {
                            return
                        }

                        mView!!.fetchFail(msg)
                    }

                    override fun onException(msg: String) {
                        if (mView == null) {
                            return
                        }

                        mView!!.fetchFail(msg)
                    }

                })
            }
        }
    }

    /**
     * There is no network check here, so the model is called whenever a view is attached. Each
     * outcome stops the loading indicator before it delivers the data or the failure message.
     */
    override fun fetchCategoryAll(platform: String, device: String, version: String) {
        if (mView == null) {
            return
        }

        model.fetchCategoryAll(
            platform,
            device,
            version,
            object : BaseModelResponseListener<CategoryAllBean>() {
                override fun onSuccess(data: CategoryAllBean?) {
                    if (mView == null) {
                        return
                    }

                    mView!!.stopLoading()
                    mView!!.fetchCategoryAllSuccess(data)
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

                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }

            })
    }


    /**
     * Clearing mView makes every pending callback return early. The null check keeps a second call
     * from requesting garbage collection again.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
