/*
 * Opens a page in a WebView with JavaScript on, under the shared toolbar, taking the title and the
 * address from the launching intent.
 */
package com.norronor.fanli.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norronor.fanli.R;

/**
 * 网页：标题取 extra "Title"，加载 extra "url"。
 */
public class BaseWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web_layout);
        mTitle.setText(getIntent().getStringExtra("Title"));
        WebView webView = findView(R.id.base_web_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
