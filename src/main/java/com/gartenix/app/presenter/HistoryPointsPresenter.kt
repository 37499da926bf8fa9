/*
 * Requests one page of points history, given by currentPage and pageSize, only while a view is
 * attached and a network exists. The presenter starts no loading itself; success goes to
 * fetchHistoryPointsSuccess, and failures and exceptions both go to fetchHistoryPointsFail after
 * the null check on mView.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.HistoryPointsBean
import com.gartenix.app.contract.HistoryPointsContract
import com.gartenix.app.model.HistoryPointsModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the points history. Every answer stops the spinner the view may have started.
 */
class HistoryPointsPresenter : BasePresenter<HistoryPointsContract.View>(), HistoryPointsContract.Presenter {

    private val model = HistoryPointsModel()

    override fun fetchHistoryPoints(currentPage: Int, pageSize: Int) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchHistoryPoints(currentPage, pageSize, object : BaseModelResponseListener<HistoryPointsBean>() {
            override fun onSuccess(data: HistoryPointsBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchHistoryPointsSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchHistoryPointsFail(msg)
            }

            // Exceptions share onFail, so the view sees one kind of failure.
            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
