/*
 * Shows a web page whose address comes from the url extra, titled by the title extra resource id,
 * which defaults to the app store title. A blank url hides the web view and shows the no-data
 * text. Otherwise JavaScript is enabled, WebViewUrlClient is set as the WebViewClient, and the url
 * is loaded.
 */
package com.calrinex.freshair;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.player.InputValidator;

/**
 * 展示网页界面
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTopBar(true, getIntent().getIntExtra("title", R.string.app_store), -1);
        String url = getIntent().getStringExtra("url");
        if (InputValidator.isBlank(url)) {
            findViewById(R.id.view_web).setVisibility(View.GONE);
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
            WebView webView = (WebView) findViewById(R.id.view_web);
            // JavaScript is enabled before the page is loaded so it takes effect on the first
            // load.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewUrlClient(this));
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
