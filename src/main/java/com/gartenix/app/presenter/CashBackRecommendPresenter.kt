/*
 * Issues no requests of its own; the only behaviour it adds is releasing the attached view when
 * that view is destroyed.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.CashBackRecommendContract

/**
 * CashBackRecommend页面逻辑处理
 */
class CashBackRecommendPresenter: BasePresenter<CashBackRecommendContract.View>(), CashBackRecommendContract.Presenter {



    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
