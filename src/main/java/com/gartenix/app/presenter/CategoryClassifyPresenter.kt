/*
 * Loads paged product lists for the category screen by category number, by new items or by coupon.
 * It also handles wishlist toggles, cart additions and single-item detail fetches, all through one
 * CategoryClassifyModel. Each method checks connectivity and the attached mView before calling the
 * model, and each callback re-checks mView, so results arriving after onDestroyView are dropped.
 * The three list loaders share one success path, fetchCategoryList, so the view is not told which
 * query produced a page.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.CategoryClassifyContract
import com.gartenix.app.model.CategoryClassifyModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Category页面逻辑处理
 */
class CategoryClassifyPresenter : BasePresenter<CategoryClassifyContract.View>(), CategoryClassifyContract.Presenter {

    /**
     * One model instance is shared by every request this presenter issues.
     */
    private val model = CategoryClassifyModel()

    /**
     * page and size select the slice of results. no, marketingType and sortType are forwarded to
     * the model untouched, so their meaning is decided there.
     */
    override fun fetchGoodsInfo(
        showLoading: Boolean, page: Int,
        size: Int, no: String?,
        marketingType: Int, sortType: Int
    ) {
        // The network check runs before the null check on mView, so the offline callback uses a
        // safe call in case no view is attached.
        if (!NetStateUtils.isHasNet()) {
            mView?.fetchNetWorkState(false)
            return
        }
        if (mView == null) return
        // When showLoading is false, no indicator starts, yet the callbacks still call
        // stopLoading. The view must therefore accept a stop for an indicator that never started.
        if (showLoading) mView!!.startLoading()
        model.fetchGoodsInfo(page, size, no, marketingType, sortType, object : BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // data may be null and is forwarded as-is, so the view must handle a null list
                // bean.
                mView!!.fetchCategoryList(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            // Exceptions and server failures both end in fetchFail, so the view shows them the
            // same way.
            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Follows the same flow as fetchGoodsInfo, but without the marketing or sort parameters.
     */
    override fun fetchNewGoodsInfo(showLoading: Boolean, page: Int, size: Int, no: String?) {
        if (!NetStateUtils.isHasNet()) {
            mView?.fetchNetWorkState(false)
            return
        }
        if (mView == null) return
        if (showLoading) mView!!.startLoading()
        model.fetchNewGoodsInfo(page, size, no, object :
            BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchCategoryList(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * couponUuid is non-null here, unlike the other identifiers, so callers must already hold a
     * coupon id.
     */
    override fun fetchCouponGoodsInfo(
        showLoading: Boolean, page: Int,
        size: Int, couponUuid: String,
        marketingType: Int, sortType: Int
    ) {
        if (!NetStateUtils.isHasNet()) {
            mView?.fetchNetWorkState(false)
            return
        }
        if (mView == null) return
        if (showLoading) mView!!.startLoading()
        model.fetchCouponGoodsInfo(page, size, couponUuid, marketingType, sortType, object :
            BaseModelResponseListener<ClassifyListBean>() {
            override fun onSuccess(data: ClassifyListBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchCategoryList(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * position is captured by the callback and echoed back, so the view can update that row once
     * the server confirms. No loading indicator is shown, and an offline call gets no feedback.
     */
    override fun operationFavoriteAdd(uuid: String?, position: Int) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) return
        model.operationFavoriteAdd(uuid, object : BaseModelResponseListener<Any>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) return
                mView!!.refreshWishFavorite(position)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Mirrors operationFavoriteAdd; on success it calls refreshRemoveWishFavorite with the same
     * captured position.
     */
    override fun operationFavoriteCancel(uuid: String?, position: Int) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) return
        model.operationFavoriteCancel(uuid, object : BaseModelResponseListener<Any>() {
            override fun onSuccess(data: Any?) {
                if (mView == null) return
                mView!!.refreshRemoveWishFavorite(position)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * count and incr are forwarded to the model as-is, and the string result goes to
     * addCartSuccess.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) return
        // Unlike the favorite toggles, adding to the cart shows a loading indicator, started only
        // after both checks pass.
        mView!!.startLoading()
        model.operationAddGoods(count, incr, skuUuid, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.addCartSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Loading starts only after both checks pass, so an offline call leaves the indicator
     * untouched.
     */
    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView == null) return
        if (!NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // The null check on mView comes first here, so an offline call without a view returns
        // before any view callback.
        model.fetchFSGoodsDetail(uuid, object : BaseModelResponseListener<GoodsDetailInfoBean>() {
            override fun onSuccess(response: GoodsDetailInfoBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // response may be null and is passed straight to fetchGoodsInfoSuccess.
                mView!!.fetchGoodsInfoSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Nulling mView makes every pending callback above return without touching the view.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
