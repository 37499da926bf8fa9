/*
 * Connects a payment-status screen to its model: each public method forwards a request to
 * PayStatusModel with an anonymous listener, and that listener passes either the success data or
 * the failure message to the attached view. The only shared state is mView from BasePresenter,
 * which onDestroyView clears; every callback rechecks it because a response can arrive after the
 * view is detached. Except for the recommendation list fetch, requests go out only while a view is
 * attached and the network is reported available; otherwise the call does nothing.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.PayStatusContract
import com.gartenix.app.model.PayStatusModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class PayStatusPresenter : BasePresenter<PayStatusContract.View>(), PayStatusContract.Presenter {
    /**
     * Each presenter builds and holds its own model instance, and the view contract never sees it.
     */
    private val model: PayStatusContract.Model = PayStatusModel()

    /**
     * Page arguments pass through unchanged. Unlike the other requests, this one is issued without
     * checking the view or the network state, so it can run offline and its result is dropped if
     * the view is gone by then.
     */
    override fun fetchCLikeList(currentPage: Int, pageSize: Int) {
        model.fetchCLikeList(currentPage, pageSize, object : BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) {
                    return
                }
                mView!!.fetchMightLikeData(data)
                // Loading is stopped only on success here; the failure paths report the message
                // without calling stopLoading.
                mView!!.stopLoading()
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

    /**
     * position is not sent to the model; the listener keeps it so the view can update the same
     * list item when the add succeeds.
     */
    override fun operationFavoriteAdd(uuid: String?, position: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.operationFavoriteAdd(uuid, object : BaseModelResponseListener<Any>() {
                override fun onSuccess(data: Any?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.refreshWishFavorite(position)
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

    /**
     * Mirrors operationFavoriteAdd and, on success, calls refreshRemoveWishFavorite for the same
     * position.
     */
    override fun operationFavoriteCancel(uuid: String?, position: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.operationFavoriteCancel(uuid, object : BaseModelResponseListener<Any>() {
                override fun onSuccess(data: Any?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.refreshRemoveWishFavorite(position)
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

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView != null && NetStateUtils.isHasNet()) {
            // Every outcome below calls stopLoading before delivering its result, so the indicator
            // started here is cleared whenever the listener runs with a view still attached.
            mView!!.startLoading()
            model.operationAddGoods(count, incr, skuUuid, object : BaseModelResponseListener<String>() {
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
    }

    /**
     * Follows the same loading pattern as operationAddGoods and delivers the detail bean, possibly
     * null, to fetchGoodsInfoSuccess.
     */
    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView != null && NetStateUtils.isHasNet()) {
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
    }

    override fun onDestroyView() {
        if (mView != null) {
            // From here on, pending listeners see null and discard their results, so no callback
            // reaches the destroyed view. System.gc only asks the runtime for a collection.
            mView = null
            System.gc()
        }
    }
}
