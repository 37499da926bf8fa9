/*
 * Connects a goods-list view to AddMoreGoodsModel. Each public method first checks that a view is
 * attached and that NetStateUtils reports a network, then hands the request to the model with an
 * anonymous listener whose callbacks send results back to the view. Every callback checks mView
 * again because onDestroyView may null it while a request is still running. Only the list,
 * add-to-cart and detail calls show a loading indicator, and their callbacks stop it before
 * reporting.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ClassifyListBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.contract.AddMoreGoodsContract
import com.gartenix.app.model.AddMoreGoodsModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class AddMoreGoodsPresenter : BasePresenter<AddMoreGoodsContract.View>(), AddMoreGoodsContract.Presenter {
    /**
     * Typed as the contract interface, so only the model methods declared there are reachable; one
     * instance serves every request this presenter makes.
     */
    private val model: AddMoreGoodsContract.Model = AddMoreGoodsModel()

    override fun fetchGoodsList(categoryNo: String?, currentPage: Int, pageSize: Int) {
        // With no view or no network the request is dropped silently, so the view gets neither a
        // loading state nor an error message.
        if (mView == null || !NetStateUtils.isHasNet())
            return
        mView!!.startLoading()
        model.fetchGoodsList(categoryNo, currentPage, pageSize,object : BaseModelResponseListener<ClassifyListBean>(){
            override fun onSuccess(response: ClassifyListBean?) {
                if (mView == null)
                    return
                // Every outcome passes 0 to loadMatchViewStatus; a null response is still
                // forwarded to fetchSuccess.
                mView!!.loadMatchViewStatus(0)
                mView!!.stopLoading()
                mView!!.fetchSuccess(response)
            }

            // Unlike the other methods, failure here never calls fetchFail, so msg does not reach
            // the view; only the status and the loading indicator are reset.
            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.loadMatchViewStatus(0)
                mView!!.stopLoading()
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.loadMatchViewStatus(0)
            }

        })
    }

    override fun operationFavoriteAdd(uuid: String?, position: Int) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        // No loading indicator is started, so the callbacks have nothing to stop; position is
        // captured by the listener and handed back on success so the view knows which entry to
        // refresh.
        model.operationFavoriteAdd(uuid,object : BaseModelResponseListener<Any>(){
            override fun onSuccess(response: Any?) {
                if (mView == null)
                    return
                mView!!.refreshWishFavorite(position)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

        })
    }

    override fun operationFavoriteCancel(uuid: String?, position: Int) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        // Mirrors operationFavoriteAdd, except that success reports refreshRemoveWishFavorite for
        // the captured position.
        model.operationFavoriteCancel(uuid,object : BaseModelResponseListener<Any>(){
            override fun onSuccess(response: Any?) {
                if (mView == null)
                    return
                mView!!.refreshRemoveWishFavorite(position)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * count, incr and skuUuid go to the model unchanged; the String response, possibly null, is
     * passed to addCartSuccess.
     */
    override fun operationAddGoods(count: Int, incr: Boolean, skuUuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        mView!!.startLoading()
        model.operationAddGoods(count, incr, skuUuid,object : BaseModelResponseListener<String>(){
            override fun onSuccess(response: String?) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.addCartSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * 获取商品详情
     */
    override fun fetchFSGoodsDetail(uuid: String?) {
        if (mView == null || !NetStateUtils.isHasNet())
            return
        mView!!.startLoading()
        // Failure and exception both end in stopLoading then fetchFail(msg), so the view cannot
        // tell them apart.
        model.fetchFSGoodsDetail(uuid,object : BaseModelResponseListener<GoodsDetailInfoBean>(){
            override fun onSuccess(response: GoodsDetailInfoBean?) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchGoodsInfoSuccess(response)
            }

            override fun onFail(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null)
                    return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

        })
    }

    /**
     * Nulling mView makes any pending listener return at its null guard instead of touching a
     * destroyed view; a second call finds mView already null and does nothing, and System.gc()
     * only asks the runtime for a collection.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }

}
