/*
 * Drives the home classify screen through HomeClassifyModel and pushes each result back to the
 * attached view. It loads a page of goods list data, adds or removes a favourite, adds a SKU to
 * the cart and loads goods details. A request is sent only while a view is attached and
 * NetStateUtils reports a network; otherwise the call returns with no feedback to the view. Each
 * callback checks mView again, since onDestroyView can detach the view before the reply arrives.
 * Both failure and exception messages go to fetchFail. Where a callback stops the loading
 * indicator, it does so on all three outcomes.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.HomeClassifyContract
import com.gartenix.app.model.HomeClassifyModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class HomeClassifyPresenter : BasePresenter<HomeClassifyContract.View>(),
    HomeClassifyContract.Presenter {
    private val model = HomeClassifyModel()

    /**
     * page and size are passed unchanged to the model. This method stops the view's loading
     * indicator but never starts it. Without network, nothing at all is called on the view, not
     * even stopLoading.
     */
    override fun fetchGoodsInfo(page: Int, size: Int, no: String) {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
                if (!NetStateUtils.isHasNet()) {
                    mView!!.stopLoading()
                    mView!!.fetchNetWorkState(false)
                } else {
                    model.fetchGoodsInfo(page, size, no,
                        object : BaseModelResponseListener<ClassifyListBean>() {
                            override fun onSuccess(data: ClassifyListBean?) {
                                if (mView == null) {
                                    return
                                }

                                mView!!.stopLoading()
                                // data may be null and is passed on as it is.
                                mView!!.fetchCategoryList(data)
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
        }
    }

    /**
     * position is not sent to the model. The callback keeps it and hands it to refreshWishFavorite
     * on success, so the view can update the item at that position. No loading indicator is shown
     * for this request.
     */
    override fun operationFavoriteAdd(uuid: String, position: Int) {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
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
    }

    /**
     * Mirrors operationFavoriteAdd with the same round trip of position, but success calls
     * refreshRemoveWishFavorite instead.
     */
    override fun operationFavoriteCancel(uuid: String, position: Int) {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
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
    }

    /**
     * count, incr and skuUuid are passed unchanged to the model. startLoading runs before the
     * request, and each of the three outcomes calls stopLoading first, so the indicator is cleared
     * whether the add succeeds or fails. The String delivered on success, possibly null, goes to
     * addCartSuccess.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String) {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
                mView!!.startLoading()
                model.operationAddGoods(count, incr, skuUuid,
                    object : BaseModelResponseListener<String>() {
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
    }

    /**
     * Follows the same loading pattern as operationAddGoods. The detail bean, possibly null, goes
     * to fetchGoodsInfoSuccess.
     */
    override fun fetchFSGoodsDetail(uuid: String) {
        if (mView != null) {
            if (NetStateUtils.isHasNet()) {
                mView!!.startLoading()
                model.fetchFSGoodsDetail(uuid,
                    object : BaseModelResponseListener<GoodsDetailInfoBean>() {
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
    }

    /**
     * Works the same way as in HomeCPresenter: once mView is cleared, every pending callback
     * returns without touching the view.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
