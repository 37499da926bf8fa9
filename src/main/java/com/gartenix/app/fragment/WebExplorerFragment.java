package com.gartenix.app.fragment;

import android.os.Bundle;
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
import com.hb.basemodel.view.NumberProgressBar;

/**
 * A web page in the app: arguments "title" and "webUrl" (an http(s) or file:///android_asset URL).
 */
public class WebExplorerFragment extends BaseMvpQmuiFragment {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.progress_bar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.wb_explore)
    WebView wb_explore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_explorer;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        tv_topTitle.setText(bundle.getString("title"));
        wb_explore.setWebViewClient(new WebViewClient());
        wb_explore.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mNumberProgressBar.setProgress(newProgress);
                mNumberProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        wb_explore.loadUrl(bundle.getString("webUrl"));
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        popBackStack();
    }

    @Override
    protected void lazyFetchData() {
    }
}
