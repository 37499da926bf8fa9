/*
 * Builds a bottom-anchored dialog where the user picks a color and size of an item loaded by uuid,
 * then passes the chosen SKU to a DInjectListener. show(uuid) calls loadHttpData, which asks
 * FreeGiftChoicePresenter to fetch the goods detail. The presenter answers through the contract
 * callbacks, and fetchFreeGiftSkuSuccess hands the bean to syncData. syncData indexes every SKU by
 * color+size in mSoliderMap, fills the color, size and image lists, picks a default selection and
 * wires the group click handlers. The shared indexes mChoiceColorId and mChoiceSizeId are read by
 * getChoiceGoodsId, paymentBean and chartTable, and build() must bind all views before any of them
 * runs.
 */
package com.gartenix.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gartenix.app.R
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.PaymentGoodsBean
import com.gartenix.app.contract.FreeGiftChoiceContract
import com.gartenix.app.presenter.FreeGiftChoicePresenter
import com.gartenix.app.ui.SizeChartView
import com.gartenix.app.ui.widget.GoodsViewGroup
import com.gartenix.app.utils.MathUtil
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.utils.DataUtil
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.Collections

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements FreeGiftChoiceContract.View so the presenter attached in init can drive the loading,
 * success and failure states; the two Boolean flags go straight to the Dialog's cancel settings.
 */
class FreeGiftChoiceDialogUtil(context: Context, isCancelable: Boolean, isCancelOutside: Boolean, listener: DInjectListener) : FreeGiftChoiceContract.View {

    lateinit var mContext: Context
    lateinit var mView: View
    lateinit var mPresenter: FreeGiftChoicePresenter
    lateinit var mDialog: Dialog
    lateinit var mGoodsDetailInfoBean: GoodsDetailInfoBean
    lateinit var mListener: DInjectListener

    lateinit var emptyView: QMUIEmptyView
    lateinit var iv_close: ImageView
    lateinit var bt_add_to_cart: Button
    lateinit var bt_buy_now: Button
    lateinit var btn_exceptFreshAgain: QMUIRoundButton

    lateinit var tv_gdOrignPrice: TextView
    lateinit var tv_gdRetailprice: TextView
    lateinit var tv_gdchoice_color: TextView
    lateinit var tv_cGdColor: TextView
    lateinit var tv_preferential: TextView

    lateinit var ll_freeGiftChoiceContainer: LinearLayout // 选择商品尺寸和颜色面板
    lateinit var ll_exceptContainer: LinearLayout
    lateinit var tv_inDes: TextView
    lateinit var tv_inAdd: TextView
    lateinit var tv_buyCount: TextView
    lateinit var iv_goodThumb: ImageView
    lateinit var gv_sizes: GoodsViewGroup<TextView>
    lateinit var gv_color: GoodsViewGroup<QMUIRadiusImageView2>
    lateinit var ll_lookforSizeChart: LinearLayout
    lateinit var sizeChart: SizeChartView<TextView>
    lateinit var tv_unit_cm: TextView

    lateinit var mSkus: GoodsDetailInfoBean.Skus
    /**
     * Filled by reSortData; a later SKU with the same color+size key replaces an earlier one. Only
     * clearData empties it, loadHttpData does not.
     */
    var mSoliderMap = HashMap<String, GoodsDetailInfoBean.SkusItem>() // 键为颜色+尺寸

    var mColorDatas = arrayListOf<String>() // 颜色名称列表
    var mSizeDatas = arrayListOf<String>()
    var mImageDatas = arrayListOf<String>()
    /**
     * Rows of the size chart kept for the selected size, rebuilt by chartTable on every size
     * change.
     */
    var mCMSizeData = arrayListOf<List<String>>()

    /**
     * Indexes into mColorDatas and mSizeDatas; only clearData resets them to 0, selectDefaultIndex
     * and the group click handlers move them.
     */
    var mChoiceColorId = 0 // color 选择id
    var mChoiceSizeId = 0  // size 选择id
    var mBuyCount = 1 // 购买数量
    /**
     * Set by show after the reload decision, so a second show with the same uuid reopens the
     * dialog without fetching; the retry button also reuses it.
     */
    var currentUuid = ""
    /**
     * Retail price of the selected SKU times mBuyCount, set in displayChoiceGoods and reported to
     * the listener.
     */
    var countPrice = 0.0 // 统计价格
    var isBuyNow = false // 是否是立即购买操作
    /**
     * Sent empty by add-to-cart and with exactly one bean by buy-now.
     */
    private val paymentGoodsBeanList: MutableList<PaymentGoodsBean> = mutableListOf()

    /**
     * Starts as the mainCover passed to syncData and is replaced by the selected SKU's first photo
     * when it has one; the gallery shows this value.
     */
    lateinit var mCoverPhoto: String
    var mGoodThumb = ArrayList<String>()
    private var mGdGalleryDialogUtil: GDGalleryDialogUtil? = null

    init {
        mContext = context
        // Cancel flags are applied right after creation so they hold from the first show.
        mDialog = Dialog(context, R.style.BottomFullscreenDialog)
        mListener = listener

        mDialog.setCancelable(isCancelable)
        mDialog.setCanceledOnTouchOutside(isCancelOutside)
        mPresenter = FreeGiftChoicePresenter()
        // The presenter is attached before build so that callbacks can reach a view whose fields
        // are bound by the time show triggers a fetch.
        mPresenter.attachView(this)
        build()
    }

    fun build() {
        // Inflated with a null root, so the root layout's own size params are not applied; the
        // window size is set explicitly below.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_freegift_choice, null)

        mDialog.setContentView(mView)

        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val display = windowManager.defaultDisplay
        val dialogWindow = mDialog.window!!
        val lp = dialogWindow.attributes
        dialogWindow.setGravity(Gravity.BOTTOM)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is 70% of the display height, e.g. 2000 px gives 1400 px; width fills the screen.
        lp.height = (display.height * 0.7).toInt()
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
        tv_buyCount = mView.findViewById(R.id.tv_buyCount)
        ll_lookforSizeChart = mView.findViewById(R.id.ll_lookforSizeChart)

        ll_freeGiftChoiceContainer = mView.findViewById(R.id.ll_freeGiftChoiceContainer)
        emptyView = mView.findViewById(R.id.emptyView)
        ll_exceptContainer = mView.findViewById(R.id.ll_exceptContainer)
        btn_exceptFreshAgain = mView.findViewById(R.id.btn_exceptFreshAgain)
        sizeChart = mView.findViewById(R.id.sizeChart)
        tv_unit_cm = mView.findViewById(R.id.tv_unit_cm)
        tv_preferential = mView.findViewById(R.id.tv_preferential)

        // setFlags replaces all paint flags, so anti-aliasing is added back together with the
        // strike-through on the original price.
        tv_gdOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        tv_inAdd.setOnClickListener {
        }
        tv_inDes.setOnClickListener {
        }

        // Retries with currentUuid, which holds the uuid of the last show call.
        btn_exceptFreshAgain.setOnClickListener { loadHttpData(currentUuid) }

        // Add-to-cart sends an empty payment list with isBuyNow false; when no SKU matches the
        // selection nothing is sent and the dialog just closes.
        bt_add_to_cart.setOnClickListener {
            isBuyNow = false
            paymentGoodsBeanList.clear()
            val choiceGoodsId = getChoiceGoodsId()
            if (!TextUtils.isEmpty(choiceGoodsId)) {
                mListener.buy(mBuyCount, true, choiceGoodsId, mGoodsDetailInfoBean.uuid, countPrice, isBuyNow, paymentGoodsBeanList)
                dismiss()
            } else {
                dismiss()
            }
        }

        // Buy-now builds a single PaymentGoodsBean for the selection before notifying the
        // listener; with no matching SKU it only closes the dialog.
        bt_buy_now.setOnClickListener {
            isBuyNow = true
            val mChoiceGoodsId = getChoiceGoodsId()
            if (!TextUtils.isEmpty(mChoiceGoodsId)) {
                paymentGoodsBeanList.clear()
                paymentGoodsBeanList.add(paymentBean(mBuyCount))
                mListener.buy(mBuyCount, true, mChoiceGoodsId, mGoodsDetailInfoBean.uuid, countPrice, isBuyNow, paymentGoodsBeanList)

                dismiss()
            } else {
                dismiss()
            }
        }

        // Hands the whole goods bean to the listener for the size chart, then closes this dialog.
        ll_lookforSizeChart.setOnClickListener {
            if (mListener != null) mListener.lookForSizeChart(mGoodsDetailInfoBean)
            dismiss()
        }
        gv_sizes = mView.findViewById<GoodsViewGroup<TextView>>(R.id.gv_sizes)
        gv_color = mView.findViewById<GoodsViewGroup<QMUIRadiusImageView2>>(R.id.gv_colors)
        tv_gdchoice_color = mView.findViewById(R.id.tv_gdchoice_color)

        //商品图片查看
        mGdGalleryDialogUtil = GDGalleryDialogUtil(mContext, true, true)
        // Opens the gallery with a single image, the current mCoverPhoto, starting at index 0.
        iv_goodThumb.setOnClickListener(View.OnClickListener {
            mGoodThumb.clear()
            mGoodThumb.add(mCoverPhoto)
            mGdGalleryDialogUtil!!.buildData(mGoodThumb)
            mGdGalleryDialogUtil!!.show(0)
        })
    }

    /**
     * Looks up the SKU at the current color and size indexes and returns its uuid, or an empty
     * string when either list is empty or that pair has no SKU. Example: colors [Red, Blue], sizes
     * [S, M], color index 1 and size index 0 give the key "BlueS".
     */
    private fun getChoiceGoodsId(): String {
        if ((mColorDatas.size > 0 && mSizeDatas.size > 0)) {
            val mChoiceColor = mColorDatas[mChoiceColorId]
            val mChoiceSize = mSizeDatas[mChoiceSizeId]
            if (mSoliderMap.containsKey(mChoiceColor + mChoiceSize)) {
                val choiceKvt = mSoliderMap[mChoiceColor + mChoiceSize]
                return choiceKvt!!.uuid
            }
        }
        return ""
    }

    /**
     * Has no empty-list guard, so it may only run after syncData has filled mColorDatas and
     * mSizeDatas; a missing color+size pair leaves the displayed SKU unchanged.
     */
    private fun getTargetGoodsSuku() {
        var mChoiceColor = mColorDatas[mChoiceColorId]
        var mChoiceSize = mSizeDatas[mChoiceSizeId]
        if (mSoliderMap.containsKey(mChoiceColor + mChoiceSize)) {
            val choiceKvt = mSoliderMap[mChoiceColor + mChoiceSize]
            displayChoiceGoods(choiceKvt!!)
        }
    }

    fun syncData(data: GoodsDetailInfoBean, mainCover: String) {
        // Nothing is rebuilt when DataUtil.idNotNull rejects the SKU list, so the previous views
        // stay as they were.
        if (!DataUtil.idNotNull(data.skus.skus)) return
        // Returning early when the uuid matches keeps the current selection and views, unless
        // show() or loadHttpData cleared the lists for this reload.
        if (this::mGoodsDetailInfoBean.isInitialized && mGoodsDetailInfoBean.uuid == data.uuid && mColorDatas.isNotEmpty()) {//相同的数据无需再次组装
            return
        }
        mGoodsDetailInfoBean = data
        mSkus = data.skus
        mCoverPhoto = mainCover

        // table logic
        try {

            // The size chart link shows only when chartTable parses and holds a non-empty "view"
            // array; a JSONException leaves its visibility unchanged, and chartTable below sets it
            // again.
            if (mGoodsDetailInfoBean.chartTable.isNotEmpty()) {
                val jsonObject = JSONObject(mGoodsDetailInfoBean.chartTable)
                // view
                if (jsonObject.has("view") && jsonObject.getJSONArray("view").length() > 0) {
                    ll_lookforSizeChart.visibility = View.VISIBLE
                } else {
                    ll_lookforSizeChart.visibility = View.GONE
                }
            } else {
                ll_lookforSizeChart.visibility = View.GONE
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (!TextUtils.isEmpty(mGoodsDetailInfoBean.preferential)) {
            tv_preferential.visibility = View.VISIBLE
            tv_preferential.text = mGoodsDetailInfoBean.preferential
        } else {
            tv_preferential.visibility = View.GONE
        }

        // reSortData must run before the lists are read below. The map is not cleared here, so
        // keys from earlier goods stay unless clearData ran first, which show does for a new uuid.
        reSortData()
        mSizeDatas.clear()
        data.skus.size.forEach {
            mSizeDatas.add(it)
        }
        mColorDatas.clear()
        data.skus.color.forEach {
            mColorDatas.add(it)
        }
        mImageDatas.clear()
        // One thumbnail per color, taken from the SKU of that color with the first size, with
        // mCoverPhoto as fallback. Example: colors [Red, Blue] and sizes [S, M] look up "RedS" and
        // "BlueS". With no sizes or an empty map, mImageDatas stays empty.
        val size = mSkus.color.size
        (0..(size - 1)).forEach {
            if (mSizeDatas.size > 0 && mSoliderMap.size > 0) {
                // 新建的商品可能没有填写 photos 属性 使用默认的封面图片
                if (mSoliderMap[mColorDatas[it] + mSizeDatas[0]] == null || mSoliderMap[mColorDatas[it] + mSizeDatas[0]]!!.photos == null || mSoliderMap[mColorDatas[it] + mSizeDatas[0]]!!.photos.isEmpty()) {
                    mImageDatas.add(mCoverPhoto)
                } else {
                    mImageDatas.add(mSoliderMap[mColorDatas[it] + mSizeDatas[0]]!!.photos.get(0))
                }
            }
        }

        if (DataUtil.idNotNull(mSizeDatas)) {
            // Sizes are rendered from their names but colors from mImageDatas, so color item
            // positions line up with mColorDatas only when every color got an image.
            gv_sizes.addItemViews(mSizeDatas, "TEVMODE")
        }
        if (DataUtil.idNotNull(mColorDatas)) {
            gv_color.addItemViews(mImageDatas, "IMGMODE")
        }
        // Must run before the color label is set, because it may change mChoiceColorId.
        selectDefaultIndex()
        tv_gdchoice_color.text = mColorDatas[mChoiceColorId]
        // A size click stores the index, refreshes the SKU views and rebuilds the chart for the
        // new size; a color click skips the chart, which depends only on size.
        gv_sizes.setGroupClickListener {
            mChoiceSizeId = it
            getTargetGoodsSuku()
            // 尺寸图表数据处理
            chartTable()
        }
        gv_color.setGroupClickListener {
            mChoiceColorId = it
            getTargetGoodsSuku()
            tv_gdchoice_color.text = mColorDatas[mChoiceColorId]
        }

        // 尺寸图表数据处理
        chartTable()
    }

    /**
     * Row 0 of the "view" array is kept whole, and every other row only when its trimmed first
     * cell equals the trimmed selected size name. Example: rows [[Size, Bust], [S, 80], [M, 84]]
     * with size M give [[Size, Bust], [M, 84]], which is drawn by sizeChart. An empty chartTable
     * hides the chart and its unit label.
     */
    private fun chartTable() {
        try {
            if (mGoodsDetailInfoBean.chartTable.isNotEmpty()) {
                sizeChart.visibility = View.VISIBLE
                tv_unit_cm.visibility = View.VISIBLE
                val s = mGoodsDetailInfoBean.chartTable
                val jsonObject = JSONObject(s)
                if (jsonObject.has("view") && jsonObject.getJSONArray("view").length() > 0 ) {
                    mCMSizeData.clear()
                    ll_lookforSizeChart.visibility = View.VISIBLE
                    // 是否显示尺寸表，有就显示
                    if (mSizeDatas.size > 0) {
                        val sizeName = mSizeDatas[mChoiceSizeId]
                        val s = mGoodsDetailInfoBean.chartTable
                        val jsonObject = JSONObject(s)
                        val jsonArray = jsonObject.getJSONArray("view")
                        if (jsonArray != null && jsonArray.length() > 0) {
                            val len = jsonArray.length()
                            for (i in 0..len - 1) {
                                val json_list = jsonArray[i] as JSONArray
                                val arr = arrayListOf<String>()
                                if (json_list.length() > 0) {
                                    for (j in 0..(json_list.length() - 1)) {
                                        var size = ""
                                        // A non-matching row skips every cell, so its arr stays
                                        // empty and is dropped below.
                                        if(i != 0){
                                            size = json_list[0].toString().trim { it <= ' ' } // sizes 对应的所有尺寸 ，如 xxs s m l xl
                                            if(size != sizeName.trim { it <= ' ' }){
                                                continue
                                            }
                                        }
                                        arr.add(json_list[j].toString())
                                    }
                                }
                                if (arr.size > 0) mCMSizeData.add(arr)
                            }
                        }
                        sizeChart.canvasTableByDataSizeNew(mCMSizeData)
                    }
                }
            } else {
                sizeChart.visibility = View.GONE
                tv_unit_cm.visibility = View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the lowest priceRetail over all SKUs, then walks colors in order, checking only each
     * color's SKU at the first size; the first one priced at that minimum wins. Example: Red/S 10,
     * Blue/S 8, Blue/M 9 give minimum 8 and select Blue with size S. If no first-size SKU hits the
     * minimum, both indexes keep their current values.
     */
    fun selectDefaultIndex() {
        val priceArr = arrayListOf<Double>()
        mGoodsDetailInfoBean.skus.skus.forEach {
            priceArr.add(it.priceRetail)
        }
        val retail = Collections.min(priceArr)
        val size = mSkus.color.size
        var defaultColor = ""
        var defaultSize = ""
        // 默认选中零售价最低的第一个颜色
        for (i in 0..(size - 1)) {
            if (mSizeDatas.size > 0 && mSoliderMap.size > 0) {
                if (mSoliderMap.containsKey(mColorDatas[i] + mSizeDatas[0])) {

                    if (mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.priceRetail == retail) {
                        defaultColor = if (mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.photos.isNotEmpty() && mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.photos.get(0).length > 0
                        ) {
                            mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.photos.get(0)
                        } else {
                            mGoodsDetailInfoBean.mainPhoto
                        }
                        defaultSize = mSoliderMap[mColorDatas[i] + mSizeDatas[0]]!!.size
                        break
                    }
                }
            }
        }
        // The color index is recovered by matching the chosen photo against mImageDatas, so when
        // several colors share that image the last one wins.
        mImageDatas.forEachIndexed { ind, image ->
            if (image == defaultColor) {
                mChoiceColorId = ind
            }
        }
        mSizeDatas.forEachIndexed { ind, size ->
            if (size == defaultSize) {
                mChoiceSizeId = ind
            }
        }
        // Refreshes prices, label, thumbnail and the limited groups for the chosen pair.
        getTargetGoodsSuku()
    }

    /**
     * Keys are the plain concatenation color+size, matching every lookup in this class.
     */
    private fun reSortData() {
        if (DataUtil.idNotNull(mSkus.skus)) {
            mSkus.skus.forEach {
                mSoliderMap[it.color + it.size] = it
            }
        }
    }

    /**
     * This method only ever hides the original price, when it equals the retail price or is zero;
     * it never makes it visible again.
     */
    private fun displayChoiceGoods(skus: GoodsDetailInfoBean.SkusItem) {
        if(skus.priceOrigin == skus.priceRetail){
            tv_gdOrignPrice.visibility = View.GONE
        }
        if(skus.priceOrigin == 0.0){
            tv_gdOrignPrice.visibility = View.GONE
        }
        // Original price scales with quantity, e.g. 12.5 × 2 shows 25.0.
        tv_gdOrignPrice.text = MathUtil.formatPriceHtml(skus.priceOrigin * mBuyCount)
        // The retail field always shows a formatted 0.0, while countPrice below keeps the real
        // retail total, e.g. 9.99 × 1 gives 9.99.
        tv_gdRetailprice.text = MathUtil.formatPriceHtml(0.0)

        countPrice = skus.priceRetail * mBuyCount

        tv_cGdColor.text =  skus.color+" "+skus.size
        // Without SKU photos the thumbnail keeps the previous mCoverPhoto, which may belong to an
        // earlier SKU.
        if (skus.photos.isNotEmpty()) {
            mCoverPhoto = skus.photos[0]
            var tem = ImageLoader.getInstance()
            tem.displayImage(iv_goodThumb, mCoverPhoto, R.mipmap.allwees_ic_default_goods)
        } else {
            var tem = ImageLoader.getInstance()
            tem.displayImage(iv_goodThumb, mCoverPhoto, R.mipmap.allwees_ic_default_goods)
        }
        limitOtherSelect(skus)
    }

    /**
     * The size group receives the sizes whose SKU shares this SKU's first photo, and the color
     * group receives the color+size keys that exist at the current size, each with the current
     * value to mark.
     */
    private fun limitOtherSelect(skus: GoodsDetailInfoBean.SkusItem) {
        var mPhoto = if (skus.photos.isNotEmpty()) skus.photos[0] else mCoverPhoto
        var mSize = skus.size
        // 重新绘制限定色块和尺寸
        gv_sizes.renderGroup(obtainValidColor(mPhoto), mSize, "TEVMODE")
        gv_color.renderGroup(obtainValidSize(mSize), skus.color + skus.size, "IMGMODE")
    }

    /**
     * Returns the size of each SKU whose first photo equals matchColor. Example: Red/S and Red/M
     * with photo p1, Blue/S with p2, and matchColor p1 give [S, M]. SKUs without photos never
     * match.
     */
    private fun obtainValidColor(matchColor: String): ArrayList<String> {
        var kvts = arrayListOf<String>()
        mSkus.skus.forEach {
            if (it.photos.isNotEmpty() && matchColor == it.photos[0]) kvts.add(it.size)
        }
        return kvts
    }

    /**
     * Returns the color+matchSize keys present in mSoliderMap, in color order. Example: colors Red
     * and Blue with only RedM stocked at size M give [RedM].
     */
    private fun obtainValidSize(matchSize: String): ArrayList<String> {
        var kvts = arrayListOf<String>()
        val size = mSkus.color.size
        (0..(size - 1)).forEach {
            if (mSizeDatas.size > 0 && mSoliderMap.size > 0) {
                if (mSoliderMap.containsKey(mColorDatas[it] + matchSize)) {
                    kvts.add(mColorDatas[it] + matchSize)
                }
            }
        }
        return kvts
    }

    /**
     * Copies the selected SKU's fields plus the goods-level name and marketingType; if the pair
     * has no SKU it returns a bean with default values. buy-now only calls it after
     * getChoiceGoodsId found a match.
     */
    private fun paymentBean(quantity: Int): PaymentGoodsBean {
        var bean = PaymentGoodsBean()
        var mChoiceColor = mColorDatas[mChoiceColorId]
        var mChoiceSize = mSizeDatas[mChoiceSizeId]
        if (mSoliderMap.containsKey(mChoiceColor + mChoiceSize)) {
            val choiceKvt = mSoliderMap[mChoiceColor + mChoiceSize]!!
            bean.uuid = choiceKvt.uuid
            bean.color = choiceKvt.color
            bean.currency = choiceKvt.currency
            bean.marketingType = mGoodsDetailInfoBean.marketingType
            bean.name = mGoodsDetailInfoBean.name
            bean.no = choiceKvt.no
            bean.photosStr = if (choiceKvt.photos.isNotEmpty()) {
                choiceKvt.photos[0]
            } else {
                mGoodsDetailInfoBean.mainPhoto
            }
            bean.priceOrigin = choiceKvt.priceOrigin
            bean.priceRetail = choiceKvt.priceRetail
            bean.priceShip = choiceKvt.priceShip
            bean.productUuid = choiceKvt.productUuid
            bean.quantity = quantity
            bean.shippingPrice = choiceKvt.shippingPrice
            bean.size = choiceKvt.size
            bean.statusDesc = choiceKvt.statusDesc
        }
        return bean
    }
    /**
     * A different uuid clears all state and fetches again; the same uuid reopens the dialog with
     * the current selection.
     */
    fun show(uuid: String) {
        if (mDialog == null) return
        if (!currentUuid.equals(uuid)) {
            clearData()
            loadHttpData(uuid)
        }
        currentUuid = uuid
        mDialog.show()
    }

    /**
     * Emptying mColorDatas also defeats syncData's same-uuid shortcut, so the next result is fully
     * rebuilt.
     */
    private fun clearData() {
        mSoliderMap.clear()
        mColorDatas.clear()
        mSizeDatas.clear()
        mImageDatas.clear()
        mChoiceColorId = 0 // color 选择id
        mChoiceSizeId = 0  // size 选择id
        mBuyCount = 1 // 购买数量
        countPrice = 0.0 // 统计价格
    }

    /**
     * Hides the selection panel and the retry panel and shows the spinner until a presenter
     * callback arrives.
     */
    fun loadHttpData(uuid: String) {
        mColorDatas.clear()
        mSizeDatas.clear()
        emptyView.setLoadingShowing(true)
        ll_freeGiftChoiceContainer.visibility = View.INVISIBLE
        ll_exceptContainer.visibility = View.GONE
        mPresenter.fetchFreeGiftSku(uuid)
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    override fun startLoading() {
        emptyView.setLoadingShowing(true)
    }

    override fun stopLoading() {
        emptyView.setLoadingShowing(false)
    }

    /**
     * Only stops the spinner; panel visibility is left to fetchFreeGiftSkuFail.
     */
    override fun showErrorTip(msg: String?) {
        emptyView.setLoadingShowing(false)
    }

    /**
     * A null result changes no view, so the selection panel stays invisible.
     */
    override fun fetchFreeGiftSkuSuccess(result: GoodsDetailInfoBean?) {
        result?.let {
            ll_exceptContainer.visibility = View.GONE
            ll_freeGiftChoiceContainer.visibility = View.VISIBLE
            syncData(it, it.mainPhoto)
        }
    }

    /**
     * Shows the retry panel whose button calls loadHttpData again.
     */
    override fun fetchFreeGiftSkuFail(msg: String?) {
        ll_freeGiftChoiceContainer.visibility = View.GONE
        ll_exceptContainer.visibility = View.VISIBLE
    }

    /**
     * Calls the presenter's onDestroyView; intended for when the owner of this dialog goes away.
     */
    fun clear() {
        mPresenter?.onDestroyView()
    }
}
