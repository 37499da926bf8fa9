package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.wheelview.OnWheelChangedListener
import com.hb.basemodel.wheelview.WheelView
import com.hb.basemodel.wheelview.adapter.ArrayWheelAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Dialog that lets the user pick an installment count from a wheel and hands the chosen value to
 * the listener when OK is pressed.
 */
class InstallmentSelectDialog(
    private val mContext: Context,
    private val mWheelClickListener: InstallmentCallbackListener
) : Dialog(mContext, R.style.transparentFrameWindowStyle), OnWheelChangedListener, View.OnClickListener {

    private val installment_selectCount: WheelView
    private val area_tv_ok: TextView

    /**
     * All installment data
     */
    private val installment = arrayOf("1", "3", "6", "9", "12")

    // The current view
    private val view: View

    init {
        // Get the view of the selection period
        view = View.inflate(mContext, R.layout.dialog_select_installment, null)
        setContentView(view)

        // Set the window
        val window = window!!
        window.setWindowAnimations(R.style.Dialog_animstyle) // Set the window style
        val lp = window.attributes
        window.setGravity(Gravity.CENTER) // Set the dialog box to display the middle
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        lp.x = 0 // The horizontal displacement of the new location
        // Vertical offset is set to the full display height; with centre gravity the window
        // manager keeps the dialog on screen, so it still shows in the middle.
        lp.y = windowManager.defaultDisplay.height // The vertical displacement of the new location
        lp.width = (QMUIDisplayHelper.getScreenWidth(this.context) * 0.9).toInt() // Width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // Height
        // Pushes the edited attributes to the window; without this the width and offsets above are
        // not applied.
        onWindowAttributesChanged(lp)

        // Set can click outside, cancel
        setCanceledOnTouchOutside(true)

        // Get the Installments wheel
        installment_selectCount = view.findViewById(R.id.installment_selectCount)
        // Get the complete button
        area_tv_ok = view.findViewById(R.id.tv_ok)
        initView()
    }

    private fun initView() {
        // Set the wheel adapter
        val installmentAdapter: ArrayWheelAdapter<String> =
            ArrayWheelAdapter<String>(mContext, installment)
        installment_selectCount.addChangingListener(this)
        installment_selectCount.setViewAdapter(installmentAdapter)
        // Starts the wheel on the first entry, so pressing OK without scrolling returns "1".
        installmentAdapter.setCurrentItem(0)

        // Set the number of items displayed by the wheel
        installment_selectCount.setVisibleItems(5)
        // Add a click event
        area_tv_ok.setOnClickListener(this)
    }

    /**
     * Changes are not tracked here; the value is read only when OK is clicked.
     */
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ok -> {
                //返回选中值
                val installment = installment[installment_selectCount.currentItem]
                mWheelClickListener.onOkClick(installment)
                dismiss()
            }
        }
    }

    interface InstallmentCallbackListener {
        // The callback when the button is clicked
        fun onOkClick(installment: String?)
    }
}
