/*
 * Declares the featured page contract. The Model loads a header bean and a paged goods list and
 * performs cart, favorite and goods-detail requests, each reporting through a
 * BaseModelResponseListener. View gets one success callback per result type plus fetchFail and
 * network state. Presenter methods drop the listener, add a position to the favorite calls and
 * declare their String parameters non-null.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.FeaturedHeadBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 精选页契约类
 */
interface FeaturedContract {

    interface Model {
        fun fetchFeaturedHead(listener: BaseModelResponseListener<FeaturedHeadBean>)


        fun fetchFeaturedList(
            page: Int, pageSize: Int, no: String?,
            listener: BaseModelResponseListener<ClassifyListBean>
        )
        fun operationAddGoods(
            count: Int, incr: Boolean, skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )

        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
    }


    interface View : BaseView {

        /**
         * Header and list results come back through separate callbacks, fetchFeaturedHeadSuccess
         * and fetchSuccess.
         */
        fun fetchFeaturedHeadSuccess(result: FeaturedHeadBean?)
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun fetchSuccess(result: ClassifyListBean?)
        fun fetchFail(failReason: String)
        fun fetchNetWorkState(unknownNet: Boolean)
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)
        fun addCartSuccess(msg: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {

        fun fetchFeaturedHead()
        /**
         * no is nullable on the Model but non-null here, so a null value must be replaced before
         * this call.
         */
        fun fetchFeaturedList(page: Int, pageSize: Int, no: String)
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String)

        fun operationFavoriteAdd(uuid: String, position: Int)

        fun operationFavoriteCancel(uuid: String, position: Int)

        fun fetchFSGoodsDetail(uuid: String)
    }
}
