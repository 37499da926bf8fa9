/*
 * Connects a feed screen view to FeedModel. It loads pages of the feed and adds or removes
 * favourites, and passes each model result to the attached view. Every entry point first needs a
 * non-null mView and a network connection. Each asynchronous callback checks mView again, because
 * onDestroyView may clear it while a request is running; the result is then dropped. Feed loads
 * always end the view's loading state, but the favourite calls never touch it.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.FeedDataBean
import com.gartenix.app.contract.FeedContract
import com.gartenix.app.model.FeedModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class FeedPresenter:BasePresenter<FeedContract.View>(),FeedContract.Presenter  {

    private val model = FeedModel()

    /**
     * page and pageSize go to the model unchanged. With no network, the view only gets
     * fetchNetWorkState(false), and stopLoading is not called on that path.
     */
    override fun fetchFeedList(page: Int, pageSize: Int) {
        if (mView == null) {
            return
        }

        //无网直接返回
        if(!NetStateUtils.isHasNet()){
            mView!!.fetchNetWorkState(false)
            return
        }

        model.fetchFeedList(page,pageSize, object : BaseModelResponseListener<FeedDataBean>() {
            override fun onSuccess(data: FeedDataBean?) {
                if (mView == null) {
                    return
                }
                // Loading is stopped before the result is delivered, and data may be null.
                mView!!.stopLoading()
                mView!!.fetchSuccess(data)
            }

            // onException and onFail are handled the same way: both stop loading and report msg
            // through fetchFail.
            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * Once mView is null, every pending callback returns early, so no result reaches the destroyed
     * view. System.gc() only asks the runtime to collect.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }

    }

    /**
     * With no network, this returns without telling the view. On success, position is handed back
     * so the view can refresh that one item. Failures use the same fetchFail as feed loads.
     */
    override fun operationFavoriteAdd(uuid: String, position: Int) {
        if (mView == null) {
            return
        }
        if(!NetStateUtils.isHasNet()){
            return
        }

        model.operationFavoriteAdd(uuid,object :BaseModelResponseListener<Any>(){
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
     * Works like operationFavoriteAdd, except that success calls
     * refreshRemoveWishFavorite(position).
     */
    override fun operationFavoriteCancel(uuid: String, position: Int) {
        if (mView == null) {
            return
        }
        if(!NetStateUtils.isHasNet()){
            return
        }

        model.operationFavoriteCancel(uuid,object :BaseModelResponseListener<Any>(){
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
