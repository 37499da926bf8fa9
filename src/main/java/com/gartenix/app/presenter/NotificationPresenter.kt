/*
 * Forwards notification page fetches and mark-as-read requests to a NotificationModel and sends
 * each asynchronous result back to the view. Every callback first checks mView, so results that
 * arrive after onDestroyView has cleared it are dropped. For each request, onFail and onException
 * call the same view method.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.NotificationMessageBean
import com.gartenix.app.contract.NotificationContract
import com.gartenix.app.model.NotificationModel
import com.hb.basemodel.base.BaseModelResponseListener

class NotificationPresenter : BasePresenter<NotificationContract.View>(), NotificationContract.Presenter {

    private val model: NotificationContract.Model =
        NotificationModel()

    /**
     * Passes page and pageSize to the model unchanged; on success the view receives the bean even
     * when it is null.
     */
    override fun fetchNotification(page: Int, pageSize: Int) {
        model.fetchNotification(page, pageSize, object : BaseModelResponseListener
        <NotificationMessageBean?>() {
            override fun onSuccess(data: NotificationMessageBean?) {
                if (mView == null) {
                    return
                }
                mView!!.fetchNotificationSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * The model never receives position; the callback keeps it and returns it on success so the
     * view knows which item was read.
     */
    override fun fetchReadMessage(messageId: String?, position: Int) {
        model.fetchReadMessage(messageId, object : BaseModelResponseListener<Any?>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) {
                    return
                }
                mView!!.fetchReadSuccess(position)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchReadFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchReadFail(msg)
            }

        })
    }

    /**
     * The null check stops repeated calls from triggering System.gc again.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
