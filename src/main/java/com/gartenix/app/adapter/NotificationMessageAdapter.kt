/*
 * Shows notification messages in item_notification_message rows, each with a formatted date, an
 * unread dot, a cover image, a title and a body. The image, title and content are applied only
 * when non-null and non-empty. Tapping an unread row passes the item and its bind-time position to
 * OnNotificationListener; read rows ignore taps.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.NotificationMessageBean
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout

class NotificationMessageAdapter(mData: MutableList<NotificationMessageBean.NotificationMessageItem>?) :
    BaseQuickAdapter<NotificationMessageBean.NotificationMessageItem, BaseViewHolder>(
        R.layout.item_notification_message,mData
    ) {
    var listener: OnNotificationListener? = null
    override fun convert(
        helper: BaseViewHolder,
        bean: NotificationMessageBean.NotificationMessageItem
    ) {

        var position = helper.adapterPosition

        var llItem = helper.getView<QMUIRoundLinearLayout>(R.id.ll_item_notification)
//        消息时间
        var timeView = helper.getView<TextView>(R.id.item_notification_time)
//        是否阅读的红点
        var readView = helper.getView<View>(R.id.item_notification_read)
//        封面图
        var imageView = helper.getView<QMUIRadiusImageView2>(R.id.item_notification_image)
//        标题
        var titleView = helper.getView<TextView>(R.id.item_notification_title)
//        内容
        var contentView = helper.getView<TextView>(R.id.item_notification_content)

        // createdAt is turned into display text by StringUtils.getEnDateFormat.
        timeView.text=StringUtils.getEnDateFormat(bean.createdAt)
        // The red dot is visible only while the message is unread.
        if (bean.isRead){
            readView.visibility = View.GONE
        }else{
            readView.visibility = View.VISIBLE
        }
        bean.imageUrl?.let {
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                ImageLoader.getInstance().displayImage(imageView, it, R.mipmap.allwees_ic_default_goods)
            }
        }

        bean.title?.let {
            if (!TextUtils.isEmpty(bean.title)){
                titleView.text = it
            }
        }
        bean.content?.let {
            if (!TextUtils.isEmpty(bean.content)){
                contentView.text = it
            }

        }

        // Only unread items forward clicks, and the position passed is the one captured when the
        // row was bound.
        llItem.setOnClickListener {
            if (!bean.isRead){
                listener?.let { it.onItemClick(bean,position) }
            }

        }
    }
    /**
     * Implemented by the list's owner to react to a tap on an unread message.
     */
    interface OnNotificationListener{
        fun onItemClick(bean:NotificationMessageBean.NotificationMessageItem,position:Int)
    }
}
