/*
 * Drives a countdown on a TextView: each tick writes the remaining milliseconds formatted by
 * BasisTimesUtils.getStringDownTime, and the view is hidden when the countdown ends.
 */
package com.gartenix.app.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.gartenix.app.utils.BasisTimesUtils

class OrderDownTimer  (private val downTimeView: TextView, private val downTimeL: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        downTimeView.text= BasisTimesUtils.getStringDownTime(millisUntilFinished)
    }

    override fun onFinish() {
        downTimeView.visibility=View.GONE

    }
}
