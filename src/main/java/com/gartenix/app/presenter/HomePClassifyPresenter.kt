/*
 * Connects a home and category screen's view to HomePClassifyModel. Each override checks for a
 * network connection, and most also check that a view is attached, before starting a model
 * request; the listener then sends its success, fail or exception result to view methods.
 * Callbacks that use the view first check mView again, because the response arrives later and
 * onDestroyView may have detached the view in the meantime. Only operationAddGoods and
 * fetchFSGoodsDetail call startLoading, yet most outcomes call stopLoading.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.contract.HomePClassifyContract
import com.gartenix.app.model.HomePClassifyModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

import java.util.ArrayList

class HomePClassifyPresenter : BasePresenter<HomePClassifyContract.View>(), HomePClassifyContract.Presenter {
    /**
     * One model instance serves every request this presenter makes.
     */
    private val model = HomePClassifyModel()

    override fun fetchActionFreeOne(marketType: String?, page: Int, size: Int) {
        // If there is no network or no attached view, no request is sent and the view receives no
        // callback, so no stopLoading call is made.
        if (mView != null && NetStateUtils.isHasNet()) {
            // The !! throws NullPointerException for a null marketType before any request is sent.
            model.fetchActionFreeOne(marketType!!, page, size, object : BaseModelResponseListener<ActionFreeOneBean>() {
                override fun onSuccess(data: ActionFreeOneBean?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.fetchActionFreeOneSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }

                // An exception response is shown as lost network through fetchNetWorkState(false),
                // while onFail passes the server message to fetchFail.
                override fun onException(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.fetchNetWorkState(false)
                }
            })
        }
    }

    /**
     * This method sends the request even when no view is attached. When offline it reports the
     * missing network at once instead of doing nothing.
     */
    override fun fetchGoodsInfo(page: Int, size: Int, no: String?) {
        if (NetStateUtils.isHasNet()) {
            model.fetchGoodsInfo(page, size, no, object : BaseModelResponseListener<ClassifyListBean>() {
                override fun onSuccess(data: ClassifyListBean?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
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
                    mView!!.fetchNetWorkState(false)
                }
            })
        } else if (mView != null) {
            // The offline path ends the same way as an exception response: loading stops and the
            // no-network state is shown.
            mView!!.stopLoading()
            mView!!.fetchNetWorkState(false)
        }
    }

    /**
     * Banner fetch reports only success: onFail and onException are empty and stopLoading is never
     * called, so a failed fetch leaves the view unchanged.
     */
    override fun fetchAdvInfo(advType: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.fetchAdvInfo(advType, object : BaseModelResponseListener<ArrayList<HomeBannerBean>>() {
                override fun onSuccess(data: ArrayList<HomeBannerBean>?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.fetchAdvDataSuccess(data)
                }

                override fun onFail(msg: String) {

                }

                override fun onException(msg: String) {

                }
            })
        }
    }


    /**
     * Success and fail call checkEmptyView before passing their result. Exception only reports no
     * network, without checkEmptyView or stopLoading.
     */
    override fun fetchHomeActionV6() {
        if (NetStateUtils.isHasNet()) {
            model.fetchHomeActionV6(object : BaseModelResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.checkEmptyView()
                    mView!!.fetchHomeActionV6Success(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.checkEmptyView()
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.fetchNetWorkState(false)
                }
            })
        } else if (mView != null) {
            // When offline this only stops loading; unlike fetchGoodsInfo and fetchHomeGoods, it
            // does not tell the view that the network is missing.
            mView!!.stopLoading()
        }
    }

    /**
     * In the success and fail paths, loading stops, checkEmptyView runs, and then the result or
     * message is delivered, in that order. The exception path skips checkEmptyView.
     */
    override fun fetchHomeGoods(mNo: String) {
        if (NetStateUtils.isHasNet()) {
            model.fetchHomeGoods(mNo, object : BaseModelResponseListener<ClassifyListBean>() {
                override fun onSuccess(data: ClassifyListBean?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.checkEmptyView()
                    mView!!.fetchHomeGoodsSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.checkEmptyView()
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) {
                        return
                    }
                    mView!!.stopLoading()
                    mView!!.fetchNetWorkState(false)
                }
            })
        } else if (mView != null) {
            mView!!.stopLoading()
            mView!!.fetchNetWorkState(false)
        }
    }

    /**
     * position is not sent to the model. The callback keeps it so the view can refresh the same
     * list item once the add succeeds. Both failure kinds go to fetchFail, so no network state is
     * shown here.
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
     * This mirrors operationFavoriteAdd, but on success it calls refreshRemoveWishFavorite with
     * the captured position.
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

    /**
     * This method calls startLoading itself, and every outcome calls stopLoading, so each request
     * opens and closes the indicator once. count and incr are passed to the model unchanged.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView != null && NetStateUtils.isHasNet()) {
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
     * Loading is handled as in operationAddGoods. The detail goes to fetchGoodsInfoSuccess, which
     * is separate from the fetchCategoryList result of fetchGoodsInfo.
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


    /**
     * No loading state is involved. The returned string goes to fetchGetCouponSuccess, and both
     * failure kinds go to fetchFail.
     */
    override fun fetchGetCoupon(couponUuid: String) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.fetchGetCoupon(couponUuid, object : BaseModelResponseListener<String>() {
                override fun onSuccess(msg: String?) {
                    if (mView == null) {
                        return
                    }
                    mView!!.fetchGetCouponSuccess(msg)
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
     * Clearing mView makes any pending callback return at its null check. System.gc() only
     * requests a collection. When no view is attached, a later call does nothing.
     */
    override fun onDestroyView() {
        if (mView != null) {
            this.mView = null
            System.gc()
        }
    }
}
