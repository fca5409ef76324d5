/*
 * Shows a web page whose address comes from the launching intent and reports the first finished
 * load to a one-shot listener held in IInfoManager. The base class runs initView, setupToolBar,
 * initListener and initData in turn. So the web view exists before its client is set, and the
 * client is set before loadUrl starts the load.
 */
package com.elnenor.missionhall.ui.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.info.IInfoManager;

/**
 * The ad of an ad mission (its link in beauty_inner_ad), in a web view: once its page has shown,
 * the ad counts as seen and the mission's page is told (IInfoManager.iInnerADSuccess), once.
 */
public class AdvertiseActivity extends HallBaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ImageView mBack;
    private TextView mToolBarTitle;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mh_web);
        mBack = (ImageView) findViewById(R.id.hall_toolbar_back);
        mToolBarTitle = (TextView) findViewById(R.id.hall_toolbar_title);
        mWebView = (WebView) findViewById(R.id.webview_mh);
    }

    @Override
    public void setupToolBar() {
        mToolBarTitle.setText(R.string.mh_advertise_title);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // JavaScript is off by default in WebView; the ad page is loaded with it turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is read and cleared before it is called, because onPageFinished can
                // fire more than once (for redirects or reloads); later calls find null and do
                // nothing.
                IInfoManager.IInnerADSuccess listener = IInfoManager.iInnerADSuccess;
                IInfoManager.setiInnerADSuccess(null);
                if (listener != null) {
                    listener.onInnerADSuccess();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra(KeyConstant.beauty_inner_ad));
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransitionExit();
    }
}
