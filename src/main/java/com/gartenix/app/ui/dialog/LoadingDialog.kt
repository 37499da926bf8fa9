/*
 * A loading dialog with a transparent window background; the back key cancels it, but touching
 * outside does not.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.gartenix.app.R

class LoadingDialog(private val mContext: Context) : Dialog(mContext, R.style.loadingStyle) {

    init {
        initView()
    }

    private fun initView() {
        val dialogWindow = window
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows.
        dialogWindow!!.setBackgroundDrawable(ColorDrawable(0))
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_loading, null)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(view)
    }


}
