/*
 * Binds the rows of an account-security list in a RecyclerView through BaseQuickAdapter, choosing
 * one of four layouts from the bean's type code. Types 0 and 1 are hint lines in the same view
 * with different backgrounds, and type 2 is a section title. Type 3 is an item row whose
 * right-hand label depends on isPwd and verified. Each branch sets the visibility of all three row
 * sections, so a reused holder shows only the current variant.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.bean.AccountSecurityItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Colors and strings are read through mContext, which is given at construction.
 */
class AccountSecurityAdapter(private val mContext: Context, mData: MutableList<AccountSecurityItemBean>?) :
    BaseQuickAdapter<AccountSecurityItemBean, BaseViewHolder>(R.layout.item_account_security, mData) {

    override fun convert(helper: BaseViewHolder, bean: AccountSecurityItemBean) {
        // A type outside 0 to 3 changes nothing, so a reused holder keeps the previous row's views
        // and text.
        when (bean.type) {
            0 -> {
                // 标题+提示
                helper.getView<View>(R.id.item_account_security_title_hint).visibility = View.VISIBLE
                helper.getView<View>(R.id.item_account_security_title).visibility = View.GONE
                helper.getView<View>(R.id.item_account_security_content).visibility = View.GONE

                val hintView: TextView = helper.getView(R.id.item_account_security_title_hint)
                hintView.text = bean.content
                // The green background sets type 0 hints apart from the white plain hints of type
                // 1.
                hintView.setBackgroundColor(mContext.resources.getColor(R.color.color_dff1da))
            }
            1 -> {
                // 提示文字
                helper.getView<View>(R.id.item_account_security_title_hint).visibility = View.VISIBLE
                helper.getView<View>(R.id.item_account_security_title).visibility = View.GONE
                helper.getView<View>(R.id.item_account_security_content).visibility = View.GONE

                val hintView: TextView = helper.getView(R.id.item_account_security_title_hint)
                hintView.text = bean.content
                hintView.setBackgroundColor(mContext.resources.getColor(R.color.white))
            }
            2 -> {
                // 标题
                helper.getView<View>(R.id.item_account_security_title_hint).visibility = View.GONE
                helper.getView<View>(R.id.item_account_security_title).visibility = View.VISIBLE
                helper.getView<View>(R.id.item_account_security_content).visibility = View.GONE

                helper.getView<TextView>(R.id.item_account_security_title).text = bean.name
            }
            3 -> {
                // 内容
                helper.getView<View>(R.id.item_account_security_title_hint).visibility = View.GONE
                helper.getView<View>(R.id.item_account_security_title).visibility = View.GONE
                helper.getView<View>(R.id.item_account_security_content).visibility = View.VISIBLE

                val contentView: LinearLayout = helper.getView(R.id.item_account_security_content)
                contentView.visibility = View.VISIBLE
                contentView.setBackgroundColor(mContext.resources.getColor(R.color.white))

                val iconView: ImageView = helper.getView(R.id.item_account_security_icon)
                val nameView: TextView = helper.getView(R.id.item_account_security_name)
                val rightTextView: TextView = helper.getView(R.id.item_account_security_right_tv)
                val rightImageView: ImageView = helper.getView(R.id.item_account_security_right_iv)
                val arrowView: ImageView = helper.getView(R.id.item_account_security_right_arrow)
                rightImageView.visibility = View.GONE
                arrowView.visibility = View.VISIBLE

                // A missing icon hides the icon view, so no image from a previous row is left
                // showing.
                bean.icon?.let {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(it)
                } ?: run { iconView.visibility = View.GONE }
                nameView.text = bean.name

                // Password rows offer "change password" once verified and "set password"
                // otherwise, always in grey. verified must be non-null for every type 3 row,
                // because !! throws on null.
                if (bean.isPwd) {
                    // 设置密码
                    rightTextView.setTextColor(mContext.resources.getColor(R.color.color_999))
                    if (bean.verified!!) {
                        rightTextView.text = mContext.resources.getString(R.string.account_change_ps)
                    } else {
                        rightTextView.text = mContext.resources.getString(R.string.set_password)
                    }
                } else {
                    // Other rows show the darker "verified" label when verified and the grey
                    // "verification" prompt when not.
                    if (bean.verified!!){
                        rightTextView.setTextColor(mContext.resources.getColor(R.color.color_333))
                        rightTextView.text = mContext.resources.getString(R.string.verified)
                    }else{
                        rightTextView.setTextColor(mContext.resources.getColor(R.color.color_999))
                        rightTextView.text = mContext.resources.getString(R.string.verification)
                    }
                }
            }
        }
    }

}
