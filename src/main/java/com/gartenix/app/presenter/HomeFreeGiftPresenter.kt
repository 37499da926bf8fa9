/*
 * Presenter for the free gift screen that holds a HomeFreeGiftModel. Its onDestroyView clears
 * mView when a view is attached.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.HomeFreeGiftContract
import com.gartenix.app.model.HomeFreeGiftModel

class HomeFreeGiftPresenter : BasePresenter<HomeFreeGiftContract.View>(), HomeFreeGiftContract.Presenter {

    private val model : HomeFreeGiftModel = HomeFreeGiftModel()

    override fun fetchFreeGift(page: Int, no: String?, url: String?) {
    }

    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
