/*
 * Renders a grid of order item thumbnails, each forced to a square a quarter of the screen width
 * minus 10dp, with an "x" quantity label. mData is the list actually shown, while mOldData is
 * consulted only for its size. When mOldData holds more than four items, the cell at position 3
 * shows the more marker. The parent RecyclerView must use GridLayoutManager, because convert casts
 * the row's layout params to GridLayoutManager.LayoutParams.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.gartenix.app.R
import com.gartenix.app.bean.PaymentGoodsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class PmGoodsAdapter(private val mContext: Context, mData: MutableList<PaymentGoodsBean>, private val mOldData: List<PaymentGoodsBean>,private val dm: DisplayMetrics) : BaseQuickAdapter<PaymentGoodsBean, BaseViewHolder>(R.layout.item_pm_goods, mData) {

    private var mSize = 0

    override fun convert(helper: BaseViewHolder, item: PaymentGoodsBean) {
        val mLayoutParams: ConstraintLayout = helper.getView(R.id.cl_pm_goods);
        val cover: QMUIRadiusImageView2 = helper.getView(R.id.riv_childGoodsCover)
        cover.scaleType = ImageView.ScaleType.FIT_CENTER;
        val buyNum: TextView = helper.getView<TextView>(R.id.tv_buyNum)
        // The cast throws ClassCastException under any other layout manager. Sizing example:
        // widthPixels 1080 and 10dp at density 3 gives 30px, so (1080 - 30) / 4 = 262px for both
        // width and height.
        var LayoutParams: GridLayoutManager.LayoutParams =
                mLayoutParams.getLayoutParams() as GridLayoutManager.LayoutParams
        LayoutParams.width = (dm.widthPixels - QMUIDisplayHelper.dp2px(mContext, 10)) / 4
        LayoutParams.height = (dm.widthPixels - QMUIDisplayHelper.dp2px(mContext, 10)) / 4
        mLayoutParams.setLayoutParams(LayoutParams)

        // Position 3 is the fourth cell. With seven items in mOldData it gets the more marker;
        // with exactly four, no cell does.
        if (mOldData.size > 4 && helper.getPosition() == 3) {
            helper.getView<View>(R.id.tv_more).visibility=View.VISIBLE
        } else {
            helper.getView<View>(R.id.tv_more).visibility=View.GONE
        }

        val s=item.photosStr
        if (!TextUtils.isEmpty(s)) {
            ImageLoader.getInstance().displayImage(cover, s, R.mipmap.allwees_ic_default_goods)
        }
        // For example, quantity 2 displays as x2.
        buyNum.text = "x${item.quantity}"
    }

}
