/*
 * Draws a product's size chart from the JSON in its chartTable, which arrives as the serialized
 * GoodsDetailInfoBean argument mGoodsInfoBase. initView parses the JSON's view array into rows
 * once, collecting each data row's first cell as a size name. showTable rebuilds the displayed
 * table from those rows each time the unit or the picked size changes. The cm/inch toggles and the
 * size dialog only set mInch or mLocalSize and then call showTable. A chart with no data rows
 * shows the empty view instead.
 */
package com.gartenix.app.fragment.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.ui.SizeChartView;
import com.gartenix.app.ui.dialog.SizeSelectDialogUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The size chart of a product (arg "mGoodsInfoBase"): the table of its chartTable, in cm or
 * inches, for every size or for the one picked under "local size".
 */
public class GoodsSizeChartFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.srf_sizeChart)
    SmartRefreshLayout srf_sizeChart;
    @BindView(R.id.tv_toggle_cm)
    TextView tv_toggle_cm;
    @BindView(R.id.tv_toggle_inch)
    TextView tv_toggle_inch;
    @BindView(R.id.sizeChart)
    SizeChartView ll_table;
    @BindView(R.id.ll_local_size)
    LinearLayout ll_local_size;
    @BindView(R.id.tv_local_size)
    TextView tv_local_size;
    @BindView(R.id.ll_size_chart_measure)
    LinearLayout ll_size_chart_measure;
    @BindView(R.id.iv_size_chart_down)
    ImageView iv_size_chart_down;
    @BindView(R.id.rv_product_size)
    RelativeLayout rv_product_size;
    @BindView(R.id.rlv_product_size)
    RecyclerView rlv_product_size;
    @BindView(R.id.iv_fit_type)
    ImageView iv_fit_type;
    @BindView(R.id.iv_stretch)
    ImageView iv_stretch;
    @BindView(R.id.ll_attributes)
    LinearLayout ll_attributes;
    @BindView(R.id.ll_fit_type)
    LinearLayout ll_fit_type;
    @BindView(R.id.ll_stretch)
    LinearLayout ll_stretch;

    /** The chart's rows, the header first, as given (cm). */
    private final List<List<String>> mRows = new ArrayList<>();
    /**
     * Size names in row order. They serve both as the dialog's choices and to turn the dialog's
     * picked index back into a name.
     */
    private final List<String> mSizes = new ArrayList<>();
    private SizeSelectDialogUtil mSizeSelectDialog;
    /**
     * False shows values as stored; true converts every column after the first to inches.
     */
    private boolean mInch = false;
    /** The size picked under "local size"; empty shows every size. */
    private String mLocalSize = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_size_chart;
    }

    @Override
    public void initView() {
        srf_sizeChart.setEnableRefresh(false);
        srf_sizeChart.setEnableLoadMore(false);
        // No fit, stretch or measuring guide comes with the chart data.
        ll_attributes.setVisibility(View.GONE);
        ll_size_chart_measure.setVisibility(View.GONE);
        rv_product_size.setVisibility(View.GONE);
        mSizeSelectDialog = new SizeSelectDialogUtil(getContext(), true, true);
        // value is an index into mSizes, the same list the dialog was shown with.
        mSizeSelectDialog.mListener = value -> {
            mLocalSize = mSizes.get(value);
            tv_local_size.setText(mLocalSize);
            mSizeSelectDialog.dismiss();
            showTable();
        };

        Bundle args = getArguments();
        GoodsDetailInfoBean goods = args == null ? null : (GoodsDetailInfoBean) args.getSerializable("mGoodsInfoBase");
        try {
            // Expects an object whose view field is an array of rows. For example,
            // [["Size","Bust"],["S","84"],["M","88"]] gives three rows and the sizes S and M. Each
            // cell is turned into text with toString, so numbers are kept as strings.
            JSONArray view = new JSONObject(goods.getChartTable()).getJSONArray("view");
            for (int i = 0; i < view.length(); i++) {
                JSONArray cells = view.getJSONArray(i);
                List<String> row = new ArrayList<>();
                for (int j = 0; j < cells.length(); j++) {
                    row.add(cells.get(j).toString());
                }
                mRows.add(row);
                // Row 0 is the header, and an empty data row adds no size name.
                if (i > 0 && !row.isEmpty()) {
                    mSizes.add(row.get(0));
                }
            }
        } catch (JSONException | RuntimeException e) {
            // Reached on a missing argument or malformed JSON, including the NullPointerException
            // raised when goods is null. The cleared rows then lead to the empty view below.
            mRows.clear();
        }
        // Fewer than two rows means there is no data row under the header, so the table and the
        // size picker are hidden.
        if (mRows.size() < 2) {
            ll_table.setVisibility(View.GONE);
            ll_local_size.setVisibility(View.GONE);
            emptyView.show(getString(R.string.size_chart_empty), null);
            return;
        }
        emptyView.hide();
        // Starts in cm, which also draws the first table.
        selectUnit(false);
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.tv_toggle_cm, R.id.tv_toggle_inch, R.id.ll_local_size, R.id.iv_back, R.id.iv_top_cart})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_toggle_cm:
                selectUnit(false);
                break;
            case R.id.tv_toggle_inch:
                selectUnit(true);
                break;
            case R.id.ll_local_size:
                mSizeSelectDialog.show(mSizes, mLocalSize);
                break;
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_top_cart:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                clearHolderStack();
                break;
            default:
                break;
        }
    }

    private void selectUnit(boolean inch) {
        mInch = inch;
        tv_toggle_cm.setSelected(!inch);
        tv_toggle_inch.setSelected(inch);
        showTable();
    }

    /**
     * The header and the rows of the picked size (all when none is picked); measurements are
     * given in cm and shown in inches at 2.54 cm each.
     */
    private void showTable() {
        ArrayList<List<String>> table = new ArrayList<>();
        table.add(mRows.get(0));
        for (List<String> row : mRows.subList(1, mRows.size())) {
            // With a size picked, only the rows whose first cell equals it are kept under the
            // header.
            if (!mLocalSize.isEmpty() && !mLocalSize.equals(row.get(0))) {
                continue;
            }
            List<String> shown = new ArrayList<>();
            for (int j = 0; j < row.size(); j++) {
                // The first column (the size name) and the header row are never converted.
                shown.add(j > 0 && mInch ? toInch(row.get(j)) : row.get(j));
            }
            table.add(shown);
        }
        ll_table.canvasTableByDataSizeNew(table);
    }

    private static String toInch(String cm) {
        try {
            // For example, "84" gives 84 / 2.54 = 33.07, shown as "33.1". Locale.ENGLISH keeps the
            // decimal separator a dot. A cell that does not parse as a number, such as a range, is
            // shown unchanged.
            return String.format(Locale.ENGLISH, "%.1f", Double.parseDouble(cm) / 2.54);
        } catch (NumberFormatException e) {
            return cm;
        }
    }
}
