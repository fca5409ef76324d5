/*
 * Runs an online card payment inside a WebView. initData takes the signed request string from the
 * intent extra "signedParam" and posts it as the form field jsonRequestData to a fixed payment
 * page. The WebViewClient reports success to the shared MallCallBack listener when the return
 * address is reached, and hides the toolbar back button once the success page starts loading. The
 * toolbar back button and the hardware back key both check substrings of the current page address
 * to decide whether to step back in the WebView, open the home page, or ask through quitYWT
 * whether to leave. Confirming the leave notifies the listener of cancellation and then clears it.
 */
package com.elnenor.beautymall.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.views.CommonDialog;

public class YWTPayActivity extends BeautyMallBaseActivity {
    /**
     * A request already signed by the caller; it is sent as it is.
     */
    private String signedParam;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;
    /**
     * Payment page address; the form is posted here once, in initWebView.
     */
    private String url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";
    private static final String TAG = "无边无际";
    private RelativeLayout mRlRoot;
    private CommonDialog mDialog;
    private View mDialogView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ywtpay_bm);
        mWebView = (WebView) findViewById(R.id.webview_ywt);
        mTvTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mIvBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root_ywt);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("招行一网通");
        signedParam = getIntent().getStringExtra("signedParam");
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The WebView is told not to store form data or passwords for the payment pages.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        // The POST body is a single form field that carries signedParam.
        String postData = "jsonRequestData=" + signedParam;
        mWebView.postUrl(url, postData.getBytes());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截到返回操作
                if (url.equals("http://www.shop.example/pay/return.do")){
                    MallCallBack.getInstance().mNetPayLinstener.netPaySuccess();
                }
                // Returning the default result leaves the WebView to load the address itself;
                // reaching the return address only fires the success callback.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BLog.d(TAG, url);
                //支付成功页面开始加载时
                if (url.contains("MB_EUserP_PayOK")) {
                    //隐藏返回键
                    mIvBack.setVisibility(View.GONE);
                }
            }

        });
    }


    @Override
    protected void initListener() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the error page the button asks to quit; otherwise it goes back in WebView
                // history, and asks to quit only when there is no history left.
                String url = mWebView.getUrl();
                BLog.d(TAG,"点击事件url"+url);
                if (url != null && url.contains("MB_EUserP_PayError")){
                    quitYWT();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    quitYWT();
                }

            }
        });
    }

    private void quitYWT() {
            // Calling this again while the dialog is showing just closes it, so a second back
            // press toggles the dialog off.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                return;
            }
            //退出对弹窗
            mDialog = new CommonDialog.Builder()
                    .setContext(this)
                    .setLayoutId(R.layout.dialog_confirm_notsame_bm)
                    .setLayoutRootId(R.id.layout_dialog_password_not_same)
                    .setParentView(mRlRoot)
                    .build();
            // The content view is used to find the title and buttons of the shared confirm layout
            // so their text can be replaced.
            mDialogView = mDialog.getContentView();

            TextView txtConfirm = (TextView) mDialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
            TextView txtCancel = (TextView) mDialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
            TextView txtTitle = (TextView) mDialogView.findViewById(R.id.txt_question_dialog_place_order);

            txtTitle.setText(R.string.bm_quit_ywt_or_not);
            txtConfirm.setText(R.string.bm_confirm_departure);
            txtCancel.setText(R.string.bm_let_me_think);

            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears about the cancel before the screen exits, and is then
                    // cleared so a later payment has to register its own.
                    if(MallCallBack.getInstance().mNetPayLinstener != null){
                        MallCallBack.getInstance().mNetPayLinstener.netPayCancel();
                    }
                    exitFinish();
                    MallCallBack.getInstance().setNetPayLinstener(null);
                }
            });

            // Cancel only closes the dialog and leaves the payment page as it was.
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            mDialog.show();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Checks run in order against substrings of the current address. Card-binding page with
     * history: go back. Success page: open home. Main pay page: ask to quit. Card-binding page
     * without history: ask to quit. Pay-password page with history: go back. Error page: ask to
     * quit. A null address or no match falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String url = mWebView.getUrl();
        BLog.d(TAG,"onKeyBack---------"+url);
        if (url == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && url.contains("NP_BindCard") && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && url.contains("MB_EUserP_PayOK")){
            // Opens the home page with an empty bundle through goToActivity, instead of stepping
            // back into the payment pages.
            goToActivity(BeautyMallHomePageActivity.class,new Bundle());
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && url.contains("MB_EUserPay")){
            quitYWT();
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && url.contains("NP_BindCard") && !mWebView.canGoBack()){
            quitYWT();
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && url.contains("NP_PayPwdSign.aspx") && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("MB_EUserP_PayError")){
            quitYWT();
            return true;
        }




        return super.onKeyDown(keyCode, event);
    }
}
