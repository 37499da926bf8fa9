/*
 * Fetches a page of store-credit history and the bound cash information through ScModel, passing
 * each result straight to the view. Both calls are skipped without a view or a network, and
 * neither shows a spinner. Both deliver through mView?., so a view detached before the answer gets
 * nothing. Exceptions are reported through fetchFail like failures.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ScCashBean
import com.gartenix.app.contract.ScContract
import com.gartenix.app.model.ScModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the store credit: its balance and its history.
 */
class ScPresenter : BasePresenter<ScContract.View>(), ScContract.Presenter {

    private val model = ScModel()

    override fun fetchScHistory(current: Int, size: Int) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        // current and size go to the model unchanged. Nothing here checks their range, so zero or
        // negative values reach it as given.
        model.fetchScHistory(current, size, object : BaseModelResponseListener<ScCashBean>() {
            override fun onSuccess(data: ScCashBean?) {
                mView?.fetchScHistorySuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun fetchBindCashInfo() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchBindCashInfo(object : BaseModelResponseListener<MeBindCPBean>() {
            override fun onSuccess(data: MeBindCPBean?) {
                mView?.fetchBindCashInfoSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
