/*
 * Loads the full category data and the advertisement banners for a view, after checking that a
 * view is attached and that the network check passes. Each request hands CategoryModel an
 * anonymous listener whose callbacks re-check mView, because onDestroyView may clear it while a
 * request is in flight. Category replies and errors both end the loading state before they are
 * passed on, while banner errors are dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.contract.CategoryContract
import com.gartenix.app.model.CategoryModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener
import java.util.ArrayList

class CategoryPresenter:BasePresenter<CategoryContract.View>(),CategoryContract.Presenter {

    /**
     * Typed as the contract interface, so the presenter can only call what CategoryContract.Model
     * declares.
     */
    private val model: CategoryContract.Model = CategoryModel()

    override fun fetchCategoryAll(platform:String?, device:String?, version:String?){
        if (mView == null){
            return
        }

        if (NetStateUtils.isHasNet()){
            model.fetchCategoryAll(platform,device,version,object :BaseModelResponseListener<CategoryAllBean?>(){
                override fun onSuccess(data: CategoryAllBean?) {
                    if (mView == null) return
                    mView!!.stopLoading()
                    mView!!.fetchCategoryAllSuccess(data)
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
        }else{
            // When offline, no request is made; the view leaves its loading state and receives
            // fetchExceptModel with the code 2 instead.
            mView!!.stopLoading()
            mView!!.fetchExceptModel(2)
        }
    }

    override fun fetchAdvInfo(mNo: String?) {
        if (mView == null){
            return
        }
        if (NetStateUtils.isHasNet()){
            model.fetchAdvInfo(mNo,object :BaseModelResponseListener<ArrayList<HomeBannerBean>?>(){
                override fun onSuccess(data: ArrayList<HomeBannerBean>?) {
                    if (mView == null) return
                    // A null banner list is skipped, so fetchAdvDataSuccess is only called with an
                    // actual list.
                    data?.let {
                        mView!!.fetchAdvDataSuccess(it)
                    }
                }

                // Banner failures leave the view untouched, and no loading state was started for
                // this request.
                override fun onFail(msg: String) {
                }

                override fun onException(msg: String) {
                }

            })
        }
    }

    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
