package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.FreeGiftBean
import com.hb.basemodel.base.BaseView

/**
 * A page of one free gift list (the model is HomeFreeGiftContract's), and the chosen gift put in
 * the cart.
 */
interface HomeFreeGiftKindsContract {
    interface View : BaseView {
        fun fetchFreeGiftSuccess(result: FreeGiftBean?)
        fun fetchFail(msg: String)
        fun addCartSuccess(msg: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * Here the caller gives the page size; the page arrives in fetchFreeGiftSuccess and may be
         * null.
         */
        fun fetchFreeGift(page: Int, pageSize: Int, url: String?)

        /**
         * Puts the chosen gift's SKU in the cart, like any goods.
         */
        fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String)
    }
}
