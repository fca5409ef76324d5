/*
 * In-app browser that loads a URL passed under KeyConstant.KEY_BM_2TAOBAO, shows load progress and
 * the page title, and steps back through web history before closing. initView binds the views and
 * reads the URL. initData configures the WebView and loads that URL, so it depends on initView
 * having run first.
 */
package com.elnenor.beautymall.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.utils.BLog;

public class BMInnerWebActivity extends BeautyMallBaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTitle;
    private ProgressBar mProgress;
    private WebView mWebInner;
    private String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bminner);
        mWebInner = (WebView) findViewById(R.id.web_inner_bm);
        mImgBack = (ImageView) findViewById(R.id.im_project_detail_back);
        mTitle = (TextView) findViewById(R.id.tv_inner_web_title);
        mProgress = (ProgressBar) findViewById(R.id.progress_inner_web);
        getArgs();
    }

    /**
     * url stays null when the extra is absent.
     */
    private void getArgs(){
        Intent intent = getIntent();
        if (intent.hasExtra(KeyConstant.KEY_BM_2TAOBAO)) {
            url = intent.getStringExtra(KeyConstant.KEY_BM_2TAOBAO);
            BLog.i("webUrl", "getArgs: "+url);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        //web加载html js set setting设置、
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
                // The bar is visible while loading and hidden at 100.
                if (newProgress < 100) {
                    mProgress.setVisibility(View.VISIBLE);
                } else {
                    mProgress.setVisibility(View.GONE);
                }
            }
        };
        WebViewClient mWebViewClient =  new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /*
                 * http(s) 链接由 web 自己加载，
                 * 其它协议交给系统浏览器或外部应用处理
                 */
                BLog.i("InnerWeb","shouldOverrideUrlLoading: "+url);
                // Returning false lets the WebView load http and https itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Other schemes go to ACTION_VIEW unless checkUrlValid accepts them. A tbopen
                // link, or one without http, is launched; a non-web link containing http but
                // neither tbopen nor beautymall is not.
                if (!checkUrlValid(url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // A failed launch, such as having no app for the scheme, is only logged.
                        BLog.e("TaobaoClick", "shouldOverrideUrlLoading: " + e.getMessage() + "\t请输入正确的url");
                    }
                }
                // True for every non-http(s) link, so the WebView never tries to load one itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is taken from the finished page, so it follows in-page navigation.
                String currentTitle = view.getTitle();
                mTitle.setText(currentTitle);
                super.onPageFinished(view, url);
            }
        };
        mWebInner.setWebChromeClient(mWebChromeClient);
        mWebInner.setWebViewClient(mWebViewClient);
        mWebInner.getSettings().setJavaScriptEnabled(true);
        mWebInner.loadUrl(url);

    }
    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
    }
    /**
     * True when the package manager finds the name under GET_UNINSTALLED_PACKAGES; a null, empty
     * or unknown name gives false.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Returns false for null, empty, http-free, tbopen or beautymall URLs; only the rest count as
     * valid.
     */
    private boolean checkUrlValid(String url) {
        if (url == null || url.equals("") || !url.contains("http")) {
            return false;
        }
        if (url.contains("tbopen") || url.contains("beautymall")) {
            return false;
        }
        return true;
    }

    /**
     * The back key and the toolbar button share one rule: step back in web history first, and
     * leave only when there is none; the button leaves through exitFinish.
     */
    @Override
    public void onBackPressed() {
        //如果web返回页面直接返回
        if (mWebInner.canGoBack()) {
            mWebInner.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id =  v.getId();
        if (id == R.id.im_project_detail_back) {
            if (mWebInner.canGoBack()) {
                mWebInner.goBack();
            } else {
                exitFinish();
            }
        }
    }
}
