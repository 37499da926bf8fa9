/*
 * Declares the daily sign-in contract, which combines sign-in, sign-in history, cash binding info,
 * a liked-goods list, goods detail, favorites and cart changes. Model methods deliver typed
 * results through a BaseModelResponseListener, and Presenter methods take the same arguments
 * without it. View receives each result through its own fetch callback. Favorite calls on the
 * Presenter add a position that the Model versions lack.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.DailyBonusBean
import com.gartenix.app.bean.DailyBonusSignInBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.MeBindCPBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 每日签到
 */
interface DailySignInContract {

    interface View : BaseView {
        fun fetchMightLikeData(result: ClassifyListBean?)
        fun fetchCashSuccess(result: MeBindCPBean?)
        fun fetchDailySignInResultSuccess(result: DailyBonusSignInBean?)
        /**
         * Sign-in failure has a dedicated callback, apart from the general fetchFail.
         */
        fun fetchDailySignInResultFail(msg: String)
        fun fetchDailySignLocusResultSuccess(result: List<DailyBonusBean>?)
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun fetchFail(failReason: String)
        fun addCartSuccess(msg: String?)
        fun refreshWishFavorite(position: Int)
        fun refreshRemoveWishFavorite(position: Int)
    }


    interface Model {
        /**
         * Unlike the category and featured contracts, paging here uses currentPage and pageSize
         * with no filter string.
         */
        fun fetchCLikeList(
            currentPage: Int,
            pageSize: Int,
            listener: BaseModelResponseListener<ClassifyListBean>
        )

        fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>)

        fun fetchDailySignIn(listener: BaseModelResponseListener<DailyBonusSignInBean>)

        /**
         * Sign-in history arrives as a list of DailyBonusBean, which matches the nullable list
         * taken by fetchDailySignLocusResultSuccess.
         */
        fun fetchDailySignLocus(listener: BaseModelResponseListener<List<DailyBonusBean>>)
        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>)
        fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>)
        fun operationAddGoods(
            count: Int, incr: Boolean, skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCLikeList(currentPage: Int, pageSize: Int)
        fun fetchBindCashInfo()
        fun fetchDailySignIn()
        fun fetchDailySignLocus()
        fun fetchFSGoodsDetail(uuid: String?)
        fun operationFavoriteAdd(uuid: String?, position: Int)
        fun operationFavoriteCancel(uuid: String?, position: Int)
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?)
    }


}
