/*
 * Splits a paged free gift list into View, Presenter and Model roles. The model fetches a
 * FreeGiftBean by page, size and the list url.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.FreeGiftBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * Free gift lists, paged, from the list url the caller gives.
 */
interface HomeFreeGiftContract {
    /**
     * Adds no callbacks beyond those of BaseView.
     */
    interface View : BaseView

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * Takes a no, which the model call lacks, and no page size, which the model call needs.
         */
        fun fetchFreeGift(page: Int, no: String?, url: String?)
    }

    interface Model {
        fun fetchFreeGift(page: Int, size: Int, url: String?, listener: BaseModelResponseListener<FreeGiftBean>)
    }
}
