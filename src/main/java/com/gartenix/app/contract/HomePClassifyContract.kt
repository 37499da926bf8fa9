/*
 * Defines the MVP roles for a classify screen that combines banners, a paged goods list, home
 * goods, coupons, a free-one action list, product detail, cart updates and favorites. Each model
 * call reports through a typed BaseModelResponseListener, and the view has a success callback per
 * request and a single fetchFail. Favorite calls take a list position only on the presenter side,
 * so the presenter keeps it for refreshWishFavorite and refreshRemoveWishFavorite.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ActionFreeOneBean
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.HomeBannerBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface HomePClassifyContract {
    interface View : BaseView {
        fun fetchAdvDataSuccess(result: ArrayList<HomeBannerBean>?)
        fun fetchCategoryList(result: ClassifyListBean?)

        /**
         * Receives the same ClassifyListBean type as fetchCategoryList and is fed by the model's
         * fetchHomeGoods.
         */
        fun fetchHomeGoodsSuccess(result: ClassifyListBean?)
        fun fetchHomeActionV6Success(result: String?)

        fun fetchGetCouponSuccess(msg: String?)

        fun fetchActionFreeOneSuccess(result: ActionFreeOneBean?)

        //GoodsDetailInfo
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)

        //Fail 处理
        fun fetchFail(failReason: String?)
        fun fetchNetWorkState(unknownNet: Boolean)

        //WishFavorite
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)

        //addCartSuccess
        fun addCartSuccess(msg: String?)

        /**
         * Takes no arguments, unlike the other view callbacks.
         */
        fun checkEmptyView()
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchAdvInfo(advType: Int)

        fun fetchGoodsInfo(page: Int, size: Int, no: String?)

        fun fetchHomeGoods(mNo: String)

        /**
         * couponUuid is non-null on both sides, and on success a String message goes to
         * fetchGetCouponSuccess.
         */
        fun fetchGetCoupon(couponUuid: String)

        /**
         * marketType may be null here, but the model's fetchActionFreeOne needs a non-null String,
         * so a null must be handled before the model call.
         */
        fun fetchActionFreeOne(marketType: String?, page: Int, size: Int)

        /**
         * Takes no arguments; the model's reply is a raw String, which the view receives as
         * String?.
         */
        fun fetchHomeActionV6()

        fun fetchFSGoodsDetail(uuid: String?)

        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)

        fun operationFavoriteAdd(uuid: String?, position: Int)

        fun operationFavoriteCancel(uuid: String?, position: Int)
    }

    interface Model {
        fun fetchAdvInfo(
            advType: Int,
            listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>
        )

        fun fetchGoodsInfo(
            page: Int,
            size: Int,
            no: String?,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

        /**
         * mNo must be non-null, as in the presenter's fetchHomeGoods.
         */
        fun fetchHomeGoods(
            mNo: String,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

        fun fetchActionFreeOne(
            marketType: String,
            page: Int,
            size: Int,
            listener: BaseModelResponseListener<ActionFreeOneBean>
        )

        fun fetchHomeActionV6(listener: BaseModelResponseListener<String>)

        fun fetchGetCoupon(
            couponUuid: String,
            listener: BaseModelResponseListener<String>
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
