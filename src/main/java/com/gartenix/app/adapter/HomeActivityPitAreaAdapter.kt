package com.gartenix.app.adapter

import android.text.TextUtils
import com.gartenix.app.R
import com.gartenix.app.bean.HomeActionPitsBean
import com.gartenix.app.utils.AppsEventUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import org.greenrobot.eventbus.EventBus

// 首页活动=品牌故事
class HomeActivityPitAreaAdapter(mData: MutableList<HomeActionPitsBean>) :
    BaseQuickAdapter<HomeActionPitsBean, BaseViewHolder>(R.layout.item_home_activity_pit_area, mData) {

    override fun convert(helper: BaseViewHolder, data: HomeActionPitsBean) {
        val ivActionArea = helper.getView<QMUIRadiusImageView2>(R.id.iv_action_area)
        if (!TextUtils.isEmpty(data.icon)) {
            ImageLoader.getInstance()
                .displayImage(ivActionArea, data.icon, R.mipmap.allwees_ic_default_goods)
        }
        ivActionArea.setOnClickListener {
            if (!TextUtils.isEmpty(data.appLink)) {
                AppsEventUtils.logCustomEvent("home_active_custom_1")
                // Links with any other prefix stop here after the analytics event, so the tap
                // opens nothing.
                if (!data.appLink.startsWith("gartenix://")) return@setOnClickListener
                val deepLinkPath: String = data.appLink
                val event = RefreshDataEvent("EVENT_INNER_APP_DEEPLINK")
                event.data = deepLinkPath
                EventBus.getDefault().post(event)
            }
        }
    }
}
