/*
 * Asks FreeGiftChoiceModel for the SKU details of the gift identified by uuid and passes the
 * result or error message to the attached view. It needs a non-null mView and a network connection
 * before calling. With no network it returns silently, with no stopLoading and no error. Each
 * callback checks mView again, because onDestroyView may detach the view during the request.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FreeGiftChoiceContract
import com.gartenix.app.model.FreeGiftChoiceModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class FreeGiftChoicePresenter :BasePresenter<FreeGiftChoiceContract.View>(),FreeGiftChoiceContract.Presenter {

    private val model = FreeGiftChoiceModel()

    override fun fetchFreeGiftSku(uuid: String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }

        model.fetchFreeGiftSku(uuid,object :BaseModelResponseListener<GoodsDetailInfoBean>() {
            override fun onSuccess(data: GoodsDetailInfoBean?) {
                if (mView == null) {
                    return
                }
                // Success and both error paths stop loading first. data may be null.
                mView!!.stopLoading()
                mView!!.fetchFreeGiftSkuSuccess(data)
            }

            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFreeGiftSkuFail(msg)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFreeGiftSkuFail(msg)
            }

        })
    }

    /**
     * Clearing mView makes pending callbacks return early. System.gc() is only a request to the
     * runtime.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
