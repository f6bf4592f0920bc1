package com.yc.elefit.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yc.elefit.R;

/**
 * Shows a web page: extras "url" (loaded in the WebView) and "title" (the title bar's text).
 */
public class WebActivity extends TitleActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_webView);
        // links stay inside this screen
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
