/*
 * Shows suggested email addresses as tappable rows and passes the picked address and its row
 * position to a SelectEmailListener. The constructor list is given to the base adapter and is also
 * stored in a private mData and, when it is not null, in mList. mList can be read or replaced
 * through getMList and setMList, but convert reads neither of them and always shows the base
 * adapter's item.
 */
package com.gartenix.app.adapter

import android.view.View
import android.widget.TextView

import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 邮箱备选适配
 */
class EmailCompletionAdapter(
    mData: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_email_completion, mData) {
    /**
     * 备选邮箱数据
     */
    private var mData: List<String>? = mData

    /**
     * 备选邮箱的捕获数据
     */
    private var mList: List<String>?= null


    /**
     * When this is null, taps on suggestions are ignored.
     */
    private var listener : SelectEmailListener? = null


    fun getListener(): SelectEmailListener? {
        return listener
    }

    fun setListener(listener: SelectEmailListener?) {
        this.listener = listener
    }

    fun getMList(): List<String>? {
        return mList
    }

    fun setMList(mList: List<String>?) {
        this.mList = mList
    }


    /**
     * mList starts as the same list passed to the constructor. With a null list, it stays null.
     */
    init {
        if (mData != null) {
            this.mList = mData
        }
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // The position is captured when the row is bound and is not read again when it is clicked,
        // so the listener gets the row index as it was at bind time.
        val position = helper.adapterPosition

        val tv_email = helper.getView<TextView>(R.id.tv_email)

        tv_email.text = item

        helper.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (listener != null) {
                    listener?.choiceIndex(position, item) // 选择备选邮箱监听
                }
            }
        })


    }
    /**
     * 选择回调
     */
    interface SelectEmailListener {
        fun choiceIndex(position: Int, item: String)
    }


}
