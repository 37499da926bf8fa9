/*
 * Declares the free gift selection contract. One Model request loads a GoodsDetailInfoBean for a
 * non-null uuid through a listener, and the Presenter takes the uuid alone. View gets the bean on
 * success or a nullable message on failure.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 赠品选择
 */
interface FreeGiftChoiceContract {


    interface View : BaseView {
        fun fetchFreeGiftSkuSuccess(result: GoodsDetailInfoBean?)
        fun fetchFreeGiftSkuFail(msg: String?)
    }


    interface Model {
        fun fetchFreeGiftSku(
            uuid: String,
            listener: BaseModelResponseListener<GoodsDetailInfoBean>
        )
    }


    interface Presenter : BasePresenter.IBasePresenter {

        fun fetchFreeGiftSku(
            uuid: String
        )

    }


}
