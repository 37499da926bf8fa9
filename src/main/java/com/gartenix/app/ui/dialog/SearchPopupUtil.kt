/*
 * Shows a drop-down popup that lists four search sort options and reports the chosen sort type to
 * the caller. The constructor stores the context and listener and then calls build. build inflates
 * the layout, creates a focusable full-width popup, fills searchSortList and wires a
 * SearchSortAdapter to it. Picking an entry clears every flag, marks the chosen row, refreshes the
 * list, passes its sortType to onSortClick and closes the popup. Tapping the transparent area also
 * closes it without choosing. show anchors the popup below a view.
 */
package com.gartenix.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.adapter.SearchSortAdapter

class SearchPopupUtil {

    lateinit var mContext: Context

    lateinit var mView: View

    lateinit var mPopup: PopupWindow

    /**
     * This list is passed to the adapter and has its isSelect flags changed in place on each
     * choice.
     */
    var searchSortList: MutableList<SearchSortItem> = ArrayList()

    lateinit var rv_search_sort: RecyclerView

    lateinit var viewTransparent: View

    lateinit var mListener: DInjectListener

    constructor(context: Context, listener: DInjectListener) {
        this.mContext = context
        this.mListener = listener
        build()
    }

    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_search_sort, null)
        // The final true makes the popup focusable while it is open. Its width fills the parent
        // and its height wraps the list.
        mPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        rv_search_sort = mView.findViewById(R.id.rv_search_sort) as RecyclerView
        viewTransparent = mView.findViewById(R.id.view_transparent)
        rv_search_sort.layoutManager = LinearLayoutManager(mContext)
        // Clearing first means a repeated build starts again from four items rather than eight.
        searchSortList.clear()
        // Sort types 1 to 4 follow the order of these string resources, and no option starts
        // selected.
        val common = SearchSortItem(mContext.resources.getString(R.string.search_order), 1, false)
        searchSortList.add(common)
        val newArrival = SearchSortItem(mContext.resources.getString(R.string.search_new_arrival), 2, false)
        searchSortList.add(newArrival)
        val priceH2L=SearchSortItem(mContext.resources.getString(R.string.search_price_h_l), 3, false)
        searchSortList.add(priceH2L)
        val priceL2H=SearchSortItem(mContext.resources.getString(R.string.search_price_l_h), 4, false)
        searchSortList.add(priceL2H)
        val adapter = SearchSortAdapter(searchSortList)
        adapter.setListener(object : SearchSortAdapter.SelectSearchSortListener {
            override fun choiceIndex(position: Int, item: SearchSortItem?) {
                // Every flag is reset first so that only one row stays selected. For example,
                // choosing position 2 after position 0 leaves only index 2 true.
                for (index in 0 until searchSortList.size) {
                    val model = searchSortList[index]
                    model.isSelect = false
                }
                // position must be 0 to 3, matching the four items in the list.
                searchSortList[position].isSelect = true
                adapter.notifyDataSetChanged()
                // A null item still updates the selection and closes the popup, but it sends no
                // callback.
                item?.apply {
                    mListener.onSortClick(item.sortType)
                }
                // The popup is closed after the callback, so the listener runs while the popup is
                // still showing.
                mPopup?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        })
        rv_search_sort.adapter = adapter
        // The transparent view acts as a backdrop, and a tap on it dismisses the popup with no
        // sort chosen.
        viewTransparent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopup?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * The popup appears directly below the given anchor view.
     */
    fun show(asDropDownView: View) {
        mPopup.showAsDropDown(asDropDownView)
        mPopup.update()
    }

    /**
     * The popup closes only when it is showing, so calling this on a hidden popup does nothing.
     */
    fun dismiss() {
        mPopup?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }


    /**
     * Receives the sortType, from 1 to 4, of the chosen entry.
     */
    interface DInjectListener{
        fun onSortClick(sortType:Int)
    }
}
