/*
 * Declares the model, view and presenter roles for a paged notification list and for marking one
 * message read. Model calls report through a BaseModelResponseListener, while presenter methods
 * take no listener and the view gets outcomes through success and fail callbacks.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.NotificationMessageBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface NotificationContract {
    interface Model {
        fun fetchNotification(page: Int, pageSize: Int, listener: BaseModelResponseListener<NotificationMessageBean>)
        fun fetchReadMessage(messageId: String?, listener: BaseModelResponseListener<Any>)
    }

    interface View : BaseView {
        fun fetchNotificationSuccess(result: NotificationMessageBean?)
        fun fetchFail(failReason: String)
        fun fetchReadSuccess(position: Int)
        fun fetchReadFail(failReason: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchNotification(page: Int, pageSize: Int)
        /**
         * The position is not passed to the Model, so an implementing presenter has to keep it
         * itself to hand back through fetchReadSuccess.
         */
        fun fetchReadMessage(messageId: String?, position: Int)
    }
}
