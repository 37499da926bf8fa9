/*
 * Declares the feed contract. The Model fetches paged FeedDataBean results and adds or cancels
 * favorites, all through a BaseModelResponseListener. View receives the page, failures, network
 * state and favorite refreshes by position.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.FeedDataBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * feed
 */
interface FeedContract {

    interface Model {
        fun fetchFeedList(page: Int, pageSize: Int, listener: BaseModelResponseListener<FeedDataBean>)
        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)
        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)
    }


    interface View : BaseView {
        fun fetchSuccess(result: FeedDataBean?)
        fun fetchFail(failReason: String)
        fun fetchNetWorkState(unknownNet: Boolean)
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchFeedList(page: Int, pageSize: Int)
        /**
         * uuid is non-null here, though nullable on the Model. position has no Model counterpart
         * and pairs with the View refresh callbacks.
         */
        fun operationFavoriteAdd(uuid: String, position: Int)

        fun operationFavoriteCancel(uuid: String, position: Int)

    }
}
