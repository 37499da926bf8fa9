/*
 * Defines the MVP roles for the home screen. The screen loads banners, categories, popular titles,
 * gift status, app version, countries and contact info. It also sends exposure time, operation
 * records, a push id binding and a first-launch report. Each model call reports through a typed
 * BaseModelResponseListener. Several view callbacks take no argument, such as fetchExposureTime,
 * fetchOperation, bindMIUIPushIdSuccess and fetchFirstDeviceLaunch. For those, only completion
 * reaches the view and the model's result does not.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppUpdateBean
import com.gartenix.app.bean.CategoryBean
import com.gartenix.app.bean.ContactAppBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.bean.MarketGiftInfoBean
import com.gartenix.app.bean.OperationBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface HomeFragmentContract {
    interface View : BaseView {
        fun fetchAdvDataSuccess(result: ArrayList<HomeBannerBean>?)
        fun fetchSuccess(result: CategoryBean?)
        /**
         * This is the only failure callback this view declares.
         */
        fun fetchFail(failReason: String?)

        fun fetchExposureTime()
        // Operation
        fun fetchOperation()

        fun fetchFreeGiftsStatusSuccess(result: MarketGiftInfoBean?)

        //得到版本上次的信息
        fun fetchAppVersionSuccess(result: AppUpdateBean?)

        //获取国家列表
        fun fetchCountrySuccess(result: CountryCropBean?)

        //绑定MIUI推送registerId
        fun bindMIUIPushIdSuccess()

        //ContactApp
        fun fetchContactInfoSuccess(result: List<ContactAppBean?>?)

        //FirstDeviceLaunch
        fun fetchFirstDeviceLaunch()

        //获取pb 数据
        fun fetchHomePopularTitlesSuccess(bean: CategoryBean?)

        //v3 获取pb 数据
        fun fetchHomePopularTitlesV3Success(bean: CategoryBean?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchAdvInfo(advType: Int)

        /**
         * The three times are passed separately, so this interface does not derive duration from
         * entryTime and leaveTime.
         */
        fun fetchExposureTime(
            entryTime: Long,
            leaveTime: Long,
            duration: Long,
            module: String?
        )

        // Operation
        fun fetchOperation(operationBeans: MutableList<OperationBean>?)

        fun fetchFreeGiftStatus()

        fun checkAppVersion()

        fun fetchCountryList()
        /**
         * The model counterpart is bindMIUIRegisterId, which takes the same two values plus a
         * listener typed Any.
         */
        fun bindMIUIPushId(registerId: String?, isBind: Boolean)
        /**
         * The model returns a list of non-null ContactAppBean, while fetchContactInfoSuccess
         * accepts a nullable list with nullable elements.
         */
        fun fetchContactInfo()
        fun fetchFirstDeviceLaunch()
        fun fetchHomePopularTitles()

        fun fetchHomePopularTitlesV3()
    }

    interface Model {
        fun fetchAdvInfo(
            advType: Int,
            listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>
        )

        /**
         * Takes only a listener, just as the presenter's checkAppVersion takes no arguments; the
         * result reaches the view through fetchAppVersionSuccess.
         */
        fun checkAppVersion(listener: BaseModelResponseListener<AppUpdateBean>)

        //曝光上报
        fun fetchExposureTime(
            entryTime: Long,
            leaveTime: Long,
            duration: Long,
            module: String?,
            listener: BaseModelResponseListener<String>
        )

        // Operation
        fun fetchOperation(
            operationBeans: MutableList<OperationBean>?,
            listener: BaseModelResponseListener<String>
        )

        fun fetchFreeGiftStatus(listener: BaseModelResponseListener<MarketGiftInfoBean>)

        fun fetchCountryList(listener: BaseModelResponseListener<CountryCropBean>)

        fun bindMIUIRegisterId(
            registerId: String?,
            isBind: Boolean,
            listener: BaseModelResponseListener<Any>
        )

        //contactApp
        fun fetchContactInfo(listener: BaseModelResponseListener<List<ContactAppBean>>)

        //首次启动
        fun fetchFirstDeviceLaunch(listener: BaseModelResponseListener<String>)

        fun fetchHomePopularTitles(listener: BaseModelResponseListener<CategoryBean>)

        fun fetchHomePopularTitlesV3(listener: BaseModelResponseListener<CategoryBean>)
    }
}
