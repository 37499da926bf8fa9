/*
 * Shows a selectable list of payment methods, deriving each row's look from the bean's select
 * flag. A selected row shows the checked icon and its description inline. An unselected row shows
 * the grey icon, plus a description button when there is a description. Taps on unselected rows
 * and on the description button go to SelectTargetListener. The adapter never changes select
 * itself, so the caller must update the beans and refresh the list. Each bind also builds a
 * horizontal nested list of the bean's logo strings using
 * DlocalPaymentMethodAdapter.PaymentIconAdapter.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.MyApp
import com.gartenix.app.R
import com.gartenix.app.bean.PaymentMethodItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.utils.DataUtil

import java.util.ArrayList

/**
 * @description: 支付方式适配器
 */
class PaymentMethodAdapter(data: MutableList<PaymentMethodItemBean>?) : BaseQuickAdapter<PaymentMethodItemBean, BaseViewHolder>(
        R.layout.item_payment_method_item, data) {

    var mCountry: Int = 0

    /**
     * 选择点击监听
     */
    var mListener: SelectTargetListener? = null

    var mOnlinePayDiscRate: String = ""

    fun setOnlinePayDiscRate(onlinePayDiscRate: String) {
        this.mOnlinePayDiscRate = onlinePayDiscRate
    }



    /**
     * 点击监听
     */
    interface SelectTargetListener {
        /**
         * position is helper.layoutPosition read at tap time, so it reflects the row's current
         * place in the list.
         */
        fun choiceIndex(position: Int, paymentMethod: PaymentMethodItemBean)

        /**
         * 详情按钮点击
         * @param desc
         */
        fun choiceDescBtn(desc: String)
    }


    override fun convert(helper: BaseViewHolder, bean: PaymentMethodItemBean) {
        val layout = helper.getView<LinearLayout>(R.id.ll_dpm_payment)
        val selectIcon = helper.getView<ImageView>(R.id.iv_dpm_select)
        val icon = helper.getView<ImageView>(R.id.iv_dpm_icon)
        val title = helper.getView<TextView>(R.id.tv_dpm_title)
        val content = helper.getView<TextView>(R.id.tv_dpm_content)
        val iconList = helper.getView<RecyclerView>(R.id.rv_pm_icon_list)
        val descButton = helper.getView<ImageView>(R.id.iv_desc)

        //在线支付图标
        val logoList: MutableList<String> = ArrayList()

        //选中状态处理 content显示逻辑单独处理
        if (bean.select) {
            // When selected, the description moves from the button into the content text, so the
            // button is always hidden on this branch.
            selectIcon.setImageResource(R.mipmap.allwees_circle_theme_color_check)

            descButton.visibility = View.GONE
            if (!TextUtils.isEmpty(bean.desc)) {
                content.text = bean.desc
                content.visibility = View.VISIBLE
            } else {
                content.visibility = View.GONE
            }

        } else {
            // Unselected rows never show content; the description is reachable only through the
            // button, which appears when desc is non-empty.
            selectIcon.setImageResource(R.mipmap.allwees_circle_gray_default)
            content.visibility = View.GONE
            if (!TextUtils.isEmpty(bean.desc)) {
                descButton.visibility = View.VISIBLE
            } else {
                descButton.visibility = View.GONE
            }
        }

        // No image load is requested for an empty logo.
        if (!TextUtils.isEmpty(bean.logo)) {
            ImageLoader.getInstance().displayOriginalImage(icon, bean.logo, R.mipmap.allwees_ic_default_goods)
        }
        if (!TextUtils.isEmpty(bean.name)) {
            title.text = bean.name
        }

        // logoList stays empty when the check fails, so the nested adapter then has no icons to
        // show.
        if (DataUtil.idNotNull(bean.logos)) {
            iconList.visibility = View.VISIBLE
            logoList.addAll(bean.logos!!)
        }
        // A new layout manager and adapter are created on every bind, using the application
        // context from MyApp.
        iconList.layoutManager = LinearLayoutManager(MyApp.mContext, LinearLayoutManager.HORIZONTAL, false)
        iconList.adapter = DlocalPaymentMethodAdapter.PaymentIconAdapter(logoList)

        // Taps on the already selected row are ignored, so choiceIndex fires only when the
        // selection would change.
        layout.setOnClickListener {
            if (!bean.select) {
                if (mListener != null) {
                    mListener!!.choiceIndex(helper.layoutPosition, bean)
                }
            }
        }
        descButton.setOnClickListener {
            if (!TextUtils.isEmpty(bean.desc)) {
                if (mListener != null) {
                    mListener!!.choiceDescBtn(bean.desc!!)
                }
            }
        }
    }

    /**
     * Accessor pair over the public mListener property; both read and write the same field.
     */
    fun getListener(): SelectTargetListener? {
        return mListener
    }

    fun setListener(listener: SelectTargetListener?) {
        this.mListener = listener
    }


}
