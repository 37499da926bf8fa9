/*
 * Loads one page of coupon-use history through the model and passes the RewardDashbBean or an
 * error message to the view. Both error paths end in fetchFail, and onDestroyView clears mView so
 * late responses are dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.RewardDashbBean
import com.gartenix.app.contract.PresenterCouponContract
import com.gartenix.app.model.RecodeCouponModel
import com.hb.basemodel.base.BaseModelResponseListener

class RecodeCPresenter : BasePresenter<PresenterCouponContract.View>(), PresenterCouponContract.Presenter {

    private val model: PresenterCouponContract.Model

    init {
        model = RecodeCouponModel()
    }

    /**
     * No view or network check comes before the request and no loading state is shown. Page,
     * pageSize and url go to the model unchanged.
     */
    override fun fetchUseCouponHistory(page: Int, pageSize: Int, url: String?) {
        model.fetchUseCouponHistory(page, pageSize, url, object : BaseModelResponseListener<RewardDashbBean>() {
            override fun onSuccess(data: RewardDashbBean?) {
                // The data may be null and is forwarded as is.
                if (null == mView) return
                (mView as PresenterCouponContract.View).fetchSuccess(data)
            }

            override fun onFail(msg: String) {

                if (null == mView) return
                (mView as PresenterCouponContract.View).fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (null == mView) return
                (mView as PresenterCouponContract.View).fetchFail(msg)
            }

        })

    }

    override fun onDestroyView() {
        if (null != mView) {
            mView = null
            System.gc()
        }
    }
}
