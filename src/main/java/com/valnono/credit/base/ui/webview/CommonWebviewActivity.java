/*
 * Shows the URL passed in its Intent extra in a WebView under the shared toolbar, with a plain
 * BasePresenter.
 */
package com.valnono.credit.base.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valnono.credit.R;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.ui.ToolbarActivity;

/**
 * Shows one web page, the report pages among them, under a toolbar with a back arrow.
 */
public class CommonWebviewActivity extends ToolbarActivity<BasePresenter> {

    public static final String URL = "url";

    /**
     * Callers open a page through this; the URL travels under the URL key that init reads back.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void init() {
        // Both toolbar fields must be set before super.init(), which makes toolBar the action bar.
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        super.init();
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_webview;
    }
}
