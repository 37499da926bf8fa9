/*
 * Declares a paged history fetch. The Model takes page, size, a nullable url and a listener, and
 * the Presenter takes the same arguments without the listener. The View gets a RewardDashbBean or
 * a failure reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.RewardDashbBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface PresenterCouponContract {
    interface Model{
        fun fetchUseCouponHistory(currentPage:Int,pageSize:Int,url:String?,listener: BaseModelResponseListener<RewardDashbBean>)
    }

    interface View:BaseView{
        fun fetchSuccess(result:RewardDashbBean?)
        fun fetchFail(failReason:String)
    }

    interface Presenter:BasePresenter.IBasePresenter{
        fun fetchUseCouponHistory(currentPage:Int,pageSize:Int,url:String?)
    }
}
