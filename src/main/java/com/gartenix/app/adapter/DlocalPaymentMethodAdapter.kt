/*
 * Builds a sticky, foldable list of payment methods, with one header per group and one row per
 * method, on the QMUI section adapter. Each header shows the group name, up to three method logos
 * in a horizontal strip, and an arrow that shows whether the group is folded. Tapping the header
 * or any of its logos folds or unfolds the group through the base adapter's toggleFold. Tapping a
 * method row that is not already selected reports the section index, the section and the item
 * index to the listener in mListener. The rows only show the `select` flag they are given, so the
 * listener must update the beans and refresh the list for a new choice to appear.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.MyApp
import com.gartenix.app.R
import com.gartenix.app.bean.DlocalPaymentMethodBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter

/**
 * The constructor flag is passed unchanged to the QMUI base adapter.
 */
class DlocalPaymentMethodAdapter(removeSectionTitleIfOnlyOneSection: Boolean) : QMUIDefaultStickySectionAdapter<DlocalPaymentMethodBean, PaymentMethodItemBean>(removeSectionTitleIfOnlyOneSection) {

    /**
     * Holds the receiver for method picks and may be null, in which case taps on method rows do
     * nothing.
     */
    var mListener: SelectTargetListener? = null


    fun getListener(): SelectTargetListener? {
        return mListener
    }

    fun setListener(listener: SelectTargetListener?) {
        this.mListener = listener
    }

    override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_payment_method_group, viewGroup, false)
        return QMUIStickySectionAdapter.ViewHolder(view)
    }

    override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): QMUIStickySectionAdapter.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_payment_method_item, viewGroup, false)
        return QMUIStickySectionAdapter.ViewHolder(view)
    }

    override fun onBindSectionHeader(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: QMUISection<DlocalPaymentMethodBean, PaymentMethodItemBean>) {
        val groupLayout = holder.itemView.findViewById<LinearLayout>(R.id.ll_dpm_group)
        val name = holder.itemView.findViewById<TextView>(R.id.iv_dpm_name)
        val rightArrow = holder.itemView.findViewById<ImageView>(R.id.iv_dpm_right_arrow)
        // This nested RecyclerView holds the logo strip and gets a new layout manager and adapter
        // on every bind.
        val logoRv = holder.itemView.findViewById<RecyclerView>(R.id.rv_pm_icon_list)

        val iconArray = ArrayList<String>()
        if (section.itemCount > 0) {
            // show at most the first three logos
            val index = if (section.itemCount > 2) {
                3
            } else {
                section.itemCount
            }
            for (childIndex in 0 until index) {
                val pmBean = section.getItemAt(childIndex)
                pmBean.logo?.let {
                    iconArray.add(it)
                }
            }
        }
        // The layout manager is built from the application context in MyApp rather than from the
        // view's context.
        logoRv.layoutManager = LinearLayoutManager(MyApp.mContext, RecyclerView.HORIZONTAL, false)
        val paymentAdapter = PaymentIconAdapter(iconArray)
        logoRv.adapter = paymentAdapter

        // Taps on a logo fold or unfold the group, the same as taps on the header row below, so
        // the strip does not take the click for itself.
        paymentAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A sticky-header holder uses the position it was bound with. A normal header asks
                // for its live adapter position at tap time, so the value stays correct after rows
                // above it are added or removed.
                val adapterPosition = if (holder.isForStickyHeader) {
                    position
                } else {
                    holder.getAdapterPosition()
                }
                toggleFold(adapterPosition, false)
            }
        })

        // If the group name is empty, the text view is not changed.
        if (!TextUtils.isEmpty(section.header.groupName)) {
            name.text = section.header.groupName
        }

        // The arrow points right (0°) while the group is folded and down (90°) while it is open.
        rightArrow.rotation = if (section.isFold) 0f else 90f

        groupLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val adapterPosition = if (holder.isForStickyHeader) {
                    position
                } else {
                    holder.getAdapterPosition()
                }
                toggleFold(adapterPosition, false)
            }
        })
    }

    override fun onBindSectionItem(holder: QMUIStickySectionAdapter.ViewHolder, position: Int, section: QMUISection<DlocalPaymentMethodBean, PaymentMethodItemBean>, itemIndex: Int) {
        val paymentLayout = holder.itemView.findViewById<LinearLayout>(R.id.ll_dpm_payment)
        val selected = holder.itemView.findViewById<ImageView>(R.id.iv_dpm_select)

        val logo = holder.itemView.findViewById<ImageView>(R.id.iv_dpm_icon)
        val title = holder.itemView.findViewById<TextView>(R.id.tv_dpm_title)
        val content = holder.itemView.findViewById<TextView>(R.id.tv_dpm_content)

        // The check icon comes only from the bean's `select` flag. Nothing in this adapter changes
        // that flag.
        if (section.getItemAt(itemIndex).select) {
            selected.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            selected.setImageResource(R.mipmap.allwees_circle_gray_default)
        }
        // When the logo URL is empty no image load starts, and the view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(section.getItemAt(itemIndex).logo)) {
            ImageLoader.getInstance().displayOriginalImage(logo, section.getItemAt(itemIndex).logo, R.mipmap.allwees_ic_default_goods)
        }
        if (!TextUtils.isEmpty(section.getItemAt(itemIndex).name)) {
            title.text = section.getItemAt(itemIndex).name
        }
        // The description line is hidden with GONE when it is empty, so the row shrinks to the
        // title alone.
        if (!TextUtils.isEmpty(section.getItemAt(itemIndex).desc)) {
            content.text = section.getItemAt(itemIndex).desc
            content.visibility = View.VISIBLE
        } else {
            content.visibility = View.GONE
        }

        paymentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Tapping a row that is already selected sends nothing. The section index comes
                // from the position captured at bind time, converted by getSectionIndex.
                if (!section.getItemAt(itemIndex).select) {
                    mListener?.choiceIndex(getSectionIndex(position), section, itemIndex)
                }
            }
        })

    }

    /**
     * 选择回调
     */
    interface SelectTargetListener {
        fun choiceIndex(position: Int, section: QMUISection<DlocalPaymentMethodBean, PaymentMethodItemBean>, itemIndex: Int)
    }

    /**
     * A plain list of logo URLs. Each cell loads the full-size image with the generic goods
     * placeholder, and empty URLs are skipped.
     */
    class PaymentIconAdapter(mData: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_payment_icon, mData) {
        override fun convert(helper: BaseViewHolder, bean: String) {
            val iconIv = helper.getView<ImageView>(R.id.iv_payment_icon)
            if (!TextUtils.isEmpty(bean)) {
                ImageLoader.getInstance().displayOriginalImage(iconIv, bean, R.mipmap.allwees_ic_default_goods)
            }

        }

    }


}
