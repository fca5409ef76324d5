/*
 * Shows a web page in the shared web layout, with its address read from the launching intent; the
 * back button closes the screen with the slide-out transition. Unlike AdvertiseActivity, it leaves
 * JavaScript at WebView's default (off) and sets no WebViewClient.
 */
package com.elnenor.missionhall.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;

/**
 * The missions' agreement, the page at the address that the rules give (KeyConstant.AGREEMENT in
 * the "data" bundle).
 */
public class AgreementActivity extends HallBaseActivity implements View.OnClickListener {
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
        mToolBarTitle.setText(R.string.mh_agreement_title);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Without the "data" bundle, nothing is loaded and the page stays blank; goToActivity
        // leaves that bundle out when it is empty.
        if (bundle != null) {
            mWebView.loadUrl(bundle.getString(KeyConstant.AGREEMENT));
        }
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransitionExit();
    }
}
