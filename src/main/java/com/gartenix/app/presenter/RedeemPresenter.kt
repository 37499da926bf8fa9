/*
 * Loads the redeem list and redeems one entry by uuid, both through RedeemModel. Either call is
 * skipped without a view or a network, and exceptions are reported as failures. Only redeemPoints
 * shows the spinner, stopping it on either answer. fetchRedeemList reports through mView?., so a
 * detached view simply gets nothing.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.RedeemBean
import com.gartenix.app.contract.RedeemContract
import com.gartenix.app.model.RedeemModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the reward points and of redeeming them.
 */
class RedeemPresenter : BasePresenter<RedeemContract.View>(), RedeemContract.Presenter {

    private val model = RedeemModel()

    override fun fetchRedeemList() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchRedeemList(object : BaseModelResponseListener<RedeemBean>() {
            override fun onSuccess(data: RedeemBean?) {
                // data may be null and is handed over as it came.
                mView?.fetchRedeemSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun redeemPoints(uuid: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // The spinner runs only for this call; both callbacks stop it while a view is attached.
        model.redeemPoints(uuid, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.redeemSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
