/*
 * Shows one web page inside the app, with a title bar and load progress. initView reads the
 * arguments bundle, turns on JavaScript, keeps navigation inside the WebView, and mirrors loading
 * progress onto the bar. The page is sent with postUrl only when type is "4" and redirectMethod is
 * POST in any letter case; every other combination loads it with a GET. The hardware back key
 * walks the page history before leaving, while the top back icon leaves at once.
 */
package com.gartenix.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.base.BasePresenter;
import com.hb.basemodel.view.NumberProgressBar;

/**
 * A web page: bundle "webUrl" and "title"; "type" "1" is a plain page, "4" a card payment's
 * redirect page, sent by "redirectMethod" (POST sends "redirectParam" as the body).
 */
public class WebExplorerFragment extends BaseMvpQmuiFragment<BasePresenter<?>> {

    @BindView(R.id.progress_bar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.wb_explore)
    WebView wb_explore;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_explorer;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        tv_topTitle.setText(bundle.getString("title"));
        wb_explore.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes followed links open in this view instead of going to
        // another app.
        wb_explore.setWebViewClient(new WebViewClient());
        wb_explore.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mNumberProgressBar.setProgress(newProgress);
                // The bar is visible while loading and hidden at 100. For example, 40 shows the
                // bar at 40, and 100 hides it.
                mNumberProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        String webUrl = bundle.getString("webUrl");
        // Literals come first, so a missing type or method gives false instead of throwing. Type
        // "4" with "post" posts; type "4" with "GET", or type "1", loads.
        if ("4".equals(bundle.getString("type")) && "POST".equalsIgnoreCase(bundle.getString("redirectMethod"))) {
            // A missing redirectParam posts an empty body. The bytes use the platform default
            // charset, which is UTF-8 on Android.
            wb_explore.postUrl(webUrl, bundle.getString("redirectParam", "").getBytes());
        } else {
            wb_explore.loadUrl(webUrl);
        }
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        // Unlike the hardware back key, this icon leaves at once, whatever history the page has.
        popBackStack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page's own history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_explore.canGoBack()) {
            wb_explore.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
