/*
 * Loads product reviews and sends like actions through ReviewModel, showing loading on the
 * attached view for the length of each request. Both methods return early if no view is attached,
 * then call startLoading. Each listener callback calls stopLoading before delivering either the
 * result or the failure message. The callbacks recheck mView because onDestroyView may clear it
 * while a request is still in flight.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ReviewDataBean
import com.gartenix.app.contract.ReviewContract
import com.gartenix.app.model.ReviewModel
import com.hb.basemodel.base.BaseModelResponseListener

class ReviewPresenter : BasePresenter<ReviewContract.View>(), ReviewContract.Presenter {
    private val model: ReviewContract.Model = ReviewModel()
    /**
     * page, size, type and productUuid are forwarded unchanged; productUuid may be null, and the
     * model decides how null is handled.
     */
    override fun fetchReviewList(page: Int, size: Int, type: Int, productUuid: String?) {
        if (mView == null)
            return
        mView?.startLoading()
        model.fetchReviewList(page, size, type, productUuid, object : BaseModelResponseListener<ReviewDataBean>() {
            override fun onSuccess(response: ReviewDataBean?) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                // The response may be null and is passed on without checks.
                mView?.stopLoading()
                mView?.fetchReviewSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }
        })
    }

    /**
     * position never reaches the model; it and type are handed back with the response, so the view
     * can match the result to the row it came from.
     */
    override fun fetchReviewLike(type: String?, reviewId: String?, position: Int) {
        if (mView == null)
            return
        mView?.startLoading()
        model.fetchReviewLike(type, reviewId, object : BaseModelResponseListener<String>() {
            override fun onSuccess(response: String?) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.stopLoading()
                mView?.fetchReviewLikeSuccess(response, type, position)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                //如果传入View为null，直接返回
                    return
                mView?.stopLoading()
                mView?.fetchFail(msg)
            }
        })
    }


    /**
     * Once mView is cleared, in-flight review or like callbacks return at their null guard, so
     * both stopLoading and the results are skipped.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
