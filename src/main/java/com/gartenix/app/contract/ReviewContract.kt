/*
 * Declares a paged review list filtered by star and product uuid, plus a like action. The Model
 * takes listeners, and the View receives the ReviewDataBean, a like result or a shared failure
 * reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ReviewDataBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface ReviewContract {
    interface Model{
        fun fetchReviewList(page:Int,size:Int,star:Int,productUuid:String?,listener: BaseModelResponseListener<ReviewDataBean>)
        fun fetchReviewLike(uid:String?,reviewUuid:String?,listener: BaseModelResponseListener<String>)
    }

    interface View:BaseView{
        fun fetchReviewSuccess(result:ReviewDataBean?)
        /**
         * Echoes the type and position that the Presenter's fetchReviewLike takes, which the Model
         * like call does not receive.
         */
        fun fetchReviewLikeSuccess(msg:String?,type:String?,position:Int)
        fun fetchFail(failReason:String)
    }

    interface Presenter : BasePresenter.IBasePresenter{
        fun fetchReviewList(page:Int,size:Int,star:Int,productUuid:String?)
        fun fetchReviewLike(type:String?,reviewUuid:String?,position:Int)
    }
}
