/*
 * Declares three separate fetches: refer-friend info, a paged friends list and bound cash info.
 * Each Model method reports through its own typed listener. The Presenter versions drop the
 * listener and keep the paging arguments.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ReferFriendsBean
import com.gartenix.app.bean.ReferFriendsInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface ReferFriendContract {
    interface Model{
        fun fetchReferFriendsInfo(listener: BaseModelResponseListener<ReferFriendsInfoBean>)
        fun fetchReferFriendsList(currentPage:Int,pageSize:Int,listener: BaseModelResponseListener<ReferFriendsBean>)
        fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>)
    }

    interface View:BaseView{
        fun fetchReferFriendsInfo(result:ReferFriendsInfoBean?)
        /**
         * One failure callback is shared by all three fetches, so it carries only a reason string
         * and not which request failed.
         */
        fun fetchFail(failReason:String)
        fun fetchReferFriendsData(result:ReferFriendsBean?)
        fun fetchCashSuccess(result:MeBindCPBean?)
    }

    interface Presenter:BasePresenter.IBasePresenter{
        fun fetchReferFriendsInfo()
        fun fetchReferFriendsList(currentPage:Int,pageSize:Int)
        fun fetchBindCashInfo()
    }
}
