/*
 * Full-screen, transparent, non-cancelable dialog with a centered loading icon. show starts the
 * icon's animation after the dialog appears, and dismiss clears it. A later show therefore starts
 * a fresh animation instead of resuming.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.screen.ScreenScale;

import com.elnenor.videotemplatelibs.R;

public class LoadingDialog extends Dialog {
    private RelativeLayout contentLayout, loadingLayout;
    private ImageView loadingImage;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.MyTheme_Dialog_Transparent_Fullscreen);
        initViews();
        // Neither the back key nor touches outside close it; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dalogAnimation);
    }

    private void initViews() {
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setBackgroundColor(0x00000000);
        setContentView(contentLayout);
        loadingLayout = new RelativeLayout(getContext());
        loadingLayout.setBackgroundResource(R.drawable.bg_preview_dlg_loading);

        // The loading box is 120 by 120 height-scaled units, centered on screen, with the icon
        // centered inside it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleHeight720(120), ScreenScale.scaleHeight720(120));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(loadingLayout, layoutParams);
        loadingImage = new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.ic_preview_loading);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.addView(loadingImage, layoutParams);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the icon's animation once the dialog is gone.
        loadingImage.clearAnimation();
    }

    @Override
    public void show() {
        super.show();
        // The animation resource is loaded on every show, so each show gets a new Animation
        // instance.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_preview_dlg_loading);
        loadingImage.startAnimation(animation);
    }

}
