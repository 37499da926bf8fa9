/*
 * Binds category items into a horizontal row where each cell is a quarter of the screen width, so
 * four cells fit across. Three item types share one layout: a placeholder type that is kept
 * invisible but still sized, a header type with a fixed "all" image and label, and a content type
 * with the item's own image and name. Taps on header or content cells call the public listener
 * with the item's no (an empty string for the header) and the adapter position, but only while
 * that item is not selected.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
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
 *    desc   : 分类子选项列表
 */
class ActivityCategoryAdapter(goods: MutableList<CategoryItem>?, private val dm: DisplayMetrics) :
    BaseMultiItemQuickAdapter<CategoryItem, BaseViewHolder>(goods) {

    /*空白占位item*/
    private val itemTypeNull = -2


    /*顶部“全部”item*/
    private val itemTypeHeader = -1

    /*子分类item*/
    private var itemTypeContent = 0


    /**
     * All three types use the same layout, so the cell structure never differs between types and
     * only convert decides what each type shows.
     */
    init {
        addItemType(itemTypeNull, R.layout.item_category_activity_child)
        addItemType(itemTypeHeader, R.layout.item_category_activity_child)
        addItemType(itemTypeContent, R.layout.item_category_activity_child)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Ids equal the adapter position, so an item's id changes when items are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun convert(helper: BaseViewHolder, item: CategoryItem) {
        // Placeholders use INVISIBLE rather than GONE and still get the quarter width, so they
        // keep taking up a slot; the early return skips the click setup, so they ignore taps.
        if (itemTypeNull == item.itemType) {
            helper.itemView.visibility = View.INVISIBLE
            val width = dm.widthPixels / 4
            val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
            params.width = width
            helper.itemView.layoutParams = params
            return
        }
        // Visibility is reset here because a recycled holder may last have shown a placeholder.
        helper.itemView.visibility = View.VISIBLE
        val rlContent =
            helper.getView<RelativeLayout>(R.id.rl_category_thire_level_child)
        val ivGoodsCover = helper.getView<QMUIRadiusImageView2>(R.id.riv_childGoodsCover)
        val tvGoodsName = helper.getView<TextView>(R.id.tv_childGoodsName)
        val icCategory: ImageView =
            helper.getView<ImageView>(R.id.ic_category_bg)
        val rlCategory = helper.getView<RelativeLayout>(R.id.rl_category)
        val paramsChildImg: RelativeLayout.LayoutParams
        val topImgPar: RelativeLayout.LayoutParams


        //动态设置每个item的宽度，使每页显示4个
        val width = dm.widthPixels / 4
        val params2 = helper.itemView.layoutParams as RecyclerView.LayoutParams
        params2.width = width
        helper.itemView.layoutParams = params2
        val params3 = rlContent.layoutParams as RecyclerView.LayoutParams
        params3.width = width
        rlContent.layoutParams = params3
        paramsChildImg = ivGoodsCover.layoutParams as RelativeLayout.LayoutParams
        // Example: on a screen 1080 px wide each cell is 270 px; the cover is a square of 270 px
        // minus 10dp, and the category block below has that same width and two thirds of it as its
        // height.
        paramsChildImg.width = width - QMUIDisplayHelper.dp2px(context, 10)
        paramsChildImg.height = width - QMUIDisplayHelper.dp2px(context, 10)
        ivGoodsCover.layoutParams = paramsChildImg
        ivGoodsCover.setCornerRadius(width - QMUIDisplayHelper.dp2px(context, 5))
        topImgPar = rlCategory.layoutParams as RelativeLayout.LayoutParams
        topImgPar.width = width - QMUIDisplayHelper.dp2px(context, 10)
        topImgPar.height = (width - QMUIDisplayHelper.dp2px(context, 10)) * 2 / 3
        rlCategory.layoutParams = topImgPar
        if (item.select) {
            icCategory.visibility = View.VISIBLE
        } else {
            icCategory.visibility = View.GONE
        }
        if (item.itemType == itemTypeHeader) {
            ivGoodsCover.setImageResource(R.mipmap.ic_feature_category_all)
            val selfStr = context.resources.getString(R.string.home_classify_all)
            tvGoodsName.text = selfStr
            // A tap on the item that is already selected does not call the listener again; the
            // header reports an empty string in place of a no.
            helper.itemView.setOnClickListener {
                if (listener != null) {
                    if (!item.select) {
                        listener!!.oprGet("", helper.layoutPosition)
                    }
                }
            }
        } else if (item.itemType == itemTypeContent) {
            // An empty img or name leaves the image or text unchanged in this bind.
            if (item.img.isNotEmpty()) {
                ImageLoader.getInstance()
                    .displayImage(ivGoodsCover, item.img, R.mipmap.allwees_ic_default_goods)
            }
            if (!TextUtils.isEmpty(item.name)) {
                tvGoodsName.text = item.name
            }
            helper.itemView.setOnClickListener {
                if (listener != null) {
                    if (!item.select) {
                        listener!!.oprGet(item.no, helper.layoutPosition)
                    }
                }
            }
        }
    }

    interface OperationGetListener {
        fun oprGet(no: String, position: Int)
    }

    var listener: OperationGetListener? = null
}
