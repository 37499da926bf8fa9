/*
 * Binds the rows of an account menu in a RecyclerView through BaseQuickAdapter. Each
 * AccountItemBean is drawn either as a section title or as a content row. Holders are reused, so
 * convert first resets every optional view to a default state. It then picks a row variant by
 * comparing the bean's name with localized string resources. The country, language, currency and
 * version rows fill their right-hand views from values in SPManager, and the country flag is
 * loaded through Glide and cropped.
 */
package com.gartenix.app.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.bean.AccountItemBean
import com.gartenix.app.utils.CheckVersionUtil
import com.gartenix.app.utils.ImageCropUtils
import com.gartenix.app.utils.LocaleUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.utils.AppUtils
import com.hb.basemodel.utils.SPManager

/**
 * The row layout is fixed to item_account_function, and both the title and content variants live
 * in it, switched by visibility.
 */
class AccountAdapter : BaseQuickAdapter<AccountItemBean, BaseViewHolder> {

    /**
     * The list may be null and is passed straight to BaseQuickAdapter, which holds it from then
     * on.
     */
    constructor(mData: MutableList<AccountItemBean>?) : super(R.layout.item_account_function, mData)

    /**
     * Called for each bound row; views that a variant changes are reset first, so a reused holder
     * does not keep the previous row's spacer, gravity or arrow.
     */
    override fun convert(helper: BaseViewHolder, bean: AccountItemBean) {
        // The spacer is hidden by default, and only the sign-out row turns it back on.
        val spaceView = helper.getView<View>(R.id.item_account_space)
        spaceView.visibility = View.GONE

        if (bean.isTitle) {
            helper.getView<View>(R.id.item_account_content).visibility = View.GONE
            helper.getView<View>(R.id.item_account_title).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.item_account_title).text = bean.name
        } else {
            helper.getView<View>(R.id.item_account_title).visibility = View.GONE
            val contentView = helper.getView<LinearLayout>(R.id.item_account_content)
            contentView.visibility = View.VISIBLE
            contentView.setBackgroundColor(context.resources.getColor(R.color.white))

            val iconView = helper.getView<ImageView>(R.id.item_account_icon)
            val nameView = helper.getView<TextView>(R.id.item_account_name)
            val rightTextView = helper.getView<TextView>(R.id.item_account_right_tv)
            val rightImageView = helper.getView<ImageView>(R.id.item_account_right_iv)
            val rightWrapView = helper.getView<ImageView>(R.id.item_account_right_wrap)
            val rightArrowView = helper.getView<ImageView>(R.id.item_account_right_arrow)
            val contentChildView = helper.getView<LinearLayout>(R.id.item_account_content_child)
            // Vertical centering is restored here because the sign-out branch switches the child
            // to full centering.
            contentChildView.gravity = Gravity.CENTER_VERTICAL

            // The default right side shows only the arrow, and each matched row below turns on
            // what it needs.
            rightImageView.visibility = View.GONE
            rightTextView.visibility = View.GONE
            rightArrowView.visibility = View.VISIBLE
            rightWrapView.visibility = View.GONE

            // A null icon leaves whatever image the reused ImageView already held.
            bean.icon?.let {
                iconView.setImageResource(it)
            }
            nameView.text = bean.name

            // Rows are told apart by their displayed text, so a name that matches none of these
            // strings keeps the defaults.
            when (bean.name) {
                context.resources.getString(R.string.account_country) -> {
                    // 国家
                    rightImageView.visibility = View.VISIBLE
                    // An empty saved URL skips the network load and shows the cropped fallback
                    // flag straight away.
                    val countryImageStr = SPManager.sGetString("SP_COUNTRY_IMAGE_URL")
                    if (countryImageStr.isNotEmpty()){
                        Glide.with(context).load(countryImageStr).addListener(object :
                            RequestListener<Drawable> {
                            // On failure the cropped fallback flag is shown, and returning false
                            // leaves the rest of the failure handling to Glide.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                rightImageView.setImageBitmap(ImageCropUtils.getCropCountryFlag())
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The cast exposes the bitmap for cropping, so it needs the loaded
                                // drawable to be a BitmapDrawable.
                                resource as BitmapDrawable
                                val cropCountryBitmap = ImageCropUtils.getCropCountryBitmap(resource.bitmap)
                                rightImageView.setImageBitmap(cropCountryBitmap)
                                return false
                            }
                        }).into(rightImageView)
                    }else{
                        rightImageView.setImageBitmap(ImageCropUtils.getCropCountryFlag())
                    }
                }
                context.resources.getString(R.string.account_language) -> {
                    // 语言
                    rightTextView.visibility = View.VISIBLE
                    rightTextView.setTextColor(context.resources.getColor(R.color.color_333))
                    val languages =
                        context.resources.getStringArray(R.array.language_items)
                    // Maps the current language code to an index into language_items: "en" gives
                    // 0, "pt" gives 1, "es" gives 2, and any other code falls back to 0. The array
                    // must therefore hold at least three entries in that order.
                    when (LocaleUtil.getInstance().language) {
                        "en" -> {
                            rightTextView.text = languages[0]
                        }
                        "pt" -> {
                            rightTextView.text = languages[1]
                        }
                        "es" -> {
                            rightTextView.text = languages[2]
                        }
                        else -> {
                            rightTextView.text = languages[0]
                        }
                    }
                }
                context.resources.getString(R.string.account_currency) -> {
                    // 货币
                    rightTextView.visibility = View.VISIBLE
                    // Shows the stored currency symbol as it is, so an empty stored value gives an
                    // empty label.
                    rightTextView.text = SPManager.sGetString("SP_LOCALE_SYMBOL")
                    rightTextView.setTextColor(context.resources.getColor(R.color.color_f5a300))
                }
                context.resources.getString(R.string.account_version) -> {
                    // 版本号
                    rightArrowView.visibility = View.GONE
                    rightTextView.visibility = View.VISIBLE
                    rightTextView.text = AppUtils.getVersionName(context)
                    val SP_LatestVersion = SPManager.sGetString("SP_LATEST_VERSION")
                    // With no stored latest version, the version is shown in grey. Otherwise
                    // CheckVersionUtil decides between the new-version badge with darker text and
                    // the plain grey text.
                    if (SP_LatestVersion.isNullOrEmpty()) {
                        // 没有版本更新信息
                        rightTextView.setTextColor(context.resources.getColor(R.color.color_999))
                    } else {
                        // 有版本更新信息
                        if (CheckVersionUtil.isNeedUpdate(context, SP_LatestVersion)) {
                            // 有新版本
                            rightWrapView.visibility = View.VISIBLE
                            rightWrapView.setImageResource(R.mipmap.account_new_version_ic)
                            rightTextView.setTextColor(context.resources.getColor(R.color.color_333))
                        } else {
                            rightTextView.setTextColor(context.resources.getColor(R.color.color_999))
                        }
                    }
                }
                context.resources.getString(R.string.account_sign_out) -> {
                    // 登出
                    contentChildView.gravity = Gravity.CENTER
                    rightArrowView.visibility = View.GONE
                    spaceView.visibility = View.VISIBLE
                }
            }

        }
    }


}
