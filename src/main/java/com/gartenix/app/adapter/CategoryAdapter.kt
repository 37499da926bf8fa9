/*
 * Shows the full category tree as nested lists. Each top-level row holds a vertical list of its
 * second-level children, and each child holds a three-column grid of third-level items. Tapping a
 * third-level item logs its name and opens the category listing screen. Every bind of a row builds
 * a fresh layout manager and adapter for its inner list, so the inner data always comes from the
 * item being bound.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment
import com.gartenix.app.utils.AppsEventUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.utils.DataUtil

/**
 * mContext is shared with the inner adapters, which use it to start the listing screen.
 */
class CategoryAdapter(val mContext: Context, data: MutableList<CategoryAllBean.CategoryItem>, private val languageType: String) : BaseQuickAdapter<CategoryAllBean.CategoryItem, BaseViewHolder>(R.layout.item_category_goods, data) {
    override fun convert(helper: BaseViewHolder, categoryItem: CategoryAllBean.CategoryItem) {
        val rlvCategory = helper.getView<RecyclerView>(R.id.rlv_categoryGoods)
        rlvCategory.layoutManager = LinearLayoutManager(mContext)
        // When there are no children the previous row's adapter is removed, so a recycled row
        // shows no stale children.
        if (DataUtil.idNotNull(categoryItem.children)) {
            val adapter = ItemKindsGoodsAdapter(categoryItem.children)
            rlvCategory.adapter = adapter
        } else {
            rlvCategory.adapter = null
        }
    }

    /**
     * Binds one second-level category: its name and a grid of its third-level children.
     */
    inner class ItemKindsGoodsAdapter(goods: MutableList<CategoryAllBean.CategoryChildItem>) : BaseQuickAdapter<CategoryAllBean.CategoryChildItem, BaseViewHolder>(R.layout.item_category_second_level_child, goods) {
        override fun convert(helper: BaseViewHolder, item: CategoryAllBean.CategoryChildItem) {
            val rlvSecondChildCategory = helper.getView<RecyclerView>(R.id.rlv_secondChildCategory)
            // The grid always has three columns, whatever the number of children.
            rlvSecondChildCategory.layoutManager = GridLayoutManager(context, 3)
            if (DataUtil.idNotNull(item.children)) {
                val adapter = ThreeItemKindsGoodsAdapter(item.children)
                rlvSecondChildCategory.adapter = adapter
            } else {
                rlvSecondChildCategory.adapter = null
            }
            if (!TextUtils.isEmpty(item.name)) {
                helper.setText(R.id.tv_categoryChildName, item.name)
            }
        }

    }

    /**
     * Binds one third-level category tile with its image, name and tap action.
     */
    inner class ThreeItemKindsGoodsAdapter(goods: MutableList<CategoryAllBean.CategoryThireLevelChildItem>) : BaseQuickAdapter<CategoryAllBean.CategoryThireLevelChildItem, BaseViewHolder>(R.layout.item_category_thire_level_child, goods) {
        override fun convert(helper: BaseViewHolder, item: CategoryAllBean.CategoryThireLevelChildItem) {
            if (!TextUtils.isEmpty(item.img)) {
                ImageLoader.getInstance().displayImage(helper.getView<ImageView>(R.id.riv_childGoodsCover), item.img, R.mipmap.allwees_ic_default_goods)
            }
            if (!TextUtils.isEmpty(item.name)) {
                helper.setText(R.id.tv_childGoodsName, item.name)
            }

            // The listing screen receives the category's no under the "type" key together with its
            // name.
            helper.itemView.setOnClickListener {
                AppsEventUtils.logListViewEvent(item.name)
                val bundle = Bundle()
                bundle.putString("type", item.no)
                bundle.putString("name", item.name)
                HolderActivity.startFragment(mContext, ClassifyCategoryFragment::class.java, bundle)
            }
        }
    }
}
