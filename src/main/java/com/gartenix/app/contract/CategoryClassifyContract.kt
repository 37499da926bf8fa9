/*
 * Defines the contract for the category screen. Model methods take paging and filter arguments
 * plus a BaseModelResponseListener that receives the typed result. View methods receive the goods
 * list, goods detail, cart messages, failures and network state. Presenter methods repeat the
 * Model parameters without a listener, add a showLoading flag to the three list fetches, and add a
 * position to the favorite calls that matches the position-taking refresh callbacks on View.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 分类页契约类
 */
interface CategoryClassifyContract {

    interface Model {
        /**
         * Coupon fetch is the only list call here whose identifier is a non-null String; the other
         * two take a nullable no.
         */
        fun fetchCouponGoodsInfo(
            page: Int,
            size: Int,
            couponUuid: String,
            marketingType: Int,
            sortType: Int,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

        fun fetchNewGoodsInfo(
            page: Int, size: Int, no: String?,
            listener: BaseModelResponseListener<ClassifyListBean>
        )


        fun fetchGoodsInfo(
            page: Int, size: Int, no: String?, marketingType: Int, sortType: Int,
            listener: BaseModelResponseListener<ClassifyListBean>
        )


        /**
         * The cart change reports a String through its listener, which lines up with
         * View.addCartSuccess taking a nullable String message.
         */
        fun operationAddGoods(
            count: Int, incr: Boolean, skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )

        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)

        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
    }


    interface View : BaseView {

        fun fetchCategoryList(result: ClassifyListBean?)


        fun fetchFail(failReason: String)

        fun fetchNetWorkState(unknownNet: Boolean)

        fun addCartSuccess(msg: String?)

        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCouponGoodsInfo(
            showLoading: Boolean,
            page: Int,
            size: Int,
            couponUuid: String,
            marketingType: Int,
            sortType: Int
        )

        fun fetchNewGoodsInfo(showLoading: Boolean, page: Int, size: Int, no: String?)
        fun fetchGoodsInfo(
            showLoading: Boolean,
            page: Int,
            size: Int,
            no: String?,
            marketingType: Int,
            sortType: Int
        )


        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)

        /**
         * The Model's favorite calls take no position, so this position is the value available for
         * View.refreshWishFavorite or refreshRemoveWishFavorite once the request returns.
         */
        fun operationFavoriteAdd(uuid: String?, position: Int)

        fun operationFavoriteCancel(uuid: String?, position: Int)

        fun fetchFSGoodsDetail(uuid: String?)
    }
}
