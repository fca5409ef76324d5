/*
 * Hosts a web payment page. initData reads a pre-signed parameter string from the intent and posts
 * it to a fixed payment endpoint in a WebView that has JavaScript on and form and password saving
 * off. The current page URL drives navigation: the toolbar back button and the hardware back key
 * either step back in web history, jump to the home page after a successful payment, or open a
 * leave-confirmation popup. Leaving through that popup tells the net-pay listener on MallCallBack
 * that payment was cancelled and then clears it. A redirect to the return address reports success
 * to the same listener.
 */
package com.elnenor.beautymall.ui.activities.shopbag;

import android.content.Intent;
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
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.BeautyMallHomePageActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.views.SlideInPopup;

/**
 * 功能描述：招行一网通支付
 */

public class YWTPayActivity extends BeautyMallBaseActivity {

    private TextView titleText;
    private ImageView backButton;
    private WebView webView;
    private RelativeLayout rootLayout;
    private View dialogView;

    /**
     * Target of the POST in loadPayPage. Its path contains "MB_EUserPay", which is one of the
     * markers onKeyDown tests.
     */
    private String payUrl = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?MB_EUserPay";
    /**
     * 签名好的参数
     */
    private String signedParam;
    private SlideInPopup exitDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ywtpay_bm);
        webView = (WebView) findViewById(R.id.webview_ywt);
        titleText = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_ywt);

    }

    @Override
    protected void initData() {
        titleText.setText("招行一网通");
        Intent intent = getIntent();
        // Posted as-is, so it must already be in the form the payment page expects.
        signedParam = intent.getStringExtra("signedParam");
        loadPayPage();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webView.getUrl();
                BLog.d("无边无际", "点击事件url" + url);
                // On the error page the popup appears even when web history exists. On other pages
                // history is walked first, and the popup only appears once history is used up.
                if (url != null && url.contains("MB_EUserP_PayError")) {
                    //支付失败的页面返回时提示是否退出
                    showExitDialog();

                } else if(webView.canGoBack()) {

                    webView.goBack();

                } else {
                    showExitDialog();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * 处理网页中的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String url = webView.getUrl();
        BLog.d("无边无际", "onKeyBack---------" + url);
        // With no page loaded yet, the key gets the default handling.
        if (url == null) {
            return super.onKeyDown(keyCode, event);
        }
        //当前的页面在填写收支信息的界面,
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("NP_BindCard") && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        //返回键点击就要返回首页
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("MB_EUserP_PayOK")) {

            // The bundle is empty, so the home page opens with no extras.
            Bundle bundle = new Bundle();                                                //跳转到首页
            goToActivity(BeautyMallHomePageActivity.class, bundle);

            return true;
        }


        //输入完支付密码后按返回键提示
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("MB_EUserPay")) {

            showExitDialog();
            return true;
        }
        //绑定银行卡的页面无法后退时提示是否退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("NP_BindCard") && !webView.canGoBack()) {
            showExitDialog();
            return true;
        }

        //密码页面点击返回事件直接返回输入信息的页面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("NP_PayPwdSign.aspx") && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        //支付失败界面点击返回提示是否退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && url.contains("MB_EUserP_PayError")) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载网页
     */
    private void loadPayPage() {
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        //不允许保存表单数据
        settings.setSaveFormData(false);

        //不允许保存密码
        settings.setSavePassword(false);
        settings.setSupportZoom(false);

        String postData = "jsonRequestData=" + signedParam;
        // The body is "jsonRequestData=" followed by the signed string, encoded with the platform
        // default charset.
        webView.postUrl(payUrl, postData.getBytes());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                BLog.d("无边无际", url);
                // Once hidden on the success page, the back button is never shown again by this
                // class.
                if (url.contains("MB_EUserP_PayOK")) {
                    //支付成功的页面隐藏掉返回键
                    backButton.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //支付成功所对应的url地址
                if (url.equals("http://www.mall.example/pay/return.do")) {

                    // After success is reported, the method still returns the default result, so
                    // the page load is not intercepted.
                    MallCallBack.getInstance().mNetPayLinstener.netPaySuccess();

                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * 显示是否退出支付的对话框
     */
    private void showExitDialog() {

        // Acts as a toggle: a visible popup is hidden, and otherwise a new popup is built. The new
        // popup reuses the password-mismatch layout with its texts replaced.
        if (exitDialog != null && exitDialog.isShowing()) {

            exitDialog.hide();

        } else {

            exitDialog = new SlideInPopup.Builder()
                    .setContext(YWTPayActivity.this)
                    .setLayoutId(R.layout.dialog_confirm_notsame_bm)
                    .setContainerId(R.id.layout_dialog_password_not_same)
                    .setParent(rootLayout)
                    .build();

            dialogView = exitDialog.getRootView();

            TextView yesButton = (TextView) dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
            TextView noButton = (TextView) dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
            TextView titleText = (TextView) dialogView.findViewById(R.id.txt_question_dialog_place_order);
            titleText.setText(R.string.bm_quit_ywt_or_not);
            yesButton.setText(R.string.bm_confirm_departure);
            noButton.setText(R.string.bm_let_me_think);

            //确定离开按钮
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MallCallBack.getInstance().mNetPayLinstener != null) {
                        MallCallBack.getInstance().mNetPayLinstener.netPayCancel();
                    }
                    // Cancellation is reported only when a listener is registered. The listener is
                    // then cleared, so a later redirect cannot reach it.
                    exitFinish();
                    //设置空回调,避免内存泄漏重新设置回调为空
                    MallCallBack.getInstance().setNetPayLinstener(null);

                }
            });
            //取消按钮
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.hide();
                }
            });

            exitDialog.show();

        }

    }


}
