/*
 * Shows a non-cancelable loading dialog with a tips line that is hidden when neither tips text nor
 * a tips resource is set. If a title is present at creation, it starts DotsTickTask on a Handler,
 * which rewrites the tips text each second with trailing dots; dismiss removes that callback. Tips
 * set before onCreate are only stored and are applied later by updateViews.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnenor.videotemplatelibs.R;

public class LoadingDialog extends Dialog {
    private TextView titleView;
    TextView tipsView;
    private int tipsResId = 0;//提示文字资源
    String tipsText = null;//提示文字
    private String titleText = null;//标题文字
    private boolean cancelable = false;
    Handler handler = null;
    int dotCount = 0;
    /**
     * The task reads this dialog's handler, dotCount, tipsText and tipsView.
     */
    Runnable tickTask = new DotsTickTask(this);

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    public void dismiss() {
        // handler stays null when the ticking never started.
        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_loading);
        setCancelable(cancelable);
        findViews();
        updateViews();
    }

    private void findViews() {
        tipsView = (TextView) findViewById(R.id.tipsLoding);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
        // Before onCreate tipsView is null, so only the field changes; a null text updates the
        // field but leaves the view as it is.
        if (tipsView != null && tipsText != null) {
            tipsView.setText(tipsText);
            tipsView.setVisibility(TextUtils.isEmpty(tipsText) && tipsResId == 0 ? View.GONE : View.VISIBLE);
        }
    }

    //更新界面
    private void updateViews() {
        // A resource id takes precedence over the string.
        if (tipsResId != 0) {
            tipsView.setText(tipsResId);
        } else if (tipsText != null) {
            tipsView.setText(tipsText);
        }
        if ((tipsResId == 0) && TextUtils.isEmpty(tipsText)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }
        //如果有设置title,有titleView则显示
        if (titleText != null && titleView != null) {
            titleView.setText(titleText);
            dotCount = 0;
            handler = new Handler();
            handler.post(tickTask);
        }

    }
}
