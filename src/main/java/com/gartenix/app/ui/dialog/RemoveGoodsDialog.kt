/*
 * Builds a centered, non-cancelable confirmation dialog that shows a goods image, a hint and two
 * buttons, and passes button taps to a caller-supplied listener. The constructor stores its
 * arguments, creates the Dialog and calls build, which inflates the layout, sets the window width
 * and then binds the widgets in initWidget. mListener is lateinit and is read only inside the
 * click handlers, so it must be assigned before either button is tapped. The caller then uses
 * show, and dismiss or clear, to open and close it.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.gartenix.app.R
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * type picks the texts in initWidget: 0 for removing from the cart, 1 for moving to the wishlist.
 */
class RemoveGoodsDialog(context: Context, imageStr: String, type: Int = 0) {
    lateinit var mDialog: Dialog
    lateinit var mContext: Context
    lateinit var mView: View
    var mType: Int = 0
    var imageStr = ""

    lateinit var iv_close: ImageView
    lateinit var tv_remove_content: TextView
    lateinit var iv_remove_goods: QMUIRadiusImageView2
    lateinit var btn_remove_goods_sure: QMUIRoundButton
    lateinit var btn_remove_goods_save: QMUIRoundButton

    //得到回调的接口
    lateinit var mListener: IReceiveListener

    interface IReceiveListener {
        fun sureReceive()
        fun saveToWishlist()
    }

    init {
        this.mContext = context
        mDialog = Dialog(context)
        this.imageStr = imageStr
        this.mType = type

        // The back key and touches outside do not close the dialog, so only iv_close or the
        // caller's dismiss or clear can close it.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        build()
    }

    /**
     * 创建Dialog
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_remove_goods, null)
        mDialog.setContentView(mView)

        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = manager.defaultDisplay
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)
        // Width is 80% of the display width, truncated; for example, 1080 px gives 864.
        lp.width = (d.width * 0.8).toInt()
        initWidget()
    }

    private fun initWidget() {
        iv_close = mView.findViewById(R.id.iv_close)
        iv_remove_goods = mView.findViewById(R.id.iv_remove_goods)
        btn_remove_goods_sure = mView.findViewById(R.id.btn_remove_goods_sure)
        btn_remove_goods_save = mView.findViewById(R.id.btn_remove_goods_save)
        tv_remove_content = mView.findViewById(R.id.tv_remove_content)

        // With an empty imageStr the loader is not called and the layout's own image stays.
        if (!TextUtils.isEmpty(imageStr)) {
            iv_remove_goods.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageLoader.getInstance().displayImage(
                iv_remove_goods,
                imageStr,
                R.mipmap.allwees_ic_default_goods
            )
        }
        // Any type other than 0 or 1 keeps the texts defined in the layout.
        when (mType) {
            0 -> {
                tv_remove_content.text = mContext.resources.getString(R.string.remove_cart_goods_hint)
                btn_remove_goods_sure.text = mContext.resources.getString(R.string.remove)
                btn_remove_goods_save.text = mContext.resources.getString(R.string.str_save_to_wishlist)
            }
            1 -> {
                tv_remove_content.text = mContext.resources.getString(R.string.move_to_wishlist_hint)
                btn_remove_goods_sure.text = mContext.resources.getString(R.string.str_confirm)
                btn_remove_goods_save.text = mContext.resources.getString(R.string.str_cancel)
            }
        }

        iv_close.setOnClickListener { dismiss() }
        // Neither button dismisses the dialog itself; the listener has to do it if needed.
        btn_remove_goods_sure.setOnClickListener {
            mListener.sureReceive()
        }
        btn_remove_goods_save.setOnClickListener {
            mListener.saveToWishlist()
        }
    }

    /**
     * 取消弹窗
     */
    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Same effect as dismiss.
     */
    fun clear() {
        mDialog.dismiss()
    }

    fun show() {
        mDialog.show()
    }

}
