/*
 * Declares the model, view and presenter roles for a screen that loads goods detail, adds or
 * removes a favourite, adds a SKU to the cart and pages a list of suggested goods. Model calls
 * report through typed listeners, and the presenter mirrors them without listeners. The view has
 * one success callback per action but a single failure callback, fetchFail, shared by all of them.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface PayStatusContract {
    interface Model {
        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)
        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)
        /**
         * Reports a String result, which lines up with the nullable message taken by
         * addCartSuccess.
         */
        fun operationAddGoods(
            count: Int,
            incr: Boolean,
            skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )
        fun fetchCLikeList(
            currentPage: Int,
            pageSize: Int,
            listener: BaseModelResponseListener<ClassifyListBean>
        )
    }

    interface View : BaseView {
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun fetchFail(msg: String)
        fun refreshWishFavorite(position:Int)
        fun refreshRemoveWishFavorite(position:Int)
        fun addCartSuccess(msg:String?)
        fun fetchMightLikeData(result: ClassifyListBean?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchFSGoodsDetail(uuid: String?)
        /**
         * The position is absent from the Model call, so an implementer keeps it to pass to
         * refreshWishFavorite or refreshRemoveWishFavorite.
         */
        fun operationFavoriteAdd(uuid: String?,position:Int)
        fun operationFavoriteCancel(uuid: String?,position:Int)
        fun operationAddGoods(count: Int,incr:Boolean, skuUuid: String?)
        fun fetchCLikeList(currentPage: Int, pageSize: Int)
    }
}
