/*
 * Drives an identity-check screen. Each of the three request methods first checks that a view is
 * attached and the device has a network. It then shows loading and calls AuthenticationModel. In
 * the callback it stops loading and passes the result or message to the matching success or
 * failure view method. mView is the shared state: onDestroyView clears it, and every callback
 * checks it again, so replies that arrive after teardown are dropped. Without a network nothing is
 * sent, and the view gets no callback at all, not even a failure.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AuthenticationResultBean
import com.gartenix.app.bean.AwsAccessTokenBean
import com.gartenix.app.contract.AuthenticationContract
import com.gartenix.app.model.AuthenticationModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class AuthenticationPresenter : BasePresenter<AuthenticationContract.View>(),AuthenticationContract.Presenter {

    /**
     * A single model instance is reused by all three requests of this presenter.
     */
    private val model = AuthenticationModel()
    /**
     * code goes to the model unchanged and may be null. A success may also deliver a null
     * AwsAccessTokenBean to the view.
     */
    override fun fetchUploadToken(code:String?) {
        if (mView!=null &&NetStateUtils.isHasNet()){
            (mView!! as AuthenticationContract.View).startLoading()
            // onFail and onException both end in fetchUAccessTokenFail, so from the callback alone
            // the view cannot tell a reported failure from an exception.
            model.fetchUploadToken(code,object :BaseModelResponseListener<AwsAccessTokenBean>(){
                override fun onSuccess(data: AwsAccessTokenBean?) {
                    // The view may have been cleared by onDestroyView while the request was in
                    // flight. In that case stopLoading is skipped as well as the result.
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchUAccessTokenSuccess(data)
                    }
                }

                override fun onFail(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchUAccessTokenFail(msg)
                    }
                }

                override fun onException(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchUAccessTokenFail(msg)
                    }
                }
            })
        }
    }

    /**
     * Follows the same flow as fetchUploadToken, but sends a file path and hands an
     * AuthenticationResultBean, possibly null, to the view.
     */
    override fun fetchCheckIsDetect(filePath:String) {
        if (mView!=null &&NetStateUtils.isHasNet()){
            (mView!! as AuthenticationContract.View).startLoading()
            model.fetchCheckIsDetect(filePath,object :BaseModelResponseListener<AuthenticationResultBean>(){
                override fun onSuccess(data: AuthenticationResultBean?) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchAuthCheckIsDetectSuccess(data)
                    }
                }

                override fun onFail(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchAuthCheckIsDetectFail(msg)
                    }
                }

                override fun onException(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchAuthCheckIsDetectFail(msg)
                    }
                }
            })
        }
    }

    /**
     * Both URLs go to the model in the order idCardUrl, avatarUrl. Failures and exceptions both
     * reach fetchFaceCompareFail.
     */
    override fun fetchFaceCompare(idCardUrl:String,avatarUrl:String) {
        if (mView!=null &&NetStateUtils.isHasNet()){
            (mView!! as AuthenticationContract.View).startLoading()
            model.fetchFaceCompare(idCardUrl,avatarUrl,object :BaseModelResponseListener<AuthenticationResultBean>(){
                override fun onSuccess(data: AuthenticationResultBean?) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchFaceCompareSuccess(data)
                    }
                }

                override fun onFail(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchFaceCompareFail(msg)
                    }
                }

                override fun onException(msg: String) {
                    if (mView!=null){
                        (mView!! as AuthenticationContract.View).stopLoading()
                        (mView!! as AuthenticationContract.View).fetchFaceCompareFail(msg)
                    }
                }
            })
        }
    }

    /**
     * Detaching the view turns any pending callbacks into no-ops. System.gc() only requests a
     * collection, and this block runs only while a view is attached.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
