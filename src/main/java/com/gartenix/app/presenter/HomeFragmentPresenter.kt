/*
 * Presenter for the home screen that sends requests through one HomeFragmentModel and passes each
 * reply to the attached view. Every public request method except onDestroyView first returns
 * without calling the model when mView is null or NetStateUtils.isHasNet() is false, then hands
 * the model an anonymous BaseModelResponseListener. The only shared state is the nullable mView.
 * onDestroyView may set it to null while a reply is still pending, so each callback that touches
 * the view checks it again first. Some requests report failures through fetchFail, while others
 * notify the view only on success.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppUpdateBean
import com.gartenix.app.bean.CategoryBean
import com.gartenix.app.bean.ContactAppBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.bean.MarketGiftInfoBean
import com.gartenix.app.bean.OperationBean
import com.gartenix.app.contract.HomeFragmentContract
import com.gartenix.app.model.HomeFragmentModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class HomeFragmentPresenter : BasePresenter<HomeFragmentContract.View>(), HomeFragmentContract.Presenter{

    /**
     * One model instance serves every request this presenter makes, for the presenter's whole
     * lifetime.
     */
    private val model = HomeFragmentModel()

    override fun fetchFreeGiftStatus() {
        // When this guard returns, no request is made and the view hears nothing, not even
        // fetchFail, so it must not wait for a reply.
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        model.fetchFreeGiftStatus(object : BaseModelResponseListener<MarketGiftInfoBean>() {
            override fun onSuccess(data: MarketGiftInfoBean?) {
                // The reply arrives after fetchFreeGiftStatus has returned, and onDestroyView may
                // have cleared mView in between. mView is a mutable property, so the compiler
                // cannot smart-cast it, and the !! below depends on this check.
                if (mView == null) {
                    return
                }
                // A null data value is passed through unchanged, so the view must handle null.
                mView!!.fetchFreeGiftsStatusSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
            }

            // Exceptions and failures reach the view through the same fetchFail call, so the view
            // cannot tell them apart.
            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.fetchFail(msg)
            }

        })
    }

    override fun fetchCountryList() {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        model.fetchCountryList(object : BaseModelResponseListener<CountryCropBean>() {
            override fun onSuccess(data: CountryCropBean?) {
                if (mView == null) {
                    return
                }
                // A null CountryCropBean is forwarded to the view as is.
                mView!!.fetchCountrySuccess(data)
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

    override fun checkAppVersion() {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        model.checkAppVersion(object : BaseModelResponseListener<AppUpdateBean>() {
            override fun onSuccess(data: AppUpdateBean?) {
                if (mView == null) {
                    return
                }
                // The presenter does not compare versions, and the AppUpdateBean goes to the view
                // as received.
                mView!!.fetchAppVersionSuccess(data)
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

    override fun fetchContactInfo() {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        model.fetchContactInfo(object : BaseModelResponseListener<List<ContactAppBean>>() {
            override fun onSuccess(data: List<ContactAppBean>?) {
                if (mView == null) {
                    return
                }
                // A null or empty list reaches the view unchanged, and the presenter does not
                // filter it.
                mView!!.fetchContactInfoSuccess(data)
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


    override fun onDestroyView() {
        // Clearing mView makes every pending callback above return early. Because of the null
        // check, a second call does nothing.
        if (mView != null) {
            mView = null
            System.gc()
        }
    }

    override fun bindMIUIPushId(registerId: String?, isBind: Boolean) {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }

        // registerId may be null and is forwarded with isBind as given. The request still needs an
        // attached view, although the callbacks never use it.
        model.bindMIUIRegisterId(registerId, isBind, object : BaseModelResponseListener<Any>(){
            override fun onSuccess(data: Any?) {

            }

            override fun onFail(msg: String) {

            }

            override fun onException(msg: String) {

            }
        })
    }

    override fun fetchHomePopularTitles() {
        // This is the same guard with its conditions swapped. Because of short-circuiting,
        // isHasNet() is evaluated here even when no view is attached.
        if (!NetStateUtils.isHasNet() || mView == null) {
            return
        }

        model.fetchHomePopularTitles(object : BaseModelResponseListener<CategoryBean>() {
            override fun onSuccess(data: CategoryBean?) {
                if (mView == null) return

                mView!!.fetchHomePopularTitlesSuccess(data)
            }

            // Failures of this request are not sent to the view, so the view hears only about a
            // successful load.
            override fun onFail(msg: String) {
            }

            override fun onException(msg: String) {
            }
        })
    }

    override fun fetchHomePopularTitlesV3() {
        if (!NetStateUtils.isHasNet() || mView == null) {
            return
        }

        // This follows the same flow as fetchHomePopularTitles but uses the V3 model call and view
        // callback.
        model.fetchHomePopularTitlesV3(object : BaseModelResponseListener<CategoryBean>() {
            override fun onSuccess(data: CategoryBean?) {
                if (mView == null) return

                mView!!.fetchHomePopularTitlesV3Success(data)
            }

            override fun onFail(msg: String) {

            }

            override fun onException(msg: String) {

            }
        })
    }

    override fun fetchAdvInfo(advType: Int) {
        if (mView == null || !NetStateUtils.isHasNet()) {
            return
        }
        // advType is forwarded unchanged, and the presenter does not check its range.
        model.fetchAdvInfo(advType,
                object : BaseModelResponseListener<ArrayList<HomeBannerBean>>() {
                    override fun onSuccess(data: ArrayList<HomeBannerBean>?) {
                        if (mView == null) {
                            return
                        }
                        mView!!.fetchAdvDataSuccess(data)
                    }

                    override fun onFail(msg: String) {
                    }

                    override fun onException(msg: String) {
                    }
                })
    }

    override fun fetchOperation(operationBeans: MutableList<OperationBean>?) {
        if (null == mView || !NetStateUtils.isHasNet()) {
            return
        }

        // operationBeans is passed to the model as is, even when it is null. The String payload of
        // a success is dropped, and the view receives a call with no argument.
        model.fetchOperation(operationBeans,object : BaseModelResponseListener<String>() {
            override fun onException(msg: String) {
            }

            override fun onFail(msg: String) {
            }

            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                mView!!.fetchOperation()
            }
        })
    }

    override fun fetchExposureTime(entryTime: Long, leaveTime: Long, duration: Long, module: String?) {
        if (null == mView || !NetStateUtils.isHasNet()) {
            return
        }

        // The three times are sent separately and never cross-checked. For example, entryTime
        // 1000, leaveTime 4000 and duration 2500 would be sent as given, even though leaveTime
        // minus entryTime is 3000.
        model.fetchExposureTime(entryTime, leaveTime, duration, module, object : BaseModelResponseListener<String>() {
            override fun onException(msg: String) {
            }

            override fun onFail(msg: String) {
            }

            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                mView!!.fetchExposureTime()
            }
        })
    }

    override fun fetchFirstDeviceLaunch() {
        if (null == mView || !NetStateUtils.isHasNet()) {
            return
        }

        model.fetchFirstDeviceLaunch(object : BaseModelResponseListener<String>() {
            override fun onException(msg: String) {
            }

            override fun onFail(msg: String) {
            }

            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                // The view learns only that the call succeeded, because the returned String is not
                // passed on.
                mView!!.fetchFirstDeviceLaunch()
            }
        })
    }

}
