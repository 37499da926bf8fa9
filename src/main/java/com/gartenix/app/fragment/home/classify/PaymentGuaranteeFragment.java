/*
 * Shows a payment guarantee page: a title bar, a scrollable picture chosen by the saved locale
 * language, and a button that leaves the page. initView sets up the status bar first, then the
 * title, the picture and the scroll listener. The back and ship controls and the hardware back key
 * all pop the fragment off the stack. The annotated fields are filled by
 * PaymentGuaranteeFragment_ViewBinding.
 */
package com.gartenix.app.fragment.home.classify;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.utils.SPManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PaymentGuaranteeFragment extends BaseMvpQmuiFragment {
    @BindView(R.id.ll_inflateStateBar)
    LinearLayout ll_inflateStateBar;
    @BindView(R.id.ns_payment_guarantee)
    NestedScrollView ns_payment_guarantee;
    @BindView(R.id.rl_payment_guarantee_title)
    RelativeLayout rl_payment_guarantee_title;
    @BindView(R.id.iv_payment_guarantee)
    ImageView iv_payment_guarantee;
    @BindView(R.id.btn_to_ship)
    QMUIRoundButton btn_to_ship;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    /**
     * Starts empty and is replaced in initWidget, either by the argument title or by the default
     * string.
     */
    String title = "";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_guarantee;
    }

    /**
     * No data is loaded for this page; everything shown comes from resources and arguments.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void initView() {
        initTopbar();
        initWidget();
    }
    private void initWidget() {
        Bundle bundle = getArguments();
        // A title passed in by the caller replaces the default one and hides the ship button
        if (bundle != null && bundle.getString("title") != null) {
            title = bundle.getString("title");
            btn_to_ship.setVisibility(View.GONE);
        } else {
            title = getResources().getString(R.string.home_payment_guarantee);
        }
        tv_topTitle.setText(title);

        // Only pt and es have their own picture. Any other saved value, for example fr, falls
        // through to the English one.
        String language = SPManager.sGetString("SP_LOCALE_LANGUAGE");
        if (language.equals("pt")) {
            iv_payment_guarantee.setImageResource(R.mipmap.payment_guarantee_pt);
        } else if (language.equals("es")) {
            iv_payment_guarantee.setImageResource(R.mipmap.payment_guarantee_es);
        } else {
            iv_payment_guarantee.setImageResource(R.mipmap.payment_guarantee_en);
        }

        // Colour the status bar and title bar once the content is scrolled past 80px
        ns_payment_guarantee.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // A scrollY of 81 paints both bars color_ff7245, while 80 or less sets them back to
            // the translate colour. This check runs on every scroll change.
            if (scrollY > 80) {
                ll_inflateStateBar.setBackgroundColor(getContext().getResources().getColor(R.color.color_ff7245));
                rl_payment_guarantee_title.setBackgroundColor(getContext().getResources().getColor(R.color.color_ff7245));
            } else {
                ll_inflateStateBar.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
                rl_payment_guarantee_title.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
            }
        });
    }

    /**
     * Both controls do the same thing, so the ship button is simply a second way back.
     */
    @OnClick({R.id.iv_back, R.id.btn_to_ship})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_to_ship:
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }



    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        // StatusBarUtils takes an array of views; only the status bar placeholder is passed.
        View[] views = new View[1];
        views[0] = ll_inflateStateBar;
        StatusBarUtils.setStatusBarView(getContext(), views);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pops the fragment, yet the call still reaches super, and super's result is
        // what gets returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
