/*
 * Shows a list of installment plans in a dialog pinned to the bottom of the screen. The
 * constructor creates the dialog with the given cancel flags and calls build, which inflates the
 * layout, sizes the window and wires the close button and the RecyclerView. show then refills the
 * shared installments list, notifies the adapter and displays the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.GoodsDetailInstallmentPlanAdapter
import com.gartenix.app.bean.CartInstallmentPlanBean

class GDetailInstallmentPlanUtil (context: Context,isCancelable:Boolean,isCancelOutside:Boolean) {

   lateinit var mContext:Context
   lateinit var mView: View
   lateinit var mDialog:Dialog
   lateinit var iv_close: ImageView
   lateinit var rv_installment: RecyclerView
   lateinit var mAttributesAdapter: GoodsDetailInstallmentPlanAdapter
   /**
    * The adapter receives this list once in build; afterwards show only changes its contents in
    * place and never reassigns it.
    */
   var installments: MutableList<CartInstallmentPlanBean> = ArrayList()
    init {
        mContext=context
        mDialog= Dialog(context,R.style.BottomDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }

    fun build(){
        mView=LayoutInflater.from(mContext).inflate(R.layout.dialog_gdetail_installment_plan_layout,null)
        mDialog.setContentView(mView)
        var wm= mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var display=wm.defaultDisplay
        var dialogWindow=mDialog.window
        var lp=dialogWindow!!.attributes
        dialogWindow?.setGravity(Gravity.BOTTOM)
        lp.width=display.width
        // Height is 70% of the display, truncated: a 2000 px tall display gives 1400 px.
        lp.height=(display.height*0.7).toInt()
        dialogWindow?.attributes=lp

        iv_close=mView.findViewById(R.id.iv_close)
        rv_installment=mView.findViewById(R.id.rv_installment)
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        rv_installment.layoutManager = LinearLayoutManager(mContext)
        mAttributesAdapter = GoodsDetailInstallmentPlanAdapter(installments)
        rv_installment.adapter = mAttributesAdapter

    }

    /**
     * Any previous plans are cleared first, so an empty list shows an empty sheet. If the dialog
     * is already visible, it is dismissed and shown again with the new data.
     */
    fun show(attributes:List<CartInstallmentPlanBean>){
        installments.clear()
        installments.addAll(attributes)

        if (mDialog.isShowing()) {
            mDialog.dismiss()
        }
        mAttributesAdapter.notifyDataSetChanged()
        mDialog.show()
    }

    fun dismiss(){
        mDialog.dismiss()
    }

    /**
     * Like dismiss, this only hides the dialog; the installments list keeps its last contents.
     */
    fun clear(){
        mDialog.dismiss()
    }
}
