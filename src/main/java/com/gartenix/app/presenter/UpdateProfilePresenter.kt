/*
 * Connects the profile-editing screen to UpdateProfileModel. Each public method first checks that
 * a view is attached and that the device has a network, then starts a model request whose listener
 * passes the result to the view. The one piece of shared state is mView. It is checked before each
 * request and again in every callback, because a reply can arrive after onDestroyView has cleared
 * it. Failures of fetching and of updating registration info reach the same fetchFail method, told
 * apart by the codes 0 and 1.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AwsAccessTokenBean
import com.gartenix.app.bean.UserRegistInfoBean
import com.gartenix.app.contract.UpdateProfileContract
import com.gartenix.app.model.UpdateProfileModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class UpdateProfilePresenter : BasePresenter<UpdateProfileContract.View?>(),
    UpdateProfileContract.Presenter {

    /**
     * A single model instance serves every request this presenter makes.
     */
    private val model = UpdateProfileModel()

    override fun fetchRegisterInfo() {
        if (mView == null) return
        // With no network the call ends quietly and the view gets no callback, so the screen must
        // not wait for one.
        if (!NetStateUtils.isHasNet()) {
            return
        }
        model.fetchRegisterInfo(object : BaseModelResponseListener<UserRegistInfoBean>() {
            override fun onSuccess(data: UserRegistInfoBean?) {
                // Callbacks run when the request completes, which may be after onDestroyView has
                // set mView to null. This check keeps the cast below from failing on a null view.
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchRegisterInfoSuccess(data)
            }

            // Exception and failure both report code 0, which marks a failed fetch of registration
            // info.
            override fun onException(msg: String) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchFail(0, msg)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchFail(0, msg)
            }
        })
    }

    override fun updateRegisterInfo(
        birthdayDay: String?, birthdayMonth: String?, birthdayYear: String?,
        firstName: String?, lastName: String?, gender: String?
    ) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) {
            return
        }
        model.updateRegisterInfo(
            birthdayDay,
            birthdayMonth,
            birthdayYear,
            firstName,
            lastName,
            gender,
            object : BaseModelResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    if (mView == null) return
                    (mView as UpdateProfileContract.View).updateRegisterInfoSuccess(data)
                }

                // Code 1 marks a failed update, so the view can tell it apart from fetch failures
                // (code 0) on the shared fetchFail.
                override fun onException(msg: String) {
                    if (mView == null) return
                    (mView as UpdateProfileContract.View).fetchFail(1, msg)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    (mView as UpdateProfileContract.View).fetchFail(1, msg)
                }
            })
    }

    override fun updateRegisterAvatar(upImgUrl: String?) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) {
            return
        }
        // On success the response data is not passed on, and the view is only told that the avatar
        // update finished.
        model.updateRegisterAvatar(upImgUrl, object : BaseModelResponseListener<Any>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).updateRegisterAvatarSuccess()
            }

            override fun onException(msg: String) {
            }

            override fun onFail(msg: String) {
            }
        })
    }

    override fun fetchUploadToken(code: String?) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) {
            return
        }
        // Failure and exception both go to fetchUAccessTokenFail with the message, a separate path
        // from the fetchFail used by the registration calls.
        model.fetchUploadToken(code,object :BaseModelResponseListener<AwsAccessTokenBean>(){
            override fun onSuccess(data: AwsAccessTokenBean?) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchUAccessTokenSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchUAccessTokenFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                (mView as UpdateProfileContract.View).fetchUAccessTokenFail(msg)
            }

        })
    }

    /**
     * Clearing mView makes every pending callback's null check return early instead of calling a
     * destroyed view. The outer check skips the work when this is called a second time.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
