package com.gartenix.app.adapter

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.activity.HolderActivity
import com.gartenix.app.bean.CategoryItem
import com.gartenix.app.bean.HomeAllActivityBean
import com.gartenix.app.bean.HomeNewUserCouponBean
import com.gartenix.app.fragment.home.CategoryController
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment
import com.gartenix.app.utils.HomeTitlesUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.event.RefreshDataEvent
import org.greenrobot.eventbus.EventBus

/**
 * The blocks of the home "Popular" page, one row per block, by item type: 0 categories, 1 activity
 * pits, 2 new-user gifts and coupons, 3 tip, 4 flash sale, 5 deal tabs.
 */
class HomeAllActivityAdapter(data: MutableList<HomeAllActivityBean>?, private val dm: DisplayMetrics) :
    BaseMultiItemQuickAdapter<HomeAllActivityBean, BaseViewHolder>(data) {

    var listener: OnViewItemClickListener? = null

    init {
        addItemType(0, R.layout.item_home_all_list)
        addItemType(1, R.layout.item_home_all_list)
        addItemType(2, R.layout.item_home_all_gift)
        addItemType(3, R.layout.item_home_all_tip)
        addItemType(4, R.layout.item_home_all_list)
        addItemType(5, R.layout.item_home_all_list)
    }

    override fun convert(helper: BaseViewHolder, item: HomeAllActivityBean) {
        when (item.itemType) {
            0 -> bindCategories(helper.getView(R.id.rv_home_all))
            1 -> {
                val rvPits = helper.getView<RecyclerView>(R.id.rv_home_all)
                rvPits.layoutManager = GridLayoutManager(context, 2)
                rvPits.adapter = HomeActivityPitAreaAdapter(item.pits ?: arrayListOf())
            }
            2 -> bindGifts(helper, item)
            4 -> {
                val rvFlash = helper.getView<RecyclerView>(R.id.rv_home_all)
                rvFlash.layoutManager = LinearLayoutManager(context)
                rvFlash.adapter = HomeActivityAreaAdapter(context, item.promotions ?: arrayListOf())
            }
            5 -> {
                val tabs = item.tabs ?: arrayListOf()
                val rvTabs = helper.getView<RecyclerView>(R.id.rv_home_all)
                rvTabs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val tabAdapter = HomeActionCategoryAdapter(tabs)
                if (tabs.isNotEmpty()) {
                    tabAdapter.setCategoryName(tabs[0].title)
                }
                tabAdapter.setOnItemClickListener { _, _, position ->
                    tabAdapter.setCategoryName(tabs[position].title)
                    tabAdapter.notifyDataSetChanged()
                    listener?.onTabClick(position)
                }
                rvTabs.adapter = tabAdapter
            }
        }
    }

    /**
     * The home categories behind an "All" entry: a category opens its goods list, "All" the whole
     * category tree.
     */
    private fun bindCategories(rvCategories: RecyclerView) {
        val categories = ArrayList<CategoryItem>()
        val all = CategoryItem()
        all.itemViewType = -1
        categories.add(all)
        HomeTitlesUtils.getInstance().categoryBean?.let { categories.addAll(it.categories) }
        rvCategories.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val categoryAdapter = ActivityCategoryAdapter(categories, dm)
        categoryAdapter.listener = object : ActivityCategoryAdapter.OperationGetListener {
            override fun oprGet(no: String, position: Int) {
                if (no.isEmpty()) {
                    val dialog = Dialog(context, android.R.style.Theme_Material_Light_NoActionBar)
                    dialog.setContentView(CategoryController(context))
                    dialog.show()
                } else {
                    val bundle = Bundle()
                    bundle.putString("type", no)
                    bundle.putString("name", categories[position].name)
                    HolderActivity.startFragment(context, ClassifyCategoryFragment::class.java, bundle)
                }
            }
        }
        rvCategories.adapter = categoryAdapter
    }

    private fun bindGifts(helper: BaseViewHolder, item: HomeAllActivityBean) {
        val gifts = item.gifts ?: return
        val rvGifts = helper.getView<RecyclerView>(R.id.rv_new_user_gift)
        rvGifts.layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        val giftAdapter = HomeNewUserGiftAdapter(gifts.gifts, dm)
        giftAdapter.setOnItemClickListener { _, _, _ ->
            val event = RefreshDataEvent("EVENT_INNER_APP_DEEPLINK")
            event.data = gifts.appLink
            EventBus.getDefault().post(event)
        }
        rvGifts.adapter = giftAdapter
        val rvCoupons = helper.getView<RecyclerView>(R.id.rv_new_user_coupon)
        rvCoupons.layoutManager = LinearLayoutManager(context)
        rvCoupons.adapter = NewUserCouponAdapter(gifts.coupons)
    }

    /**
     * A coupon row: status 0 can be claimed, 1 is claimed and opens the goods it applies to, 2 is
     * claimed but not valid yet.
     */
    inner class NewUserCouponAdapter(coupons: MutableList<HomeNewUserCouponBean>) :
        BaseQuickAdapter<HomeNewUserCouponBean, BaseViewHolder>(R.layout.item_home_new_user_coupon, coupons) {
        override fun convert(helper: BaseViewHolder, coupon: HomeNewUserCouponBean) {
            helper.setText(R.id.tv_couponName, coupon.name)
            helper.setText(R.id.tv_couponCondition, coupon.applyCondition)
            val tvAction = helper.getView<TextView>(R.id.tv_couponAction)
            tvAction.setText(if (coupon.status == 0) R.string.home_coupon_get else R.string.home_coupon_use)
            tvAction.setOnClickListener {
                when (coupon.status) {
                    0 -> listener?.onCouponClick(coupon.couponUuid)
                    1 -> listener?.onShoppingCouponClick(coupon.couponUuid)
                    else -> listener?.onNotUseCouponClick()
                }
            }
        }
    }

    interface OnViewItemClickListener {
        fun onNotUseCouponClick()
        fun onTabClick(pos: Int)
        fun onCouponClick(UUID: String)
        fun onShoppingCouponClick(url: String)
    }
}
