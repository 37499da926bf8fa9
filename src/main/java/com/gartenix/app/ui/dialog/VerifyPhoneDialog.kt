/*
 * A modal dialog asks the user to type an SMS verification code sent to a phone number. The
 * constructor creates the Dialog and calls build, which inflates the layout, sizes the window and
 * wires the child views. The caller supplies the behaviour through listener, which must be
 * assigned before the send or confirm buttons are tapped. Send hands off to listener.sendSmsVC,
 * and the caller then drives the 60-second countdown through startTimer. Confirm passes the
 * trimmed code to listener.verifyPhone, and syncData sets the number the dialog displays.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import com.gartenix.app.R
import com.hb.basemodel.utils.ToastUtil
import com.hb.basemodel.view.DelEditView

//输入验证码验证手机
class VerifyPhoneDialog constructor(private val mContext: Context, isCancelable: Boolean, iscancelOutside: Boolean) {
    /**
     * Holds the countdown created by the latest startTimer call; show and clear cancel it.
     */
    lateinit var timer: CountDownTimer
    /**
     * Countdown length of 60,000 ms, which the timer counts down in 1,000 ms ticks.
     */
    private val expire: Long = 60 * 1000
    /**
     * Being lateinit, reading this before it is assigned throws, so the send and confirm clicks
     * need it set first.
     */
    lateinit var listener: RejectCallBack //处理内容回调
    lateinit var mDialog: Dialog
    lateinit var mView: View
    lateinit var mScaleAnima: ScaleAnimation

    private var mTargetNum = ""
    lateinit var tv_pm_targetPhone: TextView
    lateinit var tv_sendVc: TextView
    lateinit var tv_confirmP: TextView ;
    lateinit var et_verifyCode: DelEditView
    lateinit var iv_close_dialogVc: ImageView
    lateinit var tv_notReceiveVerifyCode: TextView

    interface RejectCallBack {
        fun sendSmsVC()
        fun verifyPhone(code: String)
    }


    init {
        // The Dialog must exist before build runs, because build sets the inflated view as its
        // content.
        mDialog = Dialog(mContext, R.style.ScaleDialog)
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(iscancelOutside)
        build()
    }


    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_verify_phone, null)
        mDialog.setContentView(mView)
        val windowManager: WindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val window: Window? = mDialog.getWindow()
        val layoutParams: WindowManager.LayoutParams = window!!.getAttributes()
        window.setGravity(Gravity.CENTER)
        // The width is 80% of the display width, so a 1080 px display gives 864 px; the height
        // takes the full display height.
        var width = (display.width * 0.8).toInt()
        var height = display.height
        layoutParams.width = width
        layoutParams.height = height
        window.setAttributes(layoutParams)
        initChildView()
        initAnim()
    }


    private fun initAnim() {
        // The animation grows the view from 1.0 to 1.2 scale on both axes over 300 ms, plays once
        // and does not keep the final scale.
        mScaleAnima = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            0.5f, 0.5f
        )
        mScaleAnima.setDuration(300)
        mScaleAnima.setFillAfter(false)
        mScaleAnima.setRepeatCount(0)
    }

    private fun initChildView() {
        tv_pm_targetPhone = mView.findViewById<TextView>(R.id.tv_pm_targetPhone)
        tv_sendVc = mView.findViewById<TextView>(R.id.tv_sendVc)
        tv_confirmP = mView.findViewById<TextView>(R.id.tv_confirmP)
        et_verifyCode = mView.findViewById<DelEditView>(R.id.et_verifyCode)
        iv_close_dialogVc = mView.findViewById<ImageView>(R.id.iv_close_dialogVc)
        tv_notReceiveVerifyCode = mView.findViewById<TextView>(R.id.tv_notReceiveVerifyCode)
        //add edit listener
        et_verifyCode.editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                // Spaces and control characters are stripped before counting, so "1234" enables
                // confirm while " 12 " leaves it disabled.
                if (content.trim { it <= ' ' }.length >= 4) {
                    tv_confirmP.isClickable = true
                    tv_confirmP.isSelected = true
                } else {
                    tv_confirmP.isSelected = false
                    tv_confirmP.isClickable = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })


        tv_sendVc.setOnClickListener {
            // The button disables itself at once so repeated taps do not request more codes; only
            // onFinish or show make it clickable again.
            tv_sendVc.isClickable = false
            listener.sendSmsVC()
        }

        tv_confirmP.setOnClickListener {
            var sendContent = et_verifyCode.editText.text.toString()
            // The trimmed text is sent; if nothing remains after trimming, a toast asks for the
            // code instead.
            if (!TextUtils.isEmpty(sendContent.trim { it <= ' ' })) {
                listener.verifyPhone(sendContent.trim { it <= ' ' })
            } else {
                ToastUtil.showToast(mContext.resources.getString(R.string.please_enter_verify_code))
            }
        }


        iv_close_dialogVc.setOnClickListener {
            mDialog.dismiss()
        }

        tv_notReceiveVerifyCode.setOnClickListener {

        }
    }

    fun startTimer() {
        timer = object : CountDownTimer(expire, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 44,999 ms shows as 44s. At 45 seconds
                // or less, about 15 seconds after the start, the "not received" view becomes
                // visible.
                var second = millisUntilFinished / 1000
                if (second <= 45) {
                    tv_notReceiveVerifyCode.visibility = View.VISIBLE
                }
                tv_sendVc.text = "${second}s"
            }

            override fun onFinish() {
                // At the end of the countdown, the button shows the resend text and accepts taps
                // again.
                tv_sendVc.text = mContext.resources.getString(R.string.str_resend)
                tv_sendVc.isClickable = true
            }
        }
        timer.start()
    }


    fun show() {
        //init default data
        tv_sendVc.isClickable = true
        tv_sendVc.text = mContext.resources.getString(R.string.str_send)
        tv_notReceiveVerifyCode.visibility = View.INVISIBLE
        mDialog.show()
        // timer is lateinit and only assigned in startTimer, so show skips the cancel until
        // startTimer has run; after that, show cancels any running countdown so the send button
        // resets to its idle state.
        if (this::timer.isInitialized) timer.cancel()

    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun syncData(phoneNum: String) {
        // The number is stored and displayed as given, with no formatting.
        mTargetNum = phoneNum
        tv_pm_targetPhone.text = mTargetNum
    }

    fun clear() {
        // As in show, the cancel is skipped while startTimer has never run.
        if (this::timer.isInitialized) timer.cancel()
    }

}
