/*
 * Builds one coupon list from its arguments and turns each user choice into a single bus event.
 * onViewCreated reads the couponList JSON into beans and hands them to CartCouponsAdapter. It
 * wires the adapter's apply and cancel callbacks and the manual code button to select, so all
 * three paths end in the same EVENT_PM_COUPON_SELECT post. The fragment keeps no state after
 * setup; whatever listens on EventBus decides what the posted code does, and cancelling posts an
 * empty code.
 */
package com.gartenix.app.fragment.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.CartCouponsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.HomeActionCouponBean;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the checkout's coupon dialog (args type 0 available / 1 not available, promoCode,
 * couponList as JSON). Picking a coupon, taking it off or typing a code (available tab) posts
 * EVENT_PM_COUPON_SELECT with the code for the payment screen.
 */
public class PmCouponSelectFragment extends BaseMvpQmuiFragment {

    /**
     * The arguments are kept with setArguments, and onViewCreated later reads type, promoCode and
     * couponList from them.
     */
    public static PmCouponSelectFragment newInstance(Bundle args) {
        PmCouponSelectFragment fragment = new PmCouponSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pm_coupon_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A missing couponList falls back to "[]", which gives an empty list, so the empty-state
        // text below is shown.
        List<HomeActionCouponBean> coupons = new ArrayList<>(
                JsonUtils.deserializeList(args.getString("couponList", "[]"), HomeActionCouponBean[].class));
        RecyclerView rv_pmCoupons = view.findViewById(R.id.rv_pmCoupons);
        rv_pmCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        CartCouponsAdapter adapter = new CartCouponsAdapter(getContext(), coupons);
        // Both adapter callbacks go through select: applying posts the chosen coupon's code, and
        // cancelling posts an empty code.
        adapter.setmListener(new CartCouponsAdapter.ICouponConfirmListener() {
            @Override
            public void applyCouponCode(@NonNull String promoCode) {
                select(promoCode);
            }

            @Override
            public void cancelCoupon() {
                select("");
            }
        });
        rv_pmCoupons.setAdapter(adapter);
        // The empty hint is set once from the initial list and does not follow later changes to
        // the adapter's data.
        view.findViewById(R.id.tv_pmCouponEmpty).setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);

        View ll_pmPromoCode = view.findViewById(R.id.ll_pmPromoCode);
        EditText et_pmPromoCode = view.findViewById(R.id.et_pmPromoCode);
        // Only type 0 shows the manual code row; getInt returns 0 when type is absent, so a
        // missing type also shows it.
        ll_pmPromoCode.setVisibility(args.getInt("type") == 0 ? View.VISIBLE : View.GONE);
        // Pre-fills the box with the code passed in, or leaves it empty when no promoCode argument
        // was given.
        et_pmPromoCode.setText(args.getString("promoCode", ""));
        view.findViewById(R.id.btn_pmApplyCode).setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty and shows
            // the toast instead of posting.
            String code = et_pmPromoCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(getString(R.string.cart_enter_promo_code));
                return;
            }
            select(code);
        });
    }

    /**
     * Posts EVENT_PM_COUPON_SELECT with the code as its data on the default EventBus; nothing is
     * returned or stored here, so what happens next depends on the subscriber.
     */
    private void select(String promoCode) {
        RefreshDataEvent event = new RefreshDataEvent("EVENT_PM_COUPON_SELECT");
        event.setData(promoCode);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void lazyFetchData() {
    }
}
