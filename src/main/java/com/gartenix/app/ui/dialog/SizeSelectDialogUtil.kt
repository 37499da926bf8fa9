/*
 * Shows a bottom-anchored dialog that lists size strings in a RecyclerView and reports the tapped
 * row's position to an IReceiveListener. The constructor sets the cancel behavior and calls
 * build(), which inflates the layout, stretches the window to the display width and attaches one
 * GoodsSizeAdapter over mSizeData. Each show() refills mSizeData, passes the current selection to
 * the adapter and opens the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.GoodsSizeAdapter

class SizeSelectDialogUtil(
    context: Context,
    isCancelable: Boolean,
    isCancelOutside: Boolean
) {

    var mSizeData: MutableList<String> = ArrayList()
    lateinit var mView: View
    lateinit var mContext: Context
    lateinit var mDialog: Dialog
    lateinit var rlv_size: RecyclerView
    lateinit var tv_cancel: TextView
    /**
     * Nothing here assigns this, so callers must set it before any row is tapped, or the click
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: IReceiveListener
    private var mSizeAdapter: GoodsSizeAdapter? = null

    init {
        mContext = context
        mDialog = Dialog(context, R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_size_select, null)
        mDialog.setContentView(mView)

        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay as Display
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        lp.width = display.width
        rlv_size = mView.findViewById(R.id.rlv_size)
        tv_cancel = mView.findViewById(R.id.tv_cancel)
        tv_cancel.setOnClickListener { dismiss()}
        rlv_size.layoutManager = LinearLayoutManager(mContext)
        // The adapter and its click listener are created only on the first build(), so a repeated
        // build() reuses them rather than registering a second listener.
        if (null == mSizeAdapter) {
            mSizeAdapter = GoodsSizeAdapter(mContext, mSizeData)
            rlv_size.adapter = mSizeAdapter
            mSizeAdapter!!.setOnItemClickListener { _, _, position ->
                mListener.sureReceive(position)
            }
        }
        mSizeAdapter?.notifyDataSetChanged()
    }



    fun show(sizeList: MutableList<String>, selectSize: String) {
        // An open dialog is closed first, then reopened below with the refreshed list.
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        // The list is refilled in place, keeping the same instance that build() passed to the
        // adapter.
        this.mSizeData.clear()
        this.mSizeData.addAll(sizeList)
        mSizeAdapter?.setSelectSize(selectSize)
        mSizeAdapter?.notifyDataSetChanged()
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    interface IReceiveListener {
        fun sureReceive(value: Int)
    }

    fun clear() {
        mDialog.dismiss()
    }
}
