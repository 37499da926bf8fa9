/*
 * Forwards a login with name and password to BaiduModel and reports back to the attached view.
 * Loading starts before the call and stops in either callback, and the result string goes to
 * loginSuccess or loginFail. No network test is made here; only an attached view is required.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.BaiduContract
import com.gartenix.app.model.BaiduModel

class BaiduPresenter : BasePresenter<BaiduContract.View>(), BaiduContract.Presenter {

    private val model: BaiduContract.Model = BaiduModel()

    override fun login(name: String?, passowrd: String?) {
        if (mView == null) return
        (mView!! as BaiduContract.View).startLoading()
        model.login(name, passowrd, object : BaiduContract.Model.ModelListener {
            override fun complete(result: String?) {
                // Returns early if onDestroyView has cleared the view, so late results are dropped
                // without stopping the loading indicator.
                if (mView == null) return
                (mView!! as BaiduContract.View).stopLoading()
                (mView!! as BaiduContract.View).loginSuccess(result)
            }

            override fun fail(result: String?) {
                if (mView == null) return
                (mView!! as BaiduContract.View).stopLoading()
                (mView!! as BaiduContract.View).loginFail(result)
            }
        })
    }

    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
