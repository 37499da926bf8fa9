package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.bean.HomeBannerBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The category page: the whole category tree and the adverts of a category.
 */
interface CategoryContract {
    interface View : BaseView {
        /**
         * result may be null even when the call succeeds.
         */
        fun fetchCategoryAllSuccess(result: CategoryAllBean?)
        /**
         * Unlike the category tree, the advert list is non-null, so no null check is needed.
         */
        fun fetchAdvDataSuccess(result: ArrayList<HomeBannerBean>)
        fun fetchFail(msg: String)
        /**
         * The page could not load; mode 2 is no network.
         */
        fun fetchExceptModel(mode: Int)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * All three values are nullable and are passed as given to the model.
         */
        fun fetchCategoryAll(platform: String?, device: String?, version: String?)
        fun fetchAdvInfo(mNo: String?)
    }

    interface Model {
        fun fetchCategoryAll(
            platform: String?,
            device: String?,
            version: String?,
            listener: BaseModelResponseListener<CategoryAllBean>
        )
        fun fetchAdvInfo(mNo: String?, listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>)
    }
}
