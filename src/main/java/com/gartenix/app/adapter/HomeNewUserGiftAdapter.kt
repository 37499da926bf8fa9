/*
 * Builds a four-column grid of new-user gift cards from a mixed list whose items are header,
 * content or footer entries, each picked by the item's own itemType value. The three type keys are
 * tied to their layouts in init, and convert then fills whichever layout the base adapter
 * inflated. Every card's width and image size come from the screen width passed in as
 * DisplayMetrics, so the rows fit the screen. The header and content cards assume their root's
 * layout params are GridLayoutManager ones, so the list has to be shown with a GridLayoutManager.
 */
package com.gartenix.app.adapter

import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.gartenix.app.R
import com.gartenix.app.bean.HomeFreeGiftBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class HomeNewUserGiftAdapter(
    goods: MutableList<HomeFreeGiftBean.GiftItem>?,
    private val dm: DisplayMetrics
) : BaseMultiItemQuickAdapter<HomeFreeGiftBean.GiftItem, BaseViewHolder>(goods) {

    /**
     * item的类型
     */
    private val itemTypeHeader =-1
    /**
     * Type key for ordinary gift cards; the header uses -1 and the footer uses 1, and items must
     * carry one of these three values in itemType.
     */
    private var itemTypeContent=0
    private val itemTypeFooter =1

    /**
     * Each key must be registered with its layout before any row is bound, or the base adapter
     * cannot inflate that item type.
     */
    init {
        addItemType(itemTypeHeader, R.layout.item_new_user_gift_header)
        addItemType(itemTypeContent, R.layout.item_new_user_gift)
        addItemType(itemTypeFooter, R.layout.item_new_user_gift_footer)
    }

    /**
     * Passes straight through to the base class, which maps the item's itemType to the layouts
     * registered in init.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun convert(helper: BaseViewHolder, item: HomeFreeGiftBean.GiftItem) {
        // Takes 46dp of horizontal space off the screen width and splits the rest four ways, for
        // example (1080 - 138) / 4 = 235 px at density 3.
        val itemWidthPx =
            (dm.widthPixels - QMUIDisplayHelper.dp2px(context, 46)) / 4

        // Each branch sets both the card root and its image to the same width, so a recycled view
        // never keeps a size from another row.
        when (item.itemType) {
            itemTypeHeader -> {
                val linearLayout: QMUILinearLayout = helper.getView(R.id.qll_new_user_gift_header)
                val imageView: QMUIRadiusImageView2 = helper.getView(R.id.riv_header)
                val layoutParams4: GridLayoutManager.LayoutParams =
                    linearLayout.layoutParams as GridLayoutManager.LayoutParams
                layoutParams4.width = itemWidthPx
                linearLayout.layoutParams = layoutParams4

                val layoutParams5: LinearLayout.LayoutParams =
                    imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams5.width = itemWidthPx
                // The image is 4:5 in integer arithmetic, for example 235 / 4 * 5 = 58 * 5 = 290
                // px, so the division rounds down before the multiply.
                layoutParams5.height = (itemWidthPx / 4 * 5)
                imageView.layoutParams = layoutParams5
                imageView.setRadius(QMUIDisplayHelper.dp2px(context, 5))
                // With an empty photo URL no load is started, so a recycled view keeps whatever
                // image it showed before.
                if (item.mainPhoto.isNotEmpty()) {
                    ImageLoader.getInstance().displayImage(
                        imageView, item.mainPhoto, R.mipmap.allwees_ic_default_goods
                    )
                }
                helper.setText(R.id.tv_header, item.name)
            }
            itemTypeContent -> {
                val linearLayout: QMUILinearLayout = helper.getView(R.id.qll_new_user_gift)
                val imageView: QMUIRadiusImageView2 = helper.getView(R.id.riv_childGoodsCover)
                val layoutParams4: GridLayoutManager.LayoutParams =
                    linearLayout.layoutParams as GridLayoutManager.LayoutParams
                layoutParams4.width = itemWidthPx
                linearLayout.layoutParams = layoutParams4

                val layoutParams5: LinearLayout.LayoutParams =
                    imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams5.width = itemWidthPx
                layoutParams5.height = (itemWidthPx / 4 * 5)
                imageView.layoutParams = layoutParams5
                imageView.setRadius(QMUIDisplayHelper.dp2px(context, 5))
                if (item.mainPhoto.isNotEmpty()) {
                    ImageLoader.getInstance().displayImage(
                        imageView, item.mainPhoto, R.mipmap.allwees_ic_default_goods
                    )
                }
                // The content card shows only the original price, formatted as HTML by MathUtil.
                helper.setText(R.id.tv_cartPriceRetail,
                    MathUtil.formatPriceHtml(item.priceOrigin))
            }
            itemTypeFooter -> {
                val linearLayout: ConstraintLayout = helper.getView(R.id.qll_new_user_gift_footer)
                val imageView: QMUIRadiusImageView2 = helper.getView(R.id.riv_footer)
                // The footer root is a ConstraintLayout and only its width is changed through the
                // generic params, with no cast. This branch loads no photo and sets no text.
                val layoutParams: ViewGroup.LayoutParams = linearLayout.layoutParams
                layoutParams.width = itemWidthPx
                linearLayout.layoutParams = layoutParams

                val layoutParams3: ConstraintLayout.LayoutParams =
                    imageView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams3.width = itemWidthPx
                layoutParams3.height = (itemWidthPx / 4 * 5)
                imageView.layoutParams = layoutParams3
                imageView.setRadius(QMUIDisplayHelper.dp2px(context, 5))
            }
        }

    }
}
