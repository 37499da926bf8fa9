/*
 * Fetches the invite-friends list, the invite summary and the bound cash account info through
 * ReferFriendModel, and hands each result or failure message to the attached view. Every listener
 * callback first checks mView, so once onDestroyView has cleared it, late responses are dropped
 * rather than reaching a detached view. The list and summary calls run only when NetStateUtils
 * reports a network, and their callbacks end with stopLoading. The bind-cash call skips both the
 * network check and stopLoading. All three report failures through the same fetchFail.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ReferFriendsBean
import com.gartenix.app.bean.ReferFriendsInfoBean
import com.gartenix.app.contract.ReferFriendContract
import com.gartenix.app.model.ReferFriendModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class ReferFriendPresenter : BasePresenter<ReferFriendContract.View>(), ReferFriendContract.Presenter {

    private val model: ReferFriendContract.Model = ReferFriendModel()

    /**获取邀请好友列表*/
    override fun fetchReferFriendsList(currentPage: Int, pageSize: Int) {
        if (mView == null)
        //如果传入View为null，直接返回
            return
        // Without a network nothing is requested and no view callback runs at all, not even
        // stopLoading.
        if (NetStateUtils.isHasNet()) {
            model.fetchReferFriendsList(currentPage, pageSize, object : BaseModelResponseListener<ReferFriendsBean>() {
                override fun onSuccess(data: ReferFriendsBean?) {
                    if (mView == null)
                        return
                    // The data may be null and is passed on unchecked; stopLoading is called only
                    // after the data has been delivered.
                    mView?.fetchReferFriendsData(data)
                    mView?.stopLoading()
                }

                override fun onFail(msg: String) {
                    if (mView == null)
                    //如果传入View为null，直接返回
                        return
                    mView?.fetchFail(msg)
                    mView?.stopLoading()
                }

                override fun onException(msg: String) {
                    if (mView == null)
                        return
                    mView?.fetchFail(msg)
                    mView?.stopLoading()
                }
            })
        }
    }

    override fun fetchReferFriendsInfo() {
        if (mView == null)
        //如果传入View为null，直接返回
            return
        if (NetStateUtils.isHasNet()) {
            model.fetchReferFriendsInfo(object : BaseModelResponseListener<ReferFriendsInfoBean>() {
                override fun onSuccess(data: ReferFriendsInfoBean?) {
                    if (mView == null)
                        return
                    mView?.fetchReferFriendsInfo(data)
                    mView?.stopLoading()
                }

                override fun onFail(msg: String) {
                    if (mView == null)
                    //如果传入View为null，直接返回
                        return
                    mView?.fetchFail(msg)
                    mView?.stopLoading()
                }

                override fun onException(msg: String) {
                    if (mView == null)
                        return
                    mView?.fetchFail(msg)
                    mView?.stopLoading()
                }
            })
        }
    }
    
    /**
     * Unlike the two fetches above, this one makes the request with no mView or network check
     * first and never calls stopLoading; only its callbacks are guarded.
     */
    override fun fetchBindCashInfo(){
        
        model.fetchBindCashInfo(object : BaseModelResponseListener<MeBindCPBean>() {
            override fun onSuccess(data: MeBindCPBean?) {
                if (mView == null)
                    return
                mView?.fetchCashSuccess(data)

            }

            override fun onFail(msg: String) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView?.fetchFail(msg)
            }
        })
    }


    /**
     * Clearing mView makes every pending callback above hit its null guard and return, so
     * responses arriving after the view is destroyed are ignored.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
