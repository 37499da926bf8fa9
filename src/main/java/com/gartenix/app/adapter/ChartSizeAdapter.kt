/*
 * Builds a size chart as a vertical list of rows, where each row holds its own horizontal list of
 * text cells.
 */
package com.gartenix.app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartenix.app.R
import com.gartenix.app.bean.ChartSizeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChartSizeAdapter(data: MutableList<ChartSizeBean.ChartSizeItem>) :
    BaseQuickAdapter<ChartSizeBean.ChartSizeItem, BaseViewHolder>(R.layout.item_chart_size, data) {

    override fun convert(helper: BaseViewHolder, item: ChartSizeBean.ChartSizeItem) {
        val adapterPosition = helper.adapterPosition
        val rlvChartTable = helper.getView<RecyclerView>(R.id.rlv_chartTable)
        val headLayoutManager = LinearLayoutManager(context)
        headLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rlvChartTable.layoutManager = headLayoutManager
        // Each row's cells are its id list repeated three times, so an id of [S, M] gives S, M, S,
        // M, S, M.
        val contentList = ArrayList<String>()
        for (i in 0..2) {
            contentList.addAll(item.id)
        }
        val chartTableAdapter = ChartTableAdapter(contentList)
        rlvChartTable.adapter = chartTableAdapter

    }

    /**
     * Shows one text cell per string, with no click handling.
     */
    inner class ChartTableAdapter(tableData: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chart_table, tableData) {

        override fun convert(helper: BaseViewHolder, content: String) {
            helper.setText(R.id.tv_tableContent, content)
        }

    }
}
