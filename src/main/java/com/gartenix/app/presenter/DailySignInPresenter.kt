/*
 * Serves a daily sign-in screen: it fetches DailyBonusBean entries, performs the sign-in, reads
 * bind-cash info, loads a paged goods list, toggles favorites, adds goods to the cart and loads
 * goods details. Each method forwards to DailySignInModel with an anonymous listener whose
 * callbacks return early once onDestroyView has cleared mView. Most failures go to the shared
 * fetchFail, giving the view one error path for several requests, while favorite toggles ignore
 * failures. Only the list, cart and detail requests wrap the call in startLoading and stopLoading.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.DailyBonusBean
import com.gartenix.app.bean.DailyBonusSignInBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.contract.DailySignInContract
import com.gartenix.app.model.DailySignInModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class DailySignInPresenter:BasePresenter<DailySignInContract.View>(),DailySignInContract.Presenter{

    private val model = DailySignInModel()

    override fun fetchDailySignLocus() {
        // Without a view or network, the request is not sent and the view gets no notice.
        if (mView != null && NetStateUtils.isHasNet()) {
            model.fetchDailySignLocus(object : BaseModelResponseListener<List<DailyBonusBean>?>() {
                override fun onSuccess(data: List<DailyBonusBean>?) {
                    if (mView == null) return
                    mView!!.fetchDailySignLocusResultSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.fetchFail(msg)
                }
            })
        }
    }

    override fun fetchBindCashInfo() {
        // Unlike the other methods, this one sends its request without checking mView or the
        // network; the callbacks still drop the result if the view has gone.
        model.fetchBindCashInfo(object : BaseModelResponseListener<MeBindCPBean?>() {
            override fun onSuccess(data: MeBindCPBean?) {
                if (mView == null) return
                mView!!.fetchCashSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }
        })
    }

    override fun fetchDailySignIn() {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.fetchDailySignIn(object : BaseModelResponseListener<DailyBonusSignInBean?>() {
                override fun onSuccess(data: DailyBonusSignInBean?) {
                    if (mView == null) return
                    // The DailyBonusSignInBean reply, possibly null, goes straight to the view.
                    mView!!.fetchDailySignInResultSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.fetchFail(msg)
                }

            })
        }
    }

    /**
     * currentPage and pageSize are forwarded unchanged, with no bounds checked here.
     */
    override fun fetchCLikeList(currentPage: Int, pageSize: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.fetchCLikeList(currentPage, pageSize, object : BaseModelResponseListener<ClassifyListBean?>() {
                override fun onSuccess(data: ClassifyListBean?) {
                    if (mView == null) return
                    // Here, and in onFail, data is delivered before loading stops, whereas
                    // onException stops loading first; the view receives both calls either way.
                    mView!!.fetchMightLikeData(data)
                    mView!!.stopLoading()
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.fetchFail(msg)
                    mView!!.stopLoading()
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            })
        }
    }

    /**
     * position is not sent to the model; it is only handed back in onSuccess so the view knows
     * which item to refresh.
     */
    override fun operationFavoriteAdd(uuid: String?, position: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.operationFavoriteAdd(uuid, object : BaseModelResponseListener<Any?>() {
                override fun onSuccess(data: Any?) {
                    if (mView == null) return
                    mView!!.refreshWishFavorite(position)
                }

                // Failed favorite changes are ignored, so the view keeps its current state and
                // shows no error.
                override fun onFail(msg: String) {}
                override fun onException(msg: String) {}
            })
        }
    }

    override fun operationFavoriteCancel(uuid: String?, position: Int) {
        if (mView != null && NetStateUtils.isHasNet()) {
            model.operationFavoriteCancel(uuid, object : BaseModelResponseListener<Any?>() {
                override fun onSuccess(data: Any?) {
                    if (mView == null) return
                    // Mirrors operationFavoriteAdd: the position given by the caller comes back
                    // only on success.
                    mView!!.refreshRemoveWishFavorite(position)
                }

                override fun onFail(msg: String) {}
                override fun onException(msg: String) {}
            })
        }
    }

    /**
     * count, incr and skuUuid are forwarded unchanged and are not interpreted here.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView != null && NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.operationAddGoods(count, incr, skuUuid, object : BaseModelResponseListener<String?>() {
                override fun onSuccess(data: String?) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    // The reply string is passed to addCartSuccess as it is and may be null.
                    mView!!.addCartSuccess(data)
                }
                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            })
        }
    }

    /**
     * Follows the same loading and error flow as operationAddGoods, ending loading before the
     * detail bean or the error is delivered.
     */
    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView != null && NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean?>() {
                override fun onSuccess(response: GoodsDetailInfoBean?) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchGoodsInfoSuccess(response)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            })
        }
    }

    /**
     * Clearing mView makes each listener above return early if its reply arrives later;
     * System.gc() only requests a collection.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
