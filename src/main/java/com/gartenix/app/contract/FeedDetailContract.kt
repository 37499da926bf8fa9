/*
 * Declares the contract for a goods detail screen. The Model fetches a GoodsDetailInfoBean and
 * changes cart counts through listeners. The Presenter takes the same arguments as non-null
 * Strings without a listener, and View gets the detail, a cart message or a failure reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 商品详情页契约类
 */
interface FeedDetailContract {



    interface View : BaseView {
        fun fetchGoodsInfoSuccess(result: GoodsDetailInfoBean?)
        fun fetchFail(failReason: String)
        fun addCartSuccess(msg: String?)
    }

    interface Model {
        fun fetchFSGoodsDetail(uuid: String?, listener: BaseModelResponseListener<GoodsDetailInfoBean>)
        fun operationAddGoods(
            count: Int, incr: Boolean, skuUuid: String?,
            listener: BaseModelResponseListener<String>
        )
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchFSGoodsDetail(uuid: String)
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String)
    }
}
