/*
 * Defines the MVP roles for a category goods list with product detail, cart updates and favorites.
 * Model calls report through BaseModelResponseListener, and the view gets matching success
 * callbacks plus one fetchFail. On the presenter side the favorite calls carry a list position
 * that the model never sees, so the presenter has to keep it to tell the view which row to
 * refresh.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface HomeClassifyContract {
    interface View : BaseView {
        fun fetchCategoryList(result: ClassifyListBean?)
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun fetchFail(failReason: String)
        /**
         * Takes a flag for an unknown network state and is kept apart from fetchFail.
         */
        fun fetchNetWorkState(unknownNet: Boolean)

        //收藏以及取消收藏
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)

        fun addCartSuccess(msg: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * Page and size drive paging; the category number is passed to the model.
         */
        fun fetchGoodsInfo(page: Int, size: Int, no: String)

        fun fetchFSGoodsDetail(uuid: String)

        /**
         * The model's reply is a String, which matches the String? that addCartSuccess takes.
         */
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String)

        fun operationFavoriteAdd(uuid: String, position: Int)

        fun operationFavoriteCancel(uuid: String, position: Int)
    }

    interface Model {
        fun fetchGoodsInfo(
            page: Int,
            size: Int,
            no: String?,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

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

        fun operationFavoriteAdd(
            uuid: String?,
            listener: BaseModelResponseListener<Any>
        )

        fun operationFavoriteCancel(
            uuid: String?,
            listener: BaseModelResponseListener<Any>
        )
    }
}
