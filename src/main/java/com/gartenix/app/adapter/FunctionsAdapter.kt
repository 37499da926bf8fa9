package com.gartenix.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.gartenix.app.bean.CatalogFunctions

class FunctionsAdapter(private val mContext: Context, private val mData: List<CatalogFunctions>) : BaseAdapter() {

    override fun getItem(position: Int): Any = mData[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = mData.size

    /**
     * Reuses a recycled view whose tag already holds a ViewHolder with tvContent set. When none is
     * passed, a TextView is created with such a ViewHolder in its tag.
     */
    override fun getView(position: Int, conver: View?, viewGroup: ViewGroup): View {
        val view = conver ?: TextView(mContext).also { it.tag = ViewHolder().apply { tvContent = it } }
        val holder = view.tag as ViewHolder
         val functions = mData[position]
         holder.tvContent!!.text = functions.functionName
         return view
    }

    class ViewHolder {
        var tvContent: TextView? = null

    }

}
