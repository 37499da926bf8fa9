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
     * Expects a recycled view whose tag already holds a ViewHolder with tvContent set. This method
     * never inflates or creates one, so the cast and the !! depend on that.
     */
    override fun getView(position: Int, conver: View, viewGroup: ViewGroup): View {
        val holder = conver.tag as ViewHolder
         val functions = mData[position]
         holder.tvContent!!.text = functions.functionName
         return conver
    }

    class ViewHolder {
        var tvContent: TextView? = null

    }

}
