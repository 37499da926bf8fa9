/*
 * Fetches the tip shown above the order list through OrderListModel, with no spinner. The call is
 * skipped without a view or a network. Callbacks use mView?., so a view detached before the answer
 * receives nothing.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.HomeTopTipsBean
import com.gartenix.app.contract.OrderListContract
import com.gartenix.app.model.OrderListModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the tip shown above the order list.
 */
class OrderListPresenter : BasePresenter<OrderListContract.View>(), OrderListContract.Presenter {

    private val model = OrderListModel()

    override fun fetchActionTopTips() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        model.fetchActionTopTips(object : BaseModelResponseListener<HomeTopTipsBean>() {
            override fun onSuccess(data: HomeTopTipsBean?) {
                // A null tip produces no callback at all, neither success nor failure.
                if (data != null) mView?.fetchActionTopTipsSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.fetchActionTopTipsFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
