/*
 * A bottom dialog that splits a coupon list into usable and unusable coupons and shows each group
 * as a page under a two-tab strip. onCreateView inflates the layout and builds the tabs, then
 * setData fills both lists and builds one PmCouponSelectFragment page per tab title. setData must
 * run after onCreateView, because initViewSprite writes to vp_pm_coupon, which is only assigned
 * there. Each page gets its coupons as serialized JSON in its arguments, along with the promo code
 * and its tab index.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.gartenix.app.R
import com.gartenix.app.adapter.BaseFragmentAdapter2
import com.gartenix.app.bean.HomeActionCouponBean
import com.gartenix.app.fragment.pay.PmCouponSelectFragment
import com.gartenix.app.ui.TranslatePageTransformer
import com.hb.basemodel.utils.JsonUtils
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

class PmCouponSelectDialogUtil() :
    DialogFragment() {

    // 声明
    lateinit var iv_close: ImageView
    lateinit var tb_pm_coupon: QMUITabSegment
    lateinit var vp_pm_coupon: ViewPager
    lateinit var mView: View

    private val mFragments: MutableList<QMUIFragment> = ArrayList()
    private lateinit var mAdapter: BaseFragmentAdapter2
    /**
     * The order sets the page order: index 0 gets couponAvailableList and index 1 gets
     * couponNotAvailableList in initViewSprite.
     */
    private val titles = arrayOf("Available", "Not Available")

    var couponList = mutableListOf<HomeActionCouponBean>()
    var couponAvailableList = mutableListOf<HomeActionCouponBean>()
    var couponNotAvailableList = mutableListOf<HomeActionCouponBean>()

    lateinit var mContext: Context

    lateinit var mFragmentManager: FragmentManager

    private var mPromoCode = ""

    /**
     * Stores the context and manager for later use; onAttach fills mContext only when it was not
     * set here, as when the dialog is created through the no-argument constructor.
     */
    constructor(context: Context, fragmentManager: FragmentManager) : this() {
        mContext = context
        mFragmentManager = fragmentManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!this::mContext.isInitialized) {
            mContext = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {//初始化view
        val view = inflater.inflate(R.layout.dialog_pm_coupon_select, container, false)
        dialog?.setCanceledOnTouchOutside(true) // 外部点击取消
        dialog?.setCancelable(true) //可以用“返回键”取消

        iv_close = view.findViewById(R.id.iv_close)
        tb_pm_coupon = view.findViewById(R.id.tb_pm_coupon)
        vp_pm_coupon = view.findViewById(R.id.vp_pm_coupon)

        iv_close.setOnClickListener {
            dismiss()
        }

        initTabSegment()

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the constructor's context (or the attached one when re-created) and the animation
        // style rather than the default dialog theme.
        return Dialog(mContext, R.style.Dialog_animstyle)
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog exists, so it can size its window: it is pinned to the bottom at
        // full width, and on a 2000 px tall screen the height is 2000 × 0.7 = 1400 px.
        dialog?.apply {
            window!!.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, //设置宽度
                    (QMUIDisplayHelper.getScreenHeight(mContext) * 0.7).toInt()//设置高度
                )
            }
        }
    }

    /**
     * A non-empty argument replaces couponList, but the split below reads the argument itself, so
     * an empty argument leaves both tab lists empty while couponList keeps its old contents.
     */
    fun setData(couponList: MutableList<HomeActionCouponBean>, promoCode:String)
    {
        if (couponList.isNotEmpty())
        {
            this.couponList = couponList
        }
        mPromoCode = promoCode

        // Clearing first keeps a repeated call from adding the same coupons again.
        couponAvailableList.clear()
        couponNotAvailableList.clear()

        // Sorts by the usable flag; for example, coupons flagged true, false, true give two
        // available coupons and one unavailable coupon.
        couponList.map {
            if (it.usable)
            {
                couponAvailableList.add(it)
            }
            else
            {
                couponNotAvailableList.add(it)
            }
        }
        initViewSprite()
    }

    /**
     * Closes the underlying dialog directly; clear does the same.
     */
    override fun dismiss() {
        dialog?.dismiss()
    }

    fun clear() {
        dialog?.dismiss()
    }

    private fun initTabSegment() {
        val builder: QMUITabBuilder = tb_pm_coupon.tabBuilder()
        builder.setTypeface(null, Typeface.DEFAULT)
        // The text size arguments are 14 dp for normal tabs and 16 dp for the selected tab, so the
        // selected title grows as well as darkens.
        builder.setSelectColor(mContext.resources.getColor(R.color.color_333))
            .setNormalColor(mContext.resources.getColor(R.color.color_999))
            .setTextSize(
                QMUIDisplayHelper.dp2px(mContext, 14),
                QMUIDisplayHelper.dp2px(mContext, 16)
            )
            .setDynamicChangeIconColor(false)
            .skinChangeWithTintColor(false)
        // Adds one tab per title, which matches the two pages that initViewSprite builds.
        for (title in titles) {
            val tab: QMUITab = builder.build(mContext)
            tab.text = title
            tb_pm_coupon.addTab(tab)
        }

        val space = QMUIDisplayHelper.dp2px(mContext, 16)

        val indicatorDrawable =
            ContextCompat.getDrawable(mContext, R.drawable.bg_indicator)!!
        tb_pm_coupon.setIndicator(
            QMUITabIndicator(
                indicatorDrawable,
                false,
                true,
                R.attr.qmui_indictor_color
            )
        )
        tb_pm_coupon.setMode(QMUIBasicTabSegment.MODE_FIXED)
        tb_pm_coupon.setItemSpaceInScrollMode(space)
        tb_pm_coupon.addOnTabSelectedListener(object :
            QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })
        // Passing false keeps the tab titles set above instead of taking titles from the pager
        // adapter.
        tb_pm_coupon.setupWithViewPager(vp_pm_coupon, false)
    }

    private fun initViewSprite() {
        // The list is rebuilt and a new adapter is set on every setData call, so earlier pages are
        // dropped rather than updated.
        mFragments.clear()
        val size = titles.size
        for (i in 0 until size) {
            if (i == 0)
            {
                val pageFragment = Bundle()
                pageFragment.putInt("type", i)
                pageFragment.putString("promoCode", mPromoCode)
                // The page receives its coupons as a JSON string rather than the objects
                // themselves, so the page holds a snapshot taken at this call.
                pageFragment.putString("couponList", JsonUtils.serialize(couponAvailableList))
                val mPageFragment: QMUIFragment = PmCouponSelectFragment.newInstance(pageFragment)
                mFragments.add(mPageFragment)
            }
            else
            {
                val pageFragment = Bundle()
                pageFragment.putInt("type", i)
                pageFragment.putString("promoCode", mPromoCode)
                pageFragment.putString("couponList", JsonUtils.serialize(couponNotAvailableList))
                val mPageFragment: QMUIFragment = PmCouponSelectFragment.newInstance(pageFragment)
                mFragments.add(mPageFragment)
            }
        }
        mAdapter =
            BaseFragmentAdapter2(
                    childFragmentManager,
                    mFragments
                )
        vp_pm_coupon.adapter = mAdapter
        vp_pm_coupon.setPageTransformer(true, TranslatePageTransformer())
    }
}
