/*
 * Declares the view, model and presenter roles for a paged goods list filtered by category number,
 * with favorite toggling, goods-detail lookup and add-to-cart. Model methods report through a
 * BaseModelResponseListener, and Presenter methods take the same arguments without the listener.
 * The View receives each outcome through its own callback or through the shared fetchFail.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface AddMoreGoodsContract {
    interface View : BaseView {
        fun loadMatchViewStatus(loadStatus: Int)

        fun fetchFail(failReason: String)

        fun fetchSuccess(result: ClassifyListBean?)

        fun refreshWishFavorite(position: Int)

        fun refreshRemoveWishFavorite(position: Int)

        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)

        fun addCartSuccess(msg: String?)
    }

    interface Model {
        fun fetchGoodsList(
            categoryNo: String?,
            currentPage: Int,
            pageSize: Int,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

        /**
         * The listener is typed Any, so the result carries no specific type; the View's refresh
         * callbacks receive only a list position.
         */
        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun fetchFSGoodsDetail(
            uuid: String?,
            listener: BaseModelResponseListener<GoodsDetailInfoBean>
        )

        /**
         * The result arrives as a String, and the View's addCartSuccess takes String?, so a null
         * message has to be tolerated there.
         */
        fun operationAddGoods(
            count: Int,
            incr: Boolean,
            skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchGoodsList(categoryNo: String?, currentPage: Int, pageSize: Int)

        fun operationFavoriteAdd(uuid: String?, position: Int)

        fun operationFavoriteCancel(uuid: String?, position: Int)

        fun fetchFSGoodsDetail(uuid: String?)

        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)
    }
}
