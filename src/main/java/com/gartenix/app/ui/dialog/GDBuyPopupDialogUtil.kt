/*
 * Builds the dialog from the dialog_buy_popup layout once, from init, so mView and ivGoods are
 * assigned before any public method runs. The dialog's window is pinned to the top and stretched
 * to the display width. lazzyImageUrl fills the goods picture, show opens the dialog, and a tap on
 * the content dismisses it.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.gartenix.app.R
import com.hb.basemodel.image.ImageLoader

/**
 * Top-anchored popup telling that the goods was added to the cart, with the goods' picture.
 */
class GDBuyPopupDialogUtil(context: Context, isCancelable: Boolean, isCancelOutside: Boolean) {

    private val mContext: Context = context
    /**
     * R.style.TopDialog is the dialog's theme; gravity and width are set on the window in build.
     */
    private val mDialog: Dialog = Dialog(context, R.style.TopDialog)
    private lateinit var mView: View
    private lateinit var ivGoods: ImageView

    init {
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    private fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_popup, null)
        mDialog.setContentView(mView)
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The window's attributes get their width here and are then assigned back so that the
        // window applies the change.
        val dialogWindow = mDialog.window!!
        val layoutParams = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.TOP)
        // The default display's width in pixels, so the popup spans the whole screen width.
        layoutParams.width = windowManager.defaultDisplay.width
        dialogWindow.attributes = layoutParams
        ivGoods = mView.findViewById(R.id.iv_buyGoods)
        // Any tap on the content closes the popup, whatever isCancelable and isCancelOutside were
        // set to.
        mView.setOnClickListener { mDialog.dismiss() }
    }

    /**
     * The picture to show next time; it is loaded at once.
     */
    fun lazzyImageUrl(url: String) {
        ImageLoader.getInstance().displayImage(ivGoods, url, R.mipmap.allwees_ic_default_goods)
    }

    fun show() {
        // Calling show again while the popup is open does nothing.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }
}
