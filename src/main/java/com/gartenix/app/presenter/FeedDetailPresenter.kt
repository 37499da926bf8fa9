/*
 * Loads one product's detail and adds a SKU to the cart for the feed detail screen. Each request
 * goes to FeedDetailModel, and the asynchronous result is forwarded to the view. Both methods need
 * an attached view and a network connection; otherwise they return before startLoading without
 * notifying the view. The callbacks check mView, which onDestroyView clears, so late replies are
 * discarded.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FeedDetailContract
import com.gartenix.app.model.FeedDetailModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class FeedDetailPresenter :BasePresenter<FeedDetailContract.View>(), FeedDetailContract.Presenter {

    private val model = FeedDetailModel()

    override fun fetchFSGoodsDetail(uuid: String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        // Loading is shown only after both checks pass, and each of the three callbacks hides it
        // before reporting, as long as the view is still attached.
        mView!!.startLoading()
        model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean>() {
            override fun onSuccess(response: GoodsDetailInfoBean?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchGoodsInfoSuccess(response)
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

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        // count and incr reach the model unchanged, and a null String result still reaches
        // addCartSuccess.
        model.operationAddGoods(count, incr, skuUuid,object : BaseModelResponseListener<String>(){
            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.addCartSuccess(data)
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
     * Once mView is null, repeat calls do nothing. System.gc is only a request to the runtime.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            //手动释放
            System.gc()
        }
    }

}
