/*
 * Builds a bottom-anchored freight dialog once at construction and refills it from a goods detail
 * bean on each show call. The constructor sets the cancel behaviour and then calls build, which
 * inflates the layout, binds the views and fills in the country name. show writes the current
 * freight, an optional struck-through original freight and the description, then opens the dialog.
 * dismiss and clear both only close it.
 */
package com.gartenix.app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.utils.LocaleUtil
import com.gartenix.app.utils.MathUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class LogisticsDialogUtil(context: Context, isCancelable: Boolean, isCancelOutside: Boolean) {
    lateinit var mContext: Context
    lateinit var mDialog: Dialog

    lateinit var mView: View
    lateinit var qmui_confirm: QMUIRoundButton
    lateinit var tv_freight: TextView
    lateinit var tv_country_name: TextView
    lateinit var tv_freight_original: TextView
    lateinit var tv_desc: TextView

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_logistics_layout, null)
        mDialog.setContentView(mView)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION") val display = windowManager.defaultDisplay

        val dialogWindow = mDialog.window!!
        val layoutParams = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        // Width is the screen width in pixels, read through the deprecated defaultDisplay.
        layoutParams.width = display.width // 设置对话框宽度为屏幕宽度

        //        加载布局
        qmui_confirm = mView.findViewById(R.id.qmui_confirm)
        tv_freight = mView.findViewById(R.id.tv_freight)
        tv_country_name = mView.findViewById(R.id.tv_country_name)
        tv_freight_original = mView.findViewById(R.id.tv_freight_original)
        tv_desc = mView.findViewById(R.id.tv_desc)


        qmui_confirm.setChangeAlphaWhenPress(true)
        // This assignment replaces all of the view's other paint flags with strike-through only.
        tv_freight_original.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // Read once at build time, so the country text stays the same for the life of this
        // instance.
        val countryInfos = LocaleUtil.getInstance().countryName

        tv_country_name.text = countryInfos

    }

    @SuppressLint("SetTextI18n")
    fun show(mGoodsInfoBase: GoodsDetailInfoBean) {
        // An open dialog is closed first, so the call below reopens it with the new values.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        tv_freight.text = MathUtil.formatPrice(mGoodsInfoBase.freight.present)
        val freightOriginal = mGoodsInfoBase.freight.original
        // Exact comparison: an original of 0.0 hides the view, while 12.5 shows it through
        // formatPrice.
        if(freightOriginal!=0.0){
            tv_freight_original.visibility = View.VISIBLE
            tv_freight_original.text = MathUtil.formatPrice(freightOriginal)
        }else{
            tv_freight_original.visibility = View.GONE
        }

        tv_desc.text = mGoodsInfoBase.freight.desc


        // Set again on each show, replacing the previous listener.
        qmui_confirm.setOnClickListener { mDialog.dismiss() }

        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Does the same as dismiss, and the instance can still be shown again.
     */
    fun clear() {
        mDialog.dismiss()
    }
}
