/*
 * Builds a centred dialog with a month wheel and a year wheel, each backed by a string array.
 * Clicking OK reads the wheels' current positions, maps them back to the same arrays, and passes
 * the two strings to the listener before closing. A tap outside closes the dialog without calling
 * the listener.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.wheelview.WheelView
import com.hb.basemodel.wheelview.adapter.ArrayWheelAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.util.Calendar

/**
 * Picks a card's expiry month and year on two wheels (this year and the next 15) and hands them to
 * the listener on OK, e.g. ("07", "2029").
 */
class ExpireDateSelectDialog(
    private val mContext: Context,
    private val mListener: ExpireDateCallbackListener
) : Dialog(mContext, R.style.transparentFrameWindowStyle) {

    /**
     * Each entry is it + 1 padded to two digits; for example, index 6 gives "07".
     */
    private val months = Array(12) { String.format("%02d", it + 1) }
    /**
     * The years are taken once, when the dialog is built. Index 0 is the current year, and index
     * 15 is fifteen years on.
     */
    private val years = Calendar.getInstance().get(Calendar.YEAR).let { now -> Array(16) { (now + it).toString() } }
    private val wv_month: WheelView
    private val wv_year: WheelView

    init {
        val view = View.inflate(mContext, R.layout.dialog_select_expire_date, null)
        setContentView(view)
        val lp = window!!.attributes
        window!!.setGravity(Gravity.CENTER)
        // The dialog spans 90% of the screen width; on a 1080-pixel-wide screen that is 972
        // pixels.
        lp.width = (QMUIDisplayHelper.getScreenWidth(mContext) * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        onWindowAttributesChanged(lp)
        setCanceledOnTouchOutside(true)
        wv_month = view.findViewById(R.id.wv_expire_month)
        wv_year = view.findViewById(R.id.wv_expire_year)
        wv_month.setViewAdapter(ArrayWheelAdapter(mContext, months))
        wv_year.setViewAdapter(ArrayWheelAdapter(mContext, years))
        wv_month.setVisibleItems(5)
        wv_year.setVisibleItems(5)
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // currentItem is used as an index into the same arrays the adapters display.
            mListener.onOkClick(months[wv_month.currentItem], years[wv_year.currentItem])
            dismiss()
        }
    }

    interface ExpireDateCallbackListener {
        fun onOkClick(month: String, year: String)
    }
}
