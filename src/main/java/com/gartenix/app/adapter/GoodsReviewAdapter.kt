/*
 * Binds product reviews into list rows: a masked reviewer name, star rating, date, optional color
 * and size, review text with a translate toggle, a helpful count with a like button, and up to
 * nine photos in a nested three-column grid. One adapter-wide flag, originalContent, decides
 * whether rows first show the original or the translated text. showOriginalContent changes that
 * flag and rebinds every row, while each row's translate label flips only that row until it is
 * bound again. Like and photo taps go out through CallbackListener, and the adapter never changes
 * a bean itself, so the owner must update the data and refresh.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.ReviewDataBean
import com.gartenix.app.utils.BasisTimesUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.RoundedImageView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * dm supplies the screen width that the nested grid uses to size photo cells, and mContext is used
 * for string and color lookups.
 */
class GoodsReviewAdapter(private val mContext: Context, mData: MutableList<ReviewDataBean.ReviewBean>, private val dm: DisplayMetrics) :
    BaseQuickAdapter<ReviewDataBean.ReviewBean, BaseViewHolder>(R.layout.item_goods_detail_review, mData){

    /**
     * Receives like and photo taps; while it is null, those taps do nothing.
     */
    var listener : CallbackListener?= null
    /**
     * True makes newly bound rows show the original text and false shows the translation; only
     * rows whose two texts differ are affected.
     */
    var originalContent=true

    override fun convert(helper: BaseViewHolder, reviewBean: ReviewDataBean.ReviewBean){
        // 获取控件
        val ivAvatar=helper.getView<RoundedImageView>(R.id.ic_userAvatar)
        val tvUserName=helper.getView<TextView>(R.id.tv_review_name)
        val rbRating=helper.getView<RatingBar>(R.id.rb_review_rating)
        val tvReviewTime=helper.getView<TextView>(R.id.tv_review_time)
        val tvReviewColor=helper.getView<TextView>(R.id.tv_review_color)
        val tvReviewSize=helper.getView<TextView>(R.id.tv_review_size)
        val tvReviewContent=helper.getView<TextView>(R.id.tv_review_content)
        val llReviewLike=helper.getView<LinearLayout>(R.id.ll_review_like)
        val tvReviewLike=helper.getView<TextView>(R.id.tv_review_like)
        val ivReviewLike=helper.getView<ImageView>(R.id.ic_review_like)
        val tvTranslate= helper.getView<TextView>(R.id.tv_translate)

        // 设置控件内容
        if(!TextUtils.isEmpty(reviewBean.userAvatar)){ ImageLoader.getInstance().displayImage(ivAvatar,reviewBean.userAvatar, R.mipmap.me_account_ic)}
        // Keeps only the first and last characters around three asterisks, so "Sample" becomes
        // "S***e" and a one-letter name "K" becomes "K***K".
        tvUserName.setText("${reviewBean.userName.substring(0,1)}***${reviewBean.userName.substring(reviewBean.userName.length -1)}")
        rbRating.rating= reviewBean.rating.toFloat()
        tvReviewTime.setText(BasisTimesUtils.getStringTimeOfMDY(reviewBean.createdAt))
        tvReviewColor.visibility=if(reviewBean.color.isNotEmpty())android.view.View.VISIBLE else android.view.View.GONE
        tvReviewSize.visibility=if(reviewBean.size.isNotEmpty())android.view.View.VISIBLE else android.view.View.GONE
        tvReviewColor.setText("${mContext.resources.getString(R.string.goods_detail_color)}: ${reviewBean.color}")
        tvReviewSize.setText("${mContext.resources.getString(R.string.goods_detail_size)}: ${reviewBean.size}")

        if(reviewBean.text.isNotEmpty()){
            // The translate label appears only when there is text and its translation differs;
            // otherwise the original text is shown and the label is hidden.
            if(reviewBean.text!=reviewBean.textTrans){
                tvTranslate.visibility=View.VISIBLE
                if(originalContent) {
                    tvReviewContent.setText(reviewBean.text)
                    tvTranslate.setText(mContext.resources.getString(R.string.translate_str))
                }
                else{
                    tvReviewContent.setText(reviewBean.textTrans)
                    tvTranslate.setText(mContext.resources.getString(R.string.show_original_str))
                }
            }else{
                tvReviewContent.setText(reviewBean.text)
                tvTranslate.visibility=View.GONE
            }
        }else{
            tvReviewContent.setText(reviewBean.text)
            tvTranslate.visibility=View.GONE
        }
        // The row toggle checks what is currently displayed rather than originalContent, so it
        // flips from whatever state the bind left. The choice is lost when the row is rebound,
        // because bind reapplies the adapter-wide flag.
        tvTranslate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?){
                if(tvReviewContent.text.toString()==reviewBean.text){
                    tvReviewContent.setText(reviewBean.textTrans)
                    tvTranslate.setText(mContext.resources.getString(R.string.show_original_str))
                }else{
                    tvReviewContent.setText(reviewBean.text)
                    tvTranslate.setText(mContext.resources.getString(R.string.translate_str))
                }
            }
        })

        if(reviewBean.liked){
            ivReviewLike.setImageResource(R.mipmap.ic_like_select)
            ivReviewLike.imageTintList=android.content.res.ColorStateList.valueOf(mContext.resources.getColor(R.color.theme_color))

        }else{
            ivReviewLike.setImageResource(R.mipmap.ic_like_unselect)
            ivReviewLike.imageTintList=android.content.res.ColorStateList.valueOf(mContext.resources.getColor(R.color.color_87))
        }
        tvReviewLike.setText("${mContext.resources.getString(R.string.review_helpful)} (${reviewBean.likes})")
        if(reviewBean.photos.isNotEmpty()){
            // Photo URLs are comma separated, and more than nine are cut to the first nine. The
            // grid is only set up when photos exist, and is cleared otherwise.
            val photos= ArrayList(listOf(*reviewBean.photos.split(",").toTypedArray()))
            var listPhotos=if(photos.size>9) photos.subList(0,9) else photos
            val rvReviewPhotos=helper.getView<RecyclerView>(R.id.rv_review_img)
            // A new layout manager and nested adapter are built on every bind, so a recycled row
            // never keeps the photos of a previous review.
            rvReviewPhotos.layoutManager= GridLayoutManager(mContext,3)
            rvReviewPhotos.adapter=GoodsReviewImageAdapter(listPhotos)
        }else{
            helper.getView<RecyclerView>(R.id.rv_review_img).adapter=null
        }

        llReviewLike.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?){
                // Sends the opposite of the current liked state with the review id and row
                // position. The bean is not changed here, so the icon and count stay the same
                // until the owner updates the data and rebinds.
                listener?.setLiked(liked = !reviewBean.liked, reviewId = reviewBean.id,position = helper.position)
            }
        })

    }

    /**
     * Switches all rows at once between original and translated text by storing the flag and
     * rebinding the whole list. This also discards any per-row toggles.
     */
    fun showOriginalContent(mOriginalContent: Boolean){
        this.originalContent=mOriginalContent
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that cells can read dm for sizing and the outer listener for taps.
     */
    internal inner class GoodsReviewImageAdapter(val mData: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gd_review_photos, mData) {
        override fun convert(helper: BaseViewHolder, image: String) {
            //获取控件并设置点击事件
            val llReviewPhoto=helper.getView<LinearLayout>(R.id.ll_review_photo)
            var layoutParams=llReviewPhoto.layoutParams as GridLayoutManager.LayoutParams
            // Each cell is square, with sides a third of the screen width minus 30dp. On a 1080px
            // screen at density 3, 30dp is 90px, so each side is (1080 - 90) / 3 = 330px.
            layoutParams.width=(dm.widthPixels-QMUIDisplayHelper.dp2px(context,30))/3
            layoutParams.height=(dm.widthPixels-QMUIDisplayHelper.dp2px(context,30))/3
            llReviewPhoto.layoutParams=layoutParams
            // Empty entries, such as the one a trailing comma yields after splitting, skip loading
            // and keep whatever the cell view already shows.
            if(!TextUtils.isEmpty(image)) {
                ImageLoader.getInstance().displayImage(helper.getView(R.id.qriv_photo),image, R.mipmap.allwees_ic_default_goods)
            }
            helper.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(listener!=null){
                        // Passes the whole shown photo list, at most nine entries, together with
                        // the tapped cell's index.
                        listener!!.photoClick(mData,helper.position)
                    }
                }
            })
        }
    }

    /**
     * Implemented by whatever owns this adapter; the adapter only reports taps and leaves all data
     * changes to it.
     */
    interface CallbackListener {

        fun setLiked(liked: Boolean, reviewId: String, position: Int)

        fun photoClick(data: MutableList<String>, position: Int)
    }
}
