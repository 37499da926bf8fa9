/*
 * Presenter for the free gift kinds screen. It loads pages of free gifts through
 * HomeFreeGiftKindsModel and changes cart item counts through HomeClassifyModel, then reports
 * results to mView. Both requests skip the model call when no view is attached or isHasNet() is
 * false. Their callbacks check mView again, because onDestroyView can clear it before a reply
 * arrives.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.FreeGiftBean
import com.gartenix.app.contract.HomeFreeGiftKindsContract
import com.gartenix.app.model.HomeClassifyModel
import com.gartenix.app.model.HomeFreeGiftKindsModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class HomeFreeGiftKindsPresenter : BasePresenter<HomeFreeGiftKindsContract.View>(), HomeFreeGiftKindsContract.Presenter{

    private val model : HomeFreeGiftKindsModel = HomeFreeGiftKindsModel()
    /**
     * Cart changes go through a separate model, so this presenter holds two model instances.
     */
    private val cartModel = HomeClassifyModel()

    override fun fetchFreeGift(page: Int, pageSize: Int, url: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        // page, pageSize and url are forwarded unchanged, with no bounds or null check.
        model.fetchFreeGift(page,
                pageSize,
                url,
                object : BaseModelResponseListener<FreeGiftBean>() {
                    override fun onSuccess(data: FreeGiftBean?) {
                        if (mView == null) {
                            return
                        }
                        mView!!.fetchFreeGiftSuccess(data)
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

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String) {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        // startLoading is called only after both guards pass, so the loading indicator is never
        // shown for a request that is never made.
        mView!!.startLoading()
        cartModel.operationAddGoods(count, incr, skuUuid, object : BaseModelResponseListener<String?>() {
            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                // stopLoading runs before the result is delivered. It is skipped only when mView
                // was cleared meanwhile.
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
                // Delegating to onFail makes an exception stop loading and call fetchFail in the
                // same way as a failure.
                onFail(msg)
            }
        })
    }

    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }

}
