/*
 * Shows the coupon rule page in a full-screen dialog: onCreate inflates the layout, widens the
 * window to the screen both ways, loads the rule page address into the WebView, then makes the
 * close icon dismiss the dialog.
 */
package com.elnenor.missionhall.wallet.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.R;

/**
 * The coupons' rules (the coupon service's rule page) over the whole screen; its close button
 * closes it.
 */
public class CouponDialogRulePage extends Dialog {
    public CouponDialogRulePage(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_wallet_coupon_dialog_rule_page);
        // Both sizes become MATCH_PARENT and are written back with setAttributes, because changing
        // the returned params alone does not resize the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        ((WebView) findViewById(R.id.webview_coupon_rule)).loadUrl(HttpConstant.WALLET_COUPON_RULE_PAGE);
        findViewById(R.id.iv_close_coupon_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
