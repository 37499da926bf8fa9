package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseView

/**
 * Presenter of the city picker. The cities come with the screen's arguments, so it makes no calls.
 */
class ProvinceCityPresenter : BasePresenter<BaseView>()
