/*
 * Two start-up requests sent with no network or view check. fetchNormTitles ignores every outcome,
 * while fetchLocaleInfo reports success or either kind of failure through mView?., which
 * onDestroyView sets to null so that late answers call nothing.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CategoryBean
import com.gartenix.app.contract.LauncherContract
import com.gartenix.app.model.LauncherModel
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Start-up calls of the launcher. App init is fire-and-forget; only the resolved
 * locale reaches the view.
 */
class LauncherPresenter : BasePresenter<LauncherContract.View>(), LauncherContract.Presenter {
    private val model = LauncherModel()

    override fun fetchNormTitles() {
        // All three handlers are empty, so the result is neither shown nor stored here.
        model.fetchNormTitles(object : BaseModelResponseListener<CategoryBean>() {
            override fun onSuccess(data: CategoryBean?) {}
            override fun onFail(msg: String) {}
            override fun onException(msg: String) {}
        })
    }

    override fun fetchLocaleInfo() {
        model.fetchLocaleInfo(object : BaseModelResponseListener<AppLocaleBean>() {
            override fun onSuccess(data: AppLocaleBean?) {
                mView?.fetchLocaleInfoSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchLocaleInfoFail(msg)
            }

            override fun onException(msg: String) {
                mView?.fetchLocaleInfoFail(msg)
            }
        })
    }

    override fun onDestroyView() {
        mView = null
    }
}
