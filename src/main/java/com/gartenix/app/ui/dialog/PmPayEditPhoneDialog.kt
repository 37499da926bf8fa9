/*
 * Shows a centered dialog for editing a phone number whose prefix, up to and including ")", is
 * displayed separately and cannot be edited. The constructor inflates the layout, sizes the window
 * and wires the buttons. syncData then splits the current number and fills the views. On confirm,
 * the typed number is checked for emptiness and format. An unchanged number just closes the
 * dialog; a changed one goes to listener.sureEdit with the prefix prepended.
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
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.utils.StringCheckUtils
import com.hb.basemodel.utils.ToastUtil
import com.hb.basemodel.view.DelEditView

class PmPayEditPhoneDialog(private val mContext: Context) {


    var listener: CallbackEditPhoneListener? = null
    private val mDialog: Dialog = Dialog(mContext, R.style.ScaleDialog)
    /**
     * Number part loaded by syncData, compared on confirm to detect that nothing changed.
     */
    private var mTargetNum = ""
    private var areaNumStr = ""
    private var phoneNumStr = ""

    init {
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pm_edit_phone, null)
        mDialog.setContentView(mView)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val display = windowManager.defaultDisplay
        val window = mDialog.window

        val lp = window!!.attributes

        window.setGravity(Gravity.CENTER)
        // Dialog takes 80% of the display width, e.g. 864 px on a 1080 px screen.
        lp.width = (display.width * 0.8).toInt() //设置宽度
        lp.height = display.height
        window.attributes = lp

        //初始化vc
        initChildView()
        initAnim() //初始化zoom动画
    }

    lateinit var mScaleAnima: ScaleAnimation
    lateinit var mView: View
    lateinit var iv_close_dialogVc: ImageView
    lateinit var et_edit_phone: DelEditView
    lateinit var tv_area_num: TextView
    lateinit var tv_confirmP: TextView
    lateinit var tv_cancel: TextView

    /**
     * 初始化zoom动画
     */
    private fun initAnim() {
        mScaleAnima = ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 0.5f, 0.5f)
        mScaleAnima.duration = 300
        mScaleAnima.fillAfter = false
        mScaleAnima.repeatCount = 0
    }

    private fun initChildView() {
        iv_close_dialogVc = mView.findViewById(R.id.iv_close_dialogVc)
        et_edit_phone = mView.findViewById(R.id.et_edit_phone)
        tv_area_num = mView.findViewById(R.id.tv_area_num)
        tv_confirmP = mView.findViewById(R.id.tv_confirmP)
        tv_cancel = mView.findViewById(R.id.tv_cancel)

        tv_confirmP.setOnClickListener {
            // Trimming drops every leading and trailing char up to space, so whitespace and
            // control chars are ignored.
            val mPhoneNum = et_edit_phone.editText.text.toString().trim { it <= ' ' }
            if (mPhoneNum.isEmpty()) {
                ToastUtil.showToast(mContext.resources.getString(R.string.str_input_warn))
                return@setOnClickListener
            }
            if (!StringCheckUtils.validateMobilePhone(mPhoneNum)) {
                ToastUtil.showToast(mContext.resources.getString(R.string.phone_number_9))
                return@setOnClickListener
            }
            if (mPhoneNum == mTargetNum) {
                mDialog.dismiss()
            } else {
                // This path leaves the dialog open.
                listener?.sureEdit(areaNumStr + mPhoneNum)
            }
        }
        iv_close_dialogVc.setOnClickListener { mDialog.dismiss() }
        tv_cancel.setOnClickListener { mDialog.dismiss() }
    }

    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun syncData(phoneNum: String) {
        // For "(86)13800000000" the prefix is "(86)" and the number is "13800000000". Without ")",
        // indexOf gives -1, so the prefix is empty and the whole string becomes the number.
        areaNumStr = phoneNum.substring(0, phoneNum.indexOf(")") + 1)
        phoneNumStr = phoneNum.substring(areaNumStr.length)
        mTargetNum = phoneNumStr
        tv_area_num.text = areaNumStr
        et_edit_phone.editText.setText(phoneNumStr)
    }

    interface CallbackEditPhoneListener {
        fun sureEdit(mPhoneNum: String)
    }

}
