/*
 * Drives the featured screen. It loads the header and a paged product list, toggles wish-list
 * favourites, adds items to the cart and fetches one product's detail. Each goes through
 * FeaturedModel with a listener that forwards the asynchronous result to the view. Every callback
 * first checks mView, which onDestroyView sets to null, so replies that land after teardown never
 * touch the view. Only the list fetch tells the view that the network is down. The favourite, cart
 * and detail calls return silently, and the header fetch does not check the network at all.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.FeaturedHeadBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.FeaturedContract
import com.gartenix.app.model.FeaturedModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class FeaturedPresenter :BasePresenter<FeaturedContract.View>(), FeaturedContract.Presenter {

    private val model = FeaturedModel()

    /**
     * There is no network check here, so the request starts even when offline, and any failure
     * comes back through onFail or onException.
     */
    override fun fetchFeaturedHead() {
        if (mView == null) {
            return
        }
        mView!!.startLoading()
        model.fetchFeaturedHead(object : BaseModelResponseListener<FeaturedHeadBean>() {
            override fun onSuccess(data: FeaturedHeadBean?) {
               if (mView == null) {
                   return
               }
               mView!!.stopLoading()
               mView!!.fetchFeaturedHeadSuccess(data)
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
     * page, pageSize and no go to the model unchanged, and the list result reaches the view
     * through fetchSuccess.
     */
    override fun fetchFeaturedList(page: Int, pageSize: Int, no: String) {
        if (mView == null) {
            return
        }
        // Unlike the other methods, this one reports the offline state with
        // fetchNetWorkState(false) and returns before startLoading.
        if (!NetStateUtils.isHasNet()) {
            mView!!.fetchNetWorkState(false)
            return
        }
        mView!!.startLoading()
        model.fetchFeaturedList(page, pageSize, no, object : BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchSuccess(data)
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
     * The listener captures position, so on success the view is told to refresh the item at the
     * index given when the request began.
     */
    override fun operationFavoriteAdd(uuid: String,position:Int) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        model.operationFavoriteAdd(uuid, object : BaseModelResponseListener<Any>() {
            // The response body is ignored, and success alone triggers refreshWishFavorite for the
            // captured position.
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

    /**
     * This mirrors the add path: the body is ignored, and on success the view gets
     * refreshRemoveWishFavorite with the captured position.
     */
    override fun operationFavoriteCancel(uuid: String,position:Int) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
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

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        // count and incr go to the model as given. The String result, which may be null, is passed
        // straight to addCartSuccess.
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

    override fun fetchFSGoodsDetail(uuid: String) {
        if (mView == null) {
            return
        }
        if (!NetStateUtils.isHasNet()) {
            return
        }
        mView!!.startLoading()
        model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean>() {
            // A null body is forwarded to fetchGoodsInfoSuccess unchanged, so the view must handle
            // null.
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

    /**
     * Once mView is null, repeat calls do nothing. System.gc only requests a collection.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            //手动释放
            System.gc()
        }
    }

}
