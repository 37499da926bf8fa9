/*
 * Builds a centered daily sign-in bonus dialog that shows either a cash reward or a coupon reward.
 * The constructor creates the Dialog and applies the cancel flags, then build inflates the layout,
 * stretches the window to the display width, binds the child views and prepares a scale animation.
 * Callers then pass a sign-in bean to show, which fills one of two panels and opens the dialog.
 * The close, confirm and shop-now views all end in dismiss.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.DailyBonusSignInBean
import com.gartenix.app.utils.LocaleUtil
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * isCancelable controls back-key cancelling and iscancelOutside controls cancelling by a tap
 * outside the window; both are applied before the content is built.
 */
class DailyBonusUtil constructor(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    private val mDialog: Dialog?
    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    lateinit var dialog_daily_bonus_cash_ll:LinearLayout
    lateinit var iv_close:ImageView
    lateinit var dialog_db_cash:TextView
    lateinit var tv_content:TextView
    lateinit var dialog_daily_bonus_confirm:QMUIRoundButton
    lateinit var dialog_daily_bonus_coupon_ll:LinearLayout
    lateinit var tv_cash:TextView
    lateinit var tv_currency:TextView
    lateinit var dialog_db_dis:TextView
    lateinit var dialog_daily_bonus_invalid:TextView
    lateinit var tv_shop_now:TextView

    init {
        // The Dialog must exist before build runs, because build calls mDialog!! and reads its
        // window.
        mDialog=Dialog(mContext,R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }

    fun build() {
        //Custom Dialog
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_daily_bonus,null)
        // The content view is set before the window attributes are read, so the width change below
        // applies to the window that holds this layout.
        mDialog!!.setContentView(mView)
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The display width becomes the dialog width, so the dialog spans the full screen
        // horizontally while staying vertically centered.
        val d = wm.defaultDisplay // get Screen Size
        //Get the dialog's window
        val dialogWindow = mDialog.window

        //Get the layout parameters of the dialog window
        val lp = dialogWindow!!.attributes

        //This sets the position of the dialog window
        dialogWindow.setGravity(Gravity.CENTER)

        //Set the width of the window to the full width of the mobile
        lp.width = d.width

        //The lp parameter acts on the dialog window
        dialogWindow.attributes = lp
        // The child views can only be looked up after mView has been inflated above; every
        // lateinit view field is assigned here.
        initChildView()
        initAnim()
    }

    /**
     * Initialize the animation
     */
    private fun initAnim() {
        // Scales from 1x to 1.2x on both axes.
        mScaleAnima = ScaleAnimation(1f, 1.2f, 1f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        // Because fillAfter is false, the view returns to its normal size when the 300 ms
        // animation ends.
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        dialog_daily_bonus_cash_ll = mView.findViewById(R.id.dialog_daily_bonus_cash_ll)
        iv_close =mView.findViewById(R.id.iv_close)
        dialog_db_cash = mView.findViewById(R.id.dialog_db_cash)
        tv_content = mView.findViewById(R.id.tv_content)
        dialog_daily_bonus_confirm = mView.findViewById(R.id.dialog_daily_bonus_confirm)


        dialog_daily_bonus_coupon_ll = mView.findViewById(R.id.dialog_daily_bonus_coupon_ll)
        tv_cash = mView.findViewById(R.id.tv_cash)
        tv_currency = mView.findViewById(R.id.tv_currency)
        dialog_db_dis = mView.findViewById(R.id.dialog_db_dis)
        dialog_daily_bonus_invalid = mView.findViewById(R.id.dialog_daily_bonus_invalid)
        tv_shop_now = mView.findViewById(R.id.tv_shop_now)

        // Each of the three listeners only dismisses the dialog and passes no result back to the
        // caller.
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })



        dialog_daily_bonus_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })


        tv_shop_now.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                dismiss()
            }
        })
    }






    /**
     * dialog Dismiss
     */
    fun dismiss() {
        mDialog?.dismiss()
    }

    /**
     * dialog Show
     */
    fun show(signInBean: DailyBonusSignInBean) {
        // An empty coupon deduct amount selects the cash panel; any other value selects the coupon
        // panel, and the unused panel is set to GONE so it takes no space.
        if(signInBean.coupon.deductAmt.isEmpty()){
            dialog_daily_bonus_cash_ll.visibility=View.VISIBLE
            dialog_daily_bonus_coupon_ll.visibility=View.GONE
            dialog_db_cash.text="+"+signInBean.cashAmt
            val string = mContext.resources.getString(R.string.daily_bonus_cash)
            tv_content.text=String.format(string,signInBean.cashAmt)
        }else{
            dialog_daily_bonus_cash_ll.visibility=View.GONE
            dialog_daily_bonus_coupon_ll.visibility=View.VISIBLE
            tv_cash.text=signInBean.coupon.deductAmt
            tv_currency.text=LocaleUtil.getInstance().symbol
            dialog_db_dis.text=signInBean.coupon.applyTo
            // Seconds are turned into hours. For example, 172800 gives 48, which is over 24, so
            // the text shows 2 days. For 86400 the result is exactly 24, which fails the strict
            // test, so the text shows 24 hours.
            var time=signInBean.coupon.duration/3600

            var string = mContext.resources.getString(R.string.daily_bonus_daily_coupon_invalid)
            if(time>24){
                time/= 24
                val string_day = mContext.resources.getString(R.string.daily_bonus_daily_coupon_invalid_day)
                dialog_daily_bonus_invalid.text=String.format(string,time.toString()+" "+string_day)
            }else{
                val string_hour = mContext.resources.getString(R.string.daily_bonus_daily_coupon_invalid_hour)
                dialog_daily_bonus_invalid.text=String.format(string,time.toString()+" "+string_hour)
            }

        }
        // The isShowing check lets show be called again on an open dialog to refresh its texts
        // without calling Dialog.show a second time.
        if (mDialog != null && !mDialog.isShowing) {
            mDialog.show()
        }
    }
}
