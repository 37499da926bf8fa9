/*
 * Connects a goods search screen to SearchGoodsModel: each public method hands a request to the
 * model with an anonymous BaseModelResponseListener, and the listener passes the outcome back to
 * the view held in mView. Every callback checks mView for null first, because a response can
 * arrive after onDestroyView has cleared it. For searchGoods, operationAddGoods and
 * fetchFSGoodsDetail, every callback calls stopLoading, so the loading state ends on success,
 * failure or exception. onFail and onException are handled the same way in every listener, sending
 * the message to the view's failure method.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.TrendingSearchBean
import com.gartenix.app.contract.SearchGoodsContract
import com.gartenix.app.model.SearchGoodsModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class SearchGoodsPresenter : BasePresenter<SearchGoodsContract.View>(), SearchGoodsContract.Presenter {

    /**
     * One model instance is created with the presenter and serves all of its requests.
     */
    private val model = SearchGoodsModel()

    override fun trendingSearch() {
        model.trendingSearchs(object : BaseModelResponseListener<List<TrendingSearchBean.SearchItem>>() {
            override fun onSuccess(data: List<TrendingSearchBean.SearchItem>?) {
                if (mView == null) return
                // A null list reaches neither the success nor the fail method, so the view gets no
                // callback for it.
                if (data == null) return
                mView!!.fetchTrendingSearchSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchTrendingSearchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.fetchTrendingSearchFail(msg)
            }

        })
    }

    /**
     * showProcess only decides whether startLoading is called here, while the callbacks call
     * stopLoading either way, so the view must accept stopLoading without a matching start.
     */
    override fun searchGoods(showProcess: Boolean, page: Int, pageSize: Int, query: String, marketingType: Int, sortType:Int) {
        if (mView == null) return
        if (showProcess) mView!!.startLoading()
        model.searchGoods(page, pageSize, query, marketingType, sortType,object : BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // stopLoading runs before this check, so a null body still ends the loading state
                // but produces no success or fail call.
                if (data == null) return
                mView!!.fetchSearchTargetSuccess(data)

            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchSearchTargetFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchSearchTargetFail(msg)
            }

        })
    }

    override fun operationFavoriteAdd(uuid: String, position: Int) {
        if(mView==null) return
        // Without a network the request is skipped and the view gets no callback at all.
        if (NetStateUtils.isHasNet()){
            model.operationFavoriteAdd(uuid,object :BaseModelResponseListener<Any>(){
                override fun onSuccess(data: Any?) {
                    if(mView==null) return
                    // The position given by the caller is passed back unchanged, so the view can
                    // update that one row.
                    mView!!.refreshWishFavorite(position)
                }

                override fun onFail(msg: String) {
                    if(mView==null) return
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if(mView==null) return
                    mView!!.fetchFail(msg)
                }

            })
        }
    }

    /**
     * Mirrors operationFavoriteAdd: same network check and error routing, but success calls
     * refreshRemoveWishFavorite.
     */
    override fun operationFavoriteCancel(uuid: String, position: Int) {
        if(mView==null) return
        if (NetStateUtils.isHasNet()){
            model.operationFavoriteCancel(uuid,object :BaseModelResponseListener<Any>(){
                override fun onSuccess(data: Any?) {
                    if(mView==null) return
                    mView!!.refreshRemoveWishFavorite(position)
                }

                override fun onFail(msg: String) {
                    if(mView==null) return
                    mView!!.fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if(mView==null) return
                    mView!!.fetchFail(msg)
                }

            })
        }
    }

    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String) {
        if (mView == null) return
        // Unlike searchGoods, startLoading runs only when a network is present, so no loading
        // state starts while offline.
        if (NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.operationAddGoods(count, incr, skuUuid,
                    object : BaseModelResponseListener<String>() {
                        override fun onSuccess(data: String?) {
                            if (mView == null) return
                            mView!!.stopLoading()
                            // The returned string is forwarded even when null, so addCartSuccess
                            // must handle a null argument.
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

    override fun fetchFSGoodsDetail(uuid: String) {
        if (mView == null) return
        if (NetStateUtils.isHasNet()) {
            mView!!.startLoading()
            model.fetchFSGoodsDetail(uuid,
                    object : BaseModelResponseListener<GoodsDetailInfoBean>() {
                        override fun onSuccess(response: GoodsDetailInfoBean?) {
                            if (mView == null) return
                            mView!!.stopLoading()
                            // Unlike searchGoods, a null response is passed straight to the view
                            // instead of being dropped.
                            mView!!.fetchGoodsInfoSuccess(response)
                        }

                        override
                        fun onFail(msg: String) {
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
     * Clearing mView makes every pending listener return early instead of calling into a destroyed
     * view. The gc call only asks the runtime to collect.
     */
    override fun onDestroyView() {
        if(mView!=null){
            mView=null;
            System.gc()
        }
    }
}
