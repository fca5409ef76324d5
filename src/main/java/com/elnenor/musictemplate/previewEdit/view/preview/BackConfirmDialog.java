/*
 * Builds a full-screen confirm dialog in code: a translucent dark backdrop with a centered box
 * that holds a tip line and two text buttons, cancel at bottom left and confirm at bottom right.
 * Both buttons share one DialogButtonClickListener. It compares the clicked view with cancelView
 * and confirmView and calls the matching BackDialogCallback method. The back key and outside
 * touches can't cancel the dialog, so it closes only when the callback code dismisses it.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnenor.videotemplatelibs.R;

import app.util.screen.ScreenScale;

public class BackConfirmDialog extends Dialog {

    /**
     * Package-private, like the two button views, so DialogButtonClickListener can read them. It
     * stays null until setCallback, and until then the buttons do nothing.
     */
    BackDialogCallback callback;
    TextView cancelView;
    TextView confirmView;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout.LayoutParams layoutParams;
    private TextView tipView;
    private View.OnClickListener clickListener;

    public BackConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyTheme_Dialog_Transparent_Fullscreen);
        // Listeners must exist before initViews, which gives clickListener to both buttons; in the
        // other order both buttons would get null and never react.
        this.initListeners();
        this.initViews();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setWindowAnimations(R.style.dalogAnimation);
    }

    private void initListeners() {
        this.clickListener = new DialogButtonClickListener(this);
    }

    private void initViews() {
        this.rootLayout = new RelativeLayout(getContext());
        this.rootLayout.setBackgroundColor(0xBB000000);
        this.setContentView(rootLayout);
        this.contentLayout = new RelativeLayout(getContext());
        this.contentLayout.setBackgroundResource(R.drawable.bg_preview_dlg_back);
        // The content box is scaleHeight720(584) by scaleWidth1280(278). The one layoutParams
        // field gets a new instance before each addView, so no two children share params.
        this.layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleHeight720(584), ScreenScale.scaleWidth1280(278));
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.addView(this.contentLayout, layoutParams);
        this.tipView = new TextView(getContext());
        this.tipView.setTextColor(0xFF333333);
        this.tipView.setText(R.string.preview_back_dlg_tip);
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the tip 80 units, scaled on the 1280 basis, below the top of the box.
        this.layoutParams.topMargin = ScreenScale.scaleWidth1280(80);
        this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.contentLayout.addView(this.tipView, this.layoutParams);
        this.cancelView = new TextView(getContext());
        this.cancelView.setOnClickListener(this.clickListener);
        this.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.cancelView.setText(R.string.preview_back_dlg_cancal);
        this.cancelView.setTextColor(0xFF999999);
        this.cancelView.setGravity(Gravity.CENTER);
        // Both buttons use the same scaled 130 by 60 size and 20 bottom margin; only the side rule
        // and the side margin differ.
        this.layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleHeight720(130), ScreenScale.scaleWidth1280(60));
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.layoutParams.leftMargin = ScreenScale.scaleHeight720(80);
        this.layoutParams.bottomMargin = ScreenScale.scaleWidth1280(20);
        this.contentLayout.addView(this.cancelView, layoutParams);
        this.confirmView = new TextView(getContext());
        this.confirmView.setGravity(Gravity.CENTER);
        this.confirmView.setOnClickListener(this.clickListener);
        this.confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.confirmView.setText(R.string.preview_back_dlg_back);
        this.confirmView.setTextColor(0xFFDCB86E);
        this.layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleHeight720(130), ScreenScale.scaleWidth1280(60));
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.layoutParams.rightMargin = ScreenScale.scaleHeight720(80);
        this.layoutParams.bottomMargin = ScreenScale.scaleWidth1280(20);
        this.contentLayout.addView(this.confirmView, layoutParams);
    }

    public void setCallback(BackDialogCallback callback) { this.callback = callback; }

    public interface BackDialogCallback {
        void onConfirm();
        void onCancel();
    }
}
