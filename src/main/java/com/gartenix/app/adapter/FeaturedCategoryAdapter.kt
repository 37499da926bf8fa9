/*
 * Lays out a row of category choices as fixed-width cells, each with a round cover image and a
 * name. Item type -2 is an invisible spacer, -1 is the "all" entry, and 0 is a real sub-category.
 * All three use the same cell layout. Selected items get a theme-colored border and text. Tapping
 * an unselected cell reports a category number and the cell's current layout position to an
 * OperationGetListener, which is expected to update the selection.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.bean.CategoryItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * Feature, Sub-category
 */
class FeaturedCategoryAdapter(goods: MutableList<CategoryItem>?, private val dm: DisplayMetrics) :
        BaseMultiItemQuickAdapter<CategoryItem, BaseViewHolder>(goods) {
    /**
     * Spacer items stay in the layout but are drawn INVISIBLE, so they keep their space in the
     * grid.
     */
    private val itemTypeNull: Int = -2
    /**
     * This type sends an empty category number when tapped.
     */
    private val itemTypeHeader: Int = -1
    private var itemTypeContent: Int = 0

    /**
     * Every type is registered to the same layout, so the item type changes only how a cell is
     * filled, not its view.
     */
    init {
        addItemType(itemTypeNull,R.layout.item_category_thire_level_child)
        addItemType(itemTypeHeader,R.layout.item_category_thire_level_child)
        addItemType(itemTypeContent, R.layout.item_category_thire_level_child)
    }

    private var listener : OperationGetListener? = null

    //getter
    fun getListener(): OperationGetListener? {
        return listener
    }

    //setter
    fun setListener(listener: OperationGetListener?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: CategoryItem) {

        // INVISIBLE is used rather than GONE so the spacer still takes a cell's width. Spacers get
        // no click listener in this method.
        if (itemTypeNull == item.itemType) {
            helper.itemView.visibility = View.INVISIBLE
        } else {
            helper.itemView.visibility = View.VISIBLE
            val relativeLayout: RelativeLayout = helper.getView(R.id.rl_category_thire_level_child)
            val lp = relativeLayout.layoutParams as RecyclerView.LayoutParams
            // Each cell is one fifth of the screen width after taking off 30dp. For example, on a
            // 1080 px wide screen at density 3, 30dp is 90 px, so each cell is (1080 − 90) / 5 =
            // 198 px.
            val width = (dm.widthPixels - QMUIDisplayHelper.dp2px(context, 30)).div(5)
            lp.width = width
            relativeLayout.layoutParams = lp
            //Radius
            val ivCover: QMUIRadiusImageView2 = helper.getView(R.id.riv_childGoodsCover)
            val tvName: TextView = helper.getView(R.id.tv_childGoodsName)
            // Unselected cells use a transparent border color, so selection is shown by color
            // alone and the layout does not shift.
            if (item.select){
                ivCover.setBorderColor(context.resources.getColor(R.color.theme_color))
                tvName.setTextColor(context.resources.getColor(R.color.theme_color))

            }else {
                ivCover.setBorderColor(context.resources.getColor(R.color.translate))
                tvName.setTextColor(context.resources.getColor(R.color.color_333))
            }

            when (item.itemType) {
                itemTypeHeader ->{
                    ivCover.setImageResource(R.mipmap.ic_feature_category_all)
                    val all = context.resources.getString(R.string.home_classify_all)
                    tvName.text = all

                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A tap on the "all" cell sends an empty category number, and only
                            // when that cell is not already selected.
                            if (listener != null && !item.select) {
                                listener?.oprGet("",helper.layoutPosition) //不选中
                            }
                        }
                    })
                }

                itemTypeContent ->{
                    // A cover URL that is not empty is loaded with the goods placeholder, and an
                    // empty one shows the placeholder directly.
                    if (item.img.isNotEmpty()) {
                        ImageLoader.getInstance().displayImage(ivCover,item.img,R.mipmap.allwees_ic_default_goods)
                    } else {
                        ivCover.setImageResource(R.mipmap.allwees_ic_default_goods)
                    }
                    if (!TextUtils.isEmpty(item.name)) {
                        tvName.text = item.name
                    }

                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The layout position is read when the cell is tapped, not when it is
                            // bound. The item number is sent only if the item is not already
                            // selected.
                            if (listener != null && !item.select) {
                                listener?.oprGet(item.no,helper.layoutPosition) //不选中
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Item ids are just the positions, so an id follows the slot and not the category placed in
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface OperationGetListener {
        fun oprGet(no: String,position: Int) //选择回调
    }
}
