/*
 * Binds logistics tracking entries into item_logistic_track rows. Each row shows the entry's
 * details and status description joined by a newline, plus date and time labels. The first row's
 * marker and text are styled differently from the rest. BaseQuickAdapter calls convert for each
 * row, and the adapter also keeps the list it was given as mData so it can compare row positions
 * against its size.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import com.gartenix.app.R
import com.gartenix.app.bean.LogisticTrackBean
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LogisticTrackAdapter(private val mData: MutableList<LogisticTrackBean.LogisticTrackItem>):
    BaseQuickAdapter<LogisticTrackBean.LogisticTrackItem,BaseViewHolder>(R.layout.item_logistic_track,mData), LoadMoreModule{
    override fun convert(helper: BaseViewHolder, item: LogisticTrackBean.LogisticTrackItem) {
        // Starts empty, so a row with neither field set shows blank text; when only
        // statusDescription is present, the text begins with a newline.
        var stringBuilder = StringBuilder("")
        if (!TextUtils.isEmpty(item.details)){
            stringBuilder.append(item.details)
        }
        if (!TextUtils.isEmpty(item.statusDescription)){
            stringBuilder.append("\n")
            stringBuilder.append(item.statusDescription)
        }
        // Only adapter position 0 gets the selected marker state and theme-colored text.
        if (helper.adapterPosition==0){
            helper.getView<View>(R.id.iv_logTarget).isSelected=true
            helper.setTextColor(R.id.tv_logTargetA,context.resources.getColor(R.color.theme_color))
        }else{
            helper.getView<View>(R.id.iv_logTarget).isSelected=false
        }
        helper.setText(R.id.tv_logTargetA,stringBuilder.toString())
        // A zero timestamp counts as absent, so both time labels are hidden rather than showing a
        // formatted zero.
        if (item.checkTimeStamp!=0L){
            helper.setVisible(R.id.tv_logisticM,true)
            helper.setVisible(R.id.tv_logisticHS,true)
            helper.setText(R.id.tv_logisticM,StringUtils.getEnMDFormat(item.checkTimeStamp))
            helper.setText(R.id.tv_logisticHS,StringUtils.getHourMS(item.checkTimeStamp))
        }else{
            helper.setVisible(R.id.tv_logisticM,false)
            helper.setVisible(R.id.tv_logisticHS,false)
        }

        // Hides the connecting track view only when the row's adapter position equals the list
        // size.
        if (helper.adapterPosition==mData.size){
            helper.setVisible(R.id.v_track,false)
        }
    }
}
