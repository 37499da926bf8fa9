/*
 * Lets the user pick a gender from a wheel filled with a string-array resource, confirming or
 * cancelling with two buttons. The constructor that takes a listener inflates the layout, centres
 * the window at full width and then runs initView before initData. The wheel's change listener
 * keeps the selected index and text in sync. Pressing OK passes both values to the listener and
 * closes the dialog.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.gartenix.app.R
import com.hb.basemodel.wheelview.OnWheelChangedListener
import com.hb.basemodel.wheelview.WheelView
import com.hb.basemodel.wheelview.adapter.ArrayWheelAdapter

class GenderSelectDialog : Dialog, View.OnClickListener {
    lateinit var mContext: Context
    /**
     * Together with mSelectGender, this holds the current wheel position; it starts at 0 to match
     * the first entry set in initData.
     */
    private var mSelectGenderIndex = 0
    lateinit var mGender: Array<String>
    lateinit var mSelectGender: String
    lateinit var mGenderAdapter: ArrayWheelAdapter<String>
    private var mWheelClickLitener: ISelectGenderListener? = null
    lateinit var view: View
    lateinit var wv_select_gender: WheelView
    lateinit var area_tv_ok: TextView
    lateinit var area_tv_cancel: TextView
    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, R.style.transparentFrameWindowStyle) {}
    constructor(context: Context?, listener: ISelectGenderListener?) : super(context!!, R.style.transparentFrameWindowStyle) {
        mContext=context!!
        mWheelClickLitener = listener
        view = View.inflate(context, R.layout.dialog_select_gender, null)
        setContentView(view)

        //set window params
        val window = window!!
        window.setWindowAnimations(R.style.Dialog_animstyle)
        val params = window.attributes
        window.setGravity(Gravity.CENTER)
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        params.x = 0

        params.y = wm.defaultDisplay.height
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The edited attributes are handed back through onWindowAttributesChanged so the window
        // uses full width and wrap-content height.
        onWindowAttributesChanged(params)
        setCanceledOnTouchOutside(true)
        // The order matters because initData sets the adapter on wv_select_gender, which initView
        // looks up. Reversing the calls would access an uninitialized lateinit property and throw.
        initView()
        initData()
    }

    fun initData() {

        mGender= mContext.getResources().getStringArray(R.array.up_gender)
        // This default is what the listener receives if OK is pressed without scrolling: the first
        // entry with index 0. An empty array would make this line throw.
        mSelectGender = mGender[0]
        mGenderAdapter = ArrayWheelAdapter(mContext, mGender)
        wv_select_gender.viewAdapter = mGenderAdapter

        wv_select_gender.currentItem = 0


        wv_select_gender.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                //更新当前的索引
                mSelectGenderIndex = newValue
                // newValue indexes mGender directly; moving the wheel to the second row stores
                // index 1 and mGender[1].
                mSelectGender = mGender[newValue]
            }
        })

    }



    private fun initView() {

        wv_select_gender = view.findViewById(R.id.wv_select_gender)

        area_tv_ok = view.findViewById(R.id.tv_ok)
        area_tv_cancel = view.findViewById(R.id.tv_cancel)
        area_tv_ok.setOnClickListener(this)
        area_tv_cancel.setOnClickListener(this)

    }
    interface ISelectGenderListener {
        fun sure(sureGender: String?,genderIndex:Int)
    }
    /**
     * OK reports the selection and then dismisses, while cancel dismisses without a callback. A
     * null listener still lets OK close the dialog.
     */
    override fun onClick(v: View) {

        if (v.id== R.id.tv_ok){

            if (mWheelClickLitener != null) {
                mWheelClickLitener!!.sure(mSelectGender,mSelectGenderIndex)
            }
            dismiss()
        }else if (v.id== R.id.tv_cancel){
            dismiss()
        }
    }
}
