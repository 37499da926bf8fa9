/*
 * Builds a bottom-anchored dialog where the user picks a colour and a size of one goods item, sets
 * a quantity from 1 to 99, and then adds it to the cart or buys it now through DInjectListener.
 * syncData loads the goods. It keys every SKU in mSoliderMap by colour + size, fills the parallel
 * colour, size and image lists, chooses the cheapest default and parses the size chart. Size taps,
 * colour taps and quantity edits all change mChoiceColorId, mChoiceSizeId or mBuyCount and then
 * run getTargetGoodsSuku. That method shows the matching SKU's prices and photo and re-renders
 * both groups so only combinations that exist stay selectable. syncData must run before show or
 * any button tap, because the click handlers read mGoodsDetailInfoBean and the choice lists.
 */
package com.gartenix.app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.GoodsDetailInfoBean.Skus
import com.gartenix.app.bean.GoodsDetailInfoBean.SkusItem
import com.gartenix.app.bean.PaymentGoodsBean
import com.gartenix.app.ui.SizeChartView
import com.gartenix.app.ui.widget.GoodsViewGroup
import com.gartenix.app.utils.MathUtil
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.utils.DataUtil
import com.hb.basemodel.utils.ToastUtil
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor builds the dialog at once, inflating the layout and wiring every listener, so
 * the view fields are ready before syncData is called.
 */
class FlashSaleChoiceDialogUtil(var mContext: Context, isCancelable: Boolean, isCancelOutside: Boolean, listener: DInjectListener) {

    var isDisplay = false
    /**
     * Last seen bottom edge of the window's visible frame, compared in show's layout listener to
     * notice changes such as the soft keyboard opening or closing.
     */
    var isLayoutChangeBottom = 0
    lateinit var tv_inAdd: TextView
    lateinit var tv_inDes: TextView
    lateinit var bt_buy_now: Button
    lateinit var bt_add_to_cart: Button
    lateinit var mDialog: Dialog
    /**
     * Retail price times quantity, set by displayChoiceGoods and passed to the listener on both
     * buttons; for example 12.5 × 3 gives 37.5.
     */
    var countPrice = 0.0
    lateinit var et_buyCount: EditText
    lateinit var tv_gdOrignPrice: TextView
    lateinit var tv_gdRetailprice: TextView
    lateinit var iv_goodThumb: ImageView
    lateinit var mView: View
    lateinit var ll_lookforSizeChart: LinearLayout
    lateinit var sizeChart: SizeChartView<TextView>
    lateinit var tv_unit_cm: TextView
    /**
     * Maps colour and size joined with no separator to its SKU, so "Red" and "XL" become the key
     * "RedXL"; every lookup in this class builds its key the same way.
     */
    var mSoliderMap = HashMap<String, SkusItem>()
    var mColorDatas = ArrayList<String>()
    var mSizeDatas = ArrayList<String>()
    /**
     * Runs parallel to mColorDatas: entry i is the thumbnail for colour i, and selectDefaultIndex
     * relies on this to turn an image back into a colour index.
     */
    var mImageDatas = ArrayList<String>()
    /**
     * Rows handed to sizeChart: the chart's header row plus the rows for the selected size.
     */
    var mCMSizeData = ArrayList<List<String>>()

    lateinit var gv_sizes: GoodsViewGroup<TextView>
    lateinit var gv_color: GoodsViewGroup<QMUIRadiusImageView2>

    /**
     * Indexes into mColorDatas and mSizeDatas; both must stay in range for getTargetGoodsSuku and
     * paymentBean, which index without checks.
     */
    var mChoiceColorId = 0
    var mChoiceSizeId = 0
    var mBuyCount = 1
    /**
     * Starts as the cover passed to syncData and is replaced by the shown SKU's first photo
     * whenever displayChoiceGoods runs, so later fallbacks use the last shown photo.
     */
    lateinit var mCoverPhoto: String
    lateinit var mGoodsDetailInfoBean: GoodsDetailInfoBean
    lateinit var mSkus: Skus

    var isBuyNow = false //是否立即购买
    lateinit var mListener: DInjectListener
    lateinit var tv_cGdColor: TextView
    lateinit var tv_gdchoice_color: TextView

    /**
     * Reused list handed to the listener: emptied for add-to-cart, and holding one bean for the
     * chosen SKU for buy-now.
     */
    private val paymentGoodsBeanList: MutableList<PaymentGoodsBean> = mutableListOf()
    lateinit var tv_preferential: TextView
    lateinit var iv_close: ImageView

    //region==================================GDGalleryDialogUtil===============================================
    private var mGdGalleryDialogUtil: GDGalleryDialogUtil? = null
    /**
     * Holds only the current cover photo when the thumbnail is tapped.
     */
    var mGoodThumb = arrayListOf<String>()
    /**
     * Set only by choiceTargetGoods.
     */
    var mProductNo: String = ""

    /**
     * The dialog must exist before build, since build sets its content view and window attributes.
     */
    init {
        mDialog = Dialog(mContext, R.style.BottomDialog)
        mListener = listener
        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        build()
    }


    /**
     * The window is pinned to the bottom, full width and 70% of the screen height; for example a
     * 2000 px tall display gives 1400 px.
     */
    fun build() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gdchoice, null)
        mDialog.setContentView(mView)
        val wm =
                mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager//得到系统的窗口服务
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val d = wm.defaultDisplay // 屏幕高宽
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = (d.height * 0.7).toInt()
        dialogWindow.attributes = lp
        iv_close = mView.findViewById(R.id.iv_close)
        iv_close.setOnClickListener { dismiss() }
        bt_add_to_cart = mView.findViewById(R.id.bt_add_to_cart)
        bt_buy_now = mView.findViewById(R.id.bt_buy_now)
        tv_gdOrignPrice = mView.findViewById(R.id.tv_gdOrignPrice)
        tv_gdRetailprice = mView.findViewById(R.id.tv_gdRetailprice)
        tv_cGdColor = mView.findViewById(R.id.tv_cGdColor)
        iv_goodThumb = mView.findViewById(R.id.iv_goodThumb)
        tv_inDes = mView.findViewById(R.id.tv_inDes)
        tv_inAdd = mView.findViewById(R.id.tv_inAdd)
        et_buyCount = mView.findViewById(R.id.et_buyCount)
        ll_lookforSizeChart =mView.findViewById(R.id.ll_lookforSizeChart)
        sizeChart = mView.findViewById(R.id.sizeChart)
        tv_unit_cm = mView.findViewById(R.id.tv_unit_cm)
        tv_preferential = mView.findViewById(R.id.tv_preferential)
        // Strikes through the original price so it reads as the pre-discount amount next to the
        // retail price.
        tv_gdOrignPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // There is no upper cap here: setText runs the text watcher synchronously, so 100 is
        // clamped to 99 with a toast before getTargetGoodsSuku recalculates prices.
        tv_inAdd.setOnClickListener {
            mBuyCount++
            et_buyCount.setText("" + mBuyCount)
            getTargetGoodsSuku()
        }
        tv_inDes.setOnClickListener {
            // Decreasing floors the count at 1, so a count of 1 stays 1.
            mBuyCount--
            if (mBuyCount <= 1) {
                mBuyCount = 1
            }
            et_buyCount.setText("" + mBuyCount)
            getTargetGoodsSuku()
        }
        et_buyCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val counts = s.toString()
                // Empty text is ignored, so mBuyCount keeps its previous value while the field is
                // blank until show's layout listener resets it.
                if (counts.isNotEmpty()) {
                    // The entered quantity is clamped to 1..99. Calling setText here runs this
                    // watcher again with the clamped value, and that second run stores it and
                    // refreshes the prices because the value is now in range.
                    if (counts.toInt() < 1) {
                        mBuyCount = 1
                        et_buyCount.setText("1")
                    } else if (counts.toInt() > 99) {
                        mBuyCount = 99
                        et_buyCount.setText("99")
                        ToastUtil.showToast(mContext.resources.getString(R.string.cart_max_99))
                    } else {
                        mBuyCount = counts.toInt()
                        if (mColorDatas.isNotEmpty() && mSizeDatas.isNotEmpty()) getTargetGoodsSuku()
                    }
                    // Puts the cursor at the end of the text, which setText would otherwise move
                    // to the start.
                    et_buyCount.text.let { Selection.setSelection(it as Spannable, it.toString().length) }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Add-to-cart passes an empty payment list and closes the dialog whether or not a SKU
        // matched.
        bt_add_to_cart.setOnClickListener {
            isBuyNow = false
            paymentGoodsBeanList.clear()
            val id = getChoiceGoodsId()
            if (!TextUtils.isEmpty(id)) {
                mListener.buy(mBuyCount, true, id, mGoodsDetailInfoBean.uuid, countPrice, isBuyNow, paymentGoodsBeanList)
                dismiss()
            } else {
                dismiss()
            }
        }
        // Buy-now closes the dialog only when no SKU matches; on success it stays open and the
        // listener gets a one-item payment list.
        bt_buy_now.setOnClickListener {
            isBuyNow = true
            val id = getChoiceGoodsId()
            if (!TextUtils.isEmpty(id)) {
                paymentGoodsBeanList.clear()
                paymentGoodsBeanList.add(paymentBean(mBuyCount))
                mListener.buy(mBuyCount, true, id, mGoodsDetailInfoBean.uuid, countPrice, isBuyNow, paymentGoodsBeanList)
            } else {
                dismiss()
            }
        }
        // The chart link only notifies the listener with the whole goods bean, then closes.
        ll_lookforSizeChart.setOnClickListener {
            mListener.lookForSizeChart(mGoodsDetailInfoBean)
            dismiss()
        }
        gv_sizes = mView.findViewById(R.id.gv_sizes)
        gv_color = mView.findViewById(R.id.gv_colors)
        tv_gdchoice_color = mView.findViewById(R.id.tv_gdchoice_color)

        // One gallery dialog is created here and reused for every thumbnail tap.
        mGdGalleryDialogUtil = GDGalleryDialogUtil(mContext, true, true)
        // The gallery always opens on the single current cover photo at index 0.
        iv_goodThumb.setOnClickListener {
            mGoodThumb.clear()
            mGoodThumb.add(mCoverPhoto)
            val util = mGdGalleryDialogUtil
            util!!.buildData(mGoodThumb)
            util.show(0)
        }
    }

    /**
     * Returns the chosen SKU's uuid, or "" when either list is empty or the colour + size pair has
     * no SKU; callers treat "" as no valid choice.
     */
    private fun getChoiceGoodsId(): String {
        if (mColorDatas.size > 0 && mSizeDatas.size > 0) {
            val color = mColorDatas[mChoiceColorId]
            val size = mSizeDatas[mChoiceSizeId]
            if (mSoliderMap.containsKey(color + size)) {
                val skusItem = mSoliderMap[color + size]!!
                return skusItem.uuid
            }
        }
        return ""
    }

    /**
     * Requires both choice lists to be non-empty because it indexes them directly; when the pair
     * has no SKU, the display keeps what it showed before.
     */
    private fun getTargetGoodsSuku() {
        val color = mColorDatas[mChoiceColorId]
        val size = mSizeDatas[mChoiceSizeId]
        if (mSoliderMap.containsKey(color + size)) {
            val skusItem = mSoliderMap[color + size]
            displayChoiceGoods(skusItem!!)
        }
    }

    /**
     * Returns early when DataUtil.idNotNull rejects the SKU list, or when the same uuid is already
     * loaded. Calling it again for the same goods therefore keeps the user's colour, size and
     * quantity.
     */
    @SuppressLint("SetTextI18n")
    fun syncData(data: GoodsDetailInfoBean, mainCover: String) {
        if (!DataUtil.idNotNull(data.skus.skus)) return
        if (this::mGoodsDetailInfoBean.isInitialized) {
            if (mGoodsDetailInfoBean.uuid == data.uuid) return
        }
        clearData()
        mGoodsDetailInfoBean = data
        mSkus = data.skus
        mCoverPhoto = mainCover
        if (!TextUtils.isEmpty(mGoodsDetailInfoBean.preferential)) {
            tv_preferential.visibility = View.VISIBLE
            tv_preferential.text = mGoodsDetailInfoBean.preferential
        } else {
            tv_preferential.visibility = View.GONE
        }
        // Builds the key map before the lists and thumbnails below, which look SKUs up in it.
        reSortData()
        try {
            // The chart link shows only when chartTable parses and has a non-empty "view" array;
            // malformed JSON is logged and leaves the link's visibility unchanged.
            if (data.chartTable.isNotEmpty()) {
                val json = JSONObject(data.chartTable)
                if (json.has("view")) {
                    val jsonArray = json.getJSONArray("view")
                    if (jsonArray.length() > 0) {
                        ll_lookforSizeChart.setVisibility(View.VISIBLE)
                    } else {
                        ll_lookforSizeChart.setVisibility(View.GONE)
                    }
                } else {
                    ll_lookforSizeChart.setVisibility(View.GONE)
                }
            } else {
                ll_lookforSizeChart.setVisibility(View.GONE)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Sizes and colours keep the order given in mSkus, which fixes the positions used by both
        // groups and both index fields.
        if (mSizeDatas.size > 0) mSizeDatas.clear()
        for (size in mSkus.size) {
            mSizeDatas.add(size)
        }
        if (mColorDatas.size > 0) mColorDatas.clear()
        for (color in mSkus.color) {
            mColorDatas.add(color)
        }
        mImageDatas.clear()
        // One thumbnail per colour, taken from that colour's SKU in the first size. A colour with
        // no SKU in that size gets the cover photo, so positions in mImageDatas line up with
        // mColorDatas.
        for (i in mSkus.color.indices) {
            // The checks repeat for every colour; with no sizes or an empty map no image is added,
            // and mImageDatas stays empty.
            if (mSizeDatas.size > 0) {
                if (mSoliderMap.size > 0) {
                    if (mSoliderMap.containsKey(mColorDatas[i] + mSizeDatas[0])) {
                        val skusItem = mSoliderMap[mColorDatas[i] + mSizeDatas[0]]
                        if (skusItem != null) {
                            if (skusItem.photos != null && skusItem.photos.isNotEmpty()) {
                                val temp = mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!
                                mImageDatas.add(temp.photos[0])
                            } else {
                                mImageDatas.add(mCoverPhoto)
                            }
                        } else {
                            mImageDatas.add(mCoverPhoto)
                        }
                    } else {
                        mImageDatas.add(mCoverPhoto)
                    }
                }
            }
        }
        if (DataUtil.idNotNull(mSizeDatas)) gv_sizes.addItemViews(mSizeDatas, "TEVMODE")
        if (DataUtil.idNotNull(mImageDatas)) gv_color.addItemViews(mImageDatas, "IMGMODE")
        // Setting the text fires the watcher, which calls getTargetGoodsSuku with count 1 when
        // both lists hold data.
        mBuyCount = 1
        et_buyCount.setText(mBuyCount.toString() + "")
        // Must run before the label below, because it may move mChoiceColorId away from 0.
        selectDefaultIndex()
        tv_gdchoice_color.text = mColorDatas[mChoiceColorId] ?: ""
        // The listeners are set again on each sync; a size tap also rebuilds the chart for the new
        // size.
        gv_sizes.setGroupClickListener(object : GoodsViewGroup.OnGroupItemClickListener {
            override fun onGroupItemClick(position: Int) {
                mChoiceSizeId = position
                getTargetGoodsSuku()
                chartTable()
            }
        })
        gv_color.setGroupClickListener(object : GoodsViewGroup.OnGroupItemClickListener {
            override fun onGroupItemClick(position: Int) {
                mChoiceColorId = position
                getTargetGoodsSuku()
                tv_gdchoice_color.text = mColorDatas[mChoiceColorId] ?: ""
            }
        })
        chartTable()
    }

    /**
     * Row 0 of "view" is kept whole as the header, and any other row is kept only when its first
     * cell equals the selected size after trimming. For example,
     * [["Size","Bust"],["S","80"],["M","84"]] with M selected gives [["Size","Bust"],["M","84"]].
     * An empty chartTable hides the chart and its unit label.
     */
    private fun chartTable() {
        try {
            if (mGoodsDetailInfoBean.chartTable.isNotEmpty()) {
                sizeChart.setVisibility(View.VISIBLE)
                tv_unit_cm.setVisibility(View.VISIBLE)
                val json = JSONObject(mGoodsDetailInfoBean.chartTable)
                if (json.has("view")) {
                    val jsonArray = json.getJSONArray("view")
                    if (jsonArray.length() > 0) {
                        mCMSizeData.clear()
                        ll_lookforSizeChart.setVisibility(View.VISIBLE)
                        if (mSizeDatas.size > 0) {
                            val size = mSizeDatas[mChoiceSizeId]
                            val jsonTable = JSONObject(mGoodsDetailInfoBean.chartTable)
                            val jsonViewTable = jsonTable.getJSONArray("view")
                            if (jsonViewTable != null && jsonViewTable.length() > 0) {
                                for (i in 0 until jsonViewTable.length()) {
                                    val itemRow = jsonViewTable[i] as JSONArray
                                    val rowData = arrayListOf<String>()
                                    if (itemRow.length() > 0) {
                                        for (j in 0 until itemRow.length()) {
                                            // The test depends only on the row, so a non-matching
                                            // row skips every cell and ends up empty, and the
                                            // check below drops it.
                                            if (i != 0 && size.trim { it <= ' ' } != itemRow[0].toString().trim { it <= ' ' }) {
                                                continue
                                            }
                                            rowData.add(itemRow[j].toString())
                                        }
                                    }
                                    // Rows with no cells are never added, so a blank row in the
                                    // JSON leaves no gap in the chart.
                                    if (rowData.size > 0) mCMSizeData.add(rowData)
                                }
                            }
                            sizeChart.canvasTableByDataSizeNew(mCMSizeData)
                        }
                    }
                }
            } else {
                sizeChart.setVisibility(View.GONE)
                tv_unit_cm.setVisibility(View.GONE)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the lowest retail price over all SKUs, then scans colours in order and looks only at
     * the first size. The first colour whose SKU in that size has the lowest price supplies the
     * default image and size. With prices 20, 15, 15 the first colour priced 15 wins. When the
     * cheapest SKU is in another size, nothing matches and both indices stay where clearData left
     * them.
     */
    fun selectDefaultIndex() {
        val mPriceRetails = ArrayList<Double>()
        for (sku in mGoodsDetailInfoBean.getSkus().getSkus()) {
            mPriceRetails.add(sku.priceRetail)
        }
        val lowPrice = Collections.min(mPriceRetails)
        var choiceImage = ""
        var choiceSize = ""
        for (i in mSkus.color.indices) {
            if (mSizeDatas.size > 0) {
                if (mSoliderMap.size > 0) {
                    if (mSoliderMap.containsKey(mColorDatas[i] + mSizeDatas[0])) {
                        // Exact Double comparison works here because lowPrice is one of the same
                        // stored values.
                        if (mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.getPriceRetail() == lowPrice) {
                            val target = mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!
                            choiceImage = if ((target.getPhotos().isNotEmpty()) && target.getPhotos()[0].isNotEmpty()) {
                                target.getPhotos()[0]
                            } else {
                                mGoodsDetailInfoBean.mainPhoto
                            }
                            choiceSize = target.size
                            break
                        }
                    }
                }
            }
        }
        // The match is by image string with no break, so when several colours share the same first
        // photo, the last of them is selected.
        for (i in mImageDatas.indices) {
            if (mImageDatas[i] == choiceImage) {
                mChoiceColorId = i
            }
        }
        for (j in mSizeDatas.indices) {
            if (mSizeDatas[j] == choiceSize) {
                mChoiceSizeId = j
            }
        }
        // Shows the defaulted SKU's prices and photo and narrows both groups to match it.
        getTargetGoodsSuku()
    }

    /**
     * A later SKU with the same colour + size key replaces an earlier one in the map.
     */
    private fun reSortData() {
        if (DataUtil.idNotNull(mSkus.getSkus())) {
            for (bean in mSkus.getSkus()) {
                mSoliderMap.put(bean.color + bean.size, bean)
            }
        }
    }

    /**
     * Prices are unit prices times mBuyCount. The original price is only hidden in this method,
     * when it equals the retail price or is 0.0.
     */
    private fun displayChoiceGoods(skus: SkusItem) {
        if (skus.priceOrigin == skus.priceRetail) tv_gdOrignPrice.setVisibility(View.GONE)
        if (skus.priceOrigin == 0.0) tv_gdOrignPrice.setVisibility(View.GONE)
        tv_gdOrignPrice.text = MathUtil.formatPriceHtml(skus.priceOrigin * mBuyCount)
        tv_gdRetailprice.text = MathUtil.formatPriceHtml(skus.priceRetail * mBuyCount)
        countPrice = skus.priceRetail * mBuyCount
        tv_cGdColor.text = "" + skus.color + " " + skus.size
        if (skus.photos.isNotEmpty()) {
            mCoverPhoto = skus.photos[0]
            ImageLoader.getInstance().displayImage(iv_goodThumb, mCoverPhoto, R.mipmap.allwees_ic_default_goods)
        } else {
            ImageLoader.getInstance().displayImage(iv_goodThumb, mCoverPhoto, R.mipmap.allwees_ic_default_goods)
        }
        // Runs after mCoverPhoto is updated, so a SKU without photos falls back to the last shown
        // photo.
        limitOtherSelect(skus)
    }

    /**
     * The first photo stands for the colour. Sizes stay enabled where a SKU shares that photo, and
     * colours stay enabled where a colour + size key exists for the chosen size.
     */
    private fun limitOtherSelect(choiceItem: SkusItem) {
        val matchCoverPhoto = if (choiceItem.photos.isNotEmpty()) {
            choiceItem.photos[0]
        } else {
            mCoverPhoto
        }
        val matchSize = choiceItem.size
        gv_sizes.renderGroup(obtainValidColor(matchCoverPhoto), matchSize, "TEVMODE")
        // obtainValidSize returns full colour + size keys, matching the selected key passed in the
        // same call.
        gv_color.renderGroup(obtainValidSize(matchSize), choiceItem.color + choiceItem.size, "IMGMODE")
    }

    /**
     * @param matchColor 颜色对应的首张图片地址
     * @return 首张图片与之相同的sku的尺码集合
     */
    private fun obtainValidColor(matchColor: String): ArrayList<String> {
        val validSize = ArrayList<String>()
        for (obtain in mSkus.skus) {
            // SKUs without photos never add a size, even when their colour matches.
            val p = obtain.photos
            if (p.isNotEmpty()) {
                if (matchColor == p[0]) validSize.add(obtain.size)
            }
        }
        return validSize
    }

    /**
     * @param matchSize 尺码
     * @return 存在该尺码的所有颜色+尺码组合
     */
    private fun obtainValidSize(matchSize: String): ArrayList<String> {
        val validColor = ArrayList<String>()
        // The result follows colour order and is empty when there are no sizes or no mapped SKUs.
        for (i in mSkus.color.indices) {
            if (mSizeDatas.size > 0) {
                if (mSoliderMap.size > 0) {
                    if (mSoliderMap.containsKey(mColorDatas[i] + matchSize)) {
                        validColor.add(mColorDatas[i] + matchSize)
                    }
                }
            }
        }
        return validColor
    }

    fun choiceTargetGoods(Uuid: String) {
        mProductNo = Uuid
    }

    /**
     * When the pair has no SKU, the bean is returned with its default field values, carrying no
     * quantity or SKU data.
     */
    private fun paymentBean(quantity: Int): PaymentGoodsBean {
        val paymentGoodsBean = PaymentGoodsBean()
        val color = mColorDatas[mChoiceColorId]
        val size = mSizeDatas[mChoiceSizeId]
        if (mSoliderMap.containsKey(color + size)) {
            val skusItem = mSoliderMap[color + size]!!
            paymentGoodsBean.uuid = skusItem.uuid
            paymentGoodsBean.color = skusItem.color
            paymentGoodsBean.currency = skusItem.currency
            paymentGoodsBean.marketingType = mGoodsDetailInfoBean.marketingType
            paymentGoodsBean.name = mGoodsDetailInfoBean.name
            paymentGoodsBean.no = skusItem.no
            // A SKU without photos uses the goods' main photo instead of mCoverPhoto.
            if (skusItem.photos.isNotEmpty()) {
                paymentGoodsBean.photosStr = skusItem.photos[0]
            } else {
                paymentGoodsBean.photosStr = mGoodsDetailInfoBean.mainPhoto
            }
            paymentGoodsBean.priceOrigin = skusItem.priceOrigin
            paymentGoodsBean.priceRetail = skusItem.priceRetail
            paymentGoodsBean.priceShip = skusItem.priceShip
            paymentGoodsBean.productUuid = skusItem.productUuid
            paymentGoodsBean.quantity = quantity
            paymentGoodsBean.shippingPrice = skusItem.shippingPrice
            paymentGoodsBean.size = skusItem.size
            paymentGoodsBean.statusDesc = skusItem.statusDesc
        }
        return paymentGoodsBean
    }

    /**
     * When the visible frame's bottom edge changes, for example as the keyboard closes, an empty
     * or below-1 quantity is reset to 1 so a blank field does not remain. The listener is added on
     * every call to show.
     */
    fun show() {
        mDialog ?: return
        if (mView != null) {
            mView.viewTreeObserver.addOnGlobalLayoutListener {
                //判断窗口可见区域大小
                val r = Rect()
                mView.getWindowVisibleDisplayFrame(r)
                //可见区域底部变化时校验购买数量
                val bottom = r.bottom
                if (isLayoutChangeBottom != bottom) {
                    isLayoutChangeBottom = bottom
                    if (et_buyCount.text.toString().isEmpty() || et_buyCount.text.toString().toInt() < 1) {
                        mBuyCount = 1
                        et_buyCount.setText("1")
                    }
                }
            }
        }
        mDialog.show()
    }

    /**
     * Resets the indices to 0 so a new sync starts from the first colour and size until
     * selectDefaultIndex chooses otherwise.
     */
    private fun clearData() {
        mSoliderMap.clear()
        mColorDatas.clear()
        mSizeDatas.clear()
        mImageDatas.clear()
        mChoiceColorId = 0
        mChoiceSizeId = 0
        mBuyCount = 1
        countPrice = 0.0
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    /**
     * Only dismisses the dialog and keeps the loaded data, so reopening for the same uuid shows
     * the earlier selection.
     */
    fun clear() {
        mDialog.dismiss()
    }

}
