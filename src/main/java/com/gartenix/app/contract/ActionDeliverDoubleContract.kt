/*
 * Declares the view, model and presenter roles for a paged list fetched by marketType, with
 * favorite toggling, goods-detail lookup and add-to-cart. Model methods report through a
 * BaseModelResponseListener, and Presenter methods take the same values without the listener. The
 * View declares a callback for each outcome, with fetchActionFreeOneFail specific to the list
 * request alongside a general fetchFail.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface ActionDeliverDoubleContract {
    interface View : BaseView {
        fun loadMatchViewStatus(loadStatus: Int)

        fun fetchFail(failReason: String)

        fun fetchActionFreeOneSuccess(result: ActionFreeOneBean?)

        fun fetchActionFreeOneFail(msg: String)

        fun refreshWishFavorite(position: Int)

        fun refreshRemoveWishFavorite(position: Int)

        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)

        fun addCartSuccess(msg: String?)
    }

    interface Model {
        /**
         * marketType is non-null here but nullable in Presenter.fetchActionFreeOne, so an
         * implementation has to resolve a null before it calls this method.
         */
        fun fetchActionFreeOne(
            marketType: String,
            page: Int,
            size: Int,
            no: String?,
            listener: BaseModelResponseListener<ActionFreeOneBean>
        )

        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun fetchFSGoodsDetail(
            uuid: String?,
            listener: BaseModelResponseListener<GoodsDetailInfoBean>
        )

        fun operationAddGoods(
            count: Int,
            incr: Boolean,
            skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchActionFreeOne(marketType: String?, page: Int, size: Int, no: String?)

        /**
         * The position argument has no Model counterpart; it matches the Int that the View's
         * refreshWishFavorite and refreshRemoveWishFavorite callbacks take.
         */
        fun operationFavoriteAdd(uuid: String?, position: Int)

        fun operationFavoriteCancel(uuid: String?, position: Int)

        fun fetchFSGoodsDetail(uuid: String?)

        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)
    }
}
