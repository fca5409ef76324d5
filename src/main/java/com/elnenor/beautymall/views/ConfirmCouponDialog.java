/*
 * Shows a full-screen confirmation dialog with a message, cancel and confirm buttons, a backdrop
 * layout and a card layout. show lets the base class build the content, which runs onCreate and
 * initViews on the first call, then fades the backdrop in and drops the card from above with an
 * overshoot. Button taps are only passed on to the ConfirmDialogListener. A tap on the backdrop
 * calls dismiss, which plays the reverse animation and closes the window only when the slide ends.
 */
package com.elnenor.beautymall.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.R;

/**
 * 优惠券确认提示Dialog
 */

public class ConfirmCouponDialog extends AlertDialog implements View.OnClickListener {
    private Activity activity;
    private Context context;
    private ConfirmDialogListener listener;
    private String message;
    private TextView questionText;


    private RelativeLayout bigLayout;
    private RelativeLayout smallLayout;

    private AlphaTextView confirmButton;
    private AlphaTextView cancelButton;

    public ConfirmCouponDialog(@NonNull Context context, String message) {
        super(context, R.style.MyDialog);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        this.context = context;
        // A null message leaves the field null, so the question text is later set to null and
        // shows nothing.
        if (message != null)
            this.message = message;
    }

    @Override
    public void dismiss() {
        // Before onCreate has bound the layouts there is nothing to animate, so the window is
        // closed at once.
        if (bigLayout == null || smallLayout == null) {
            super.dismiss();
            return;
        }
        bigLayout.clearAnimation();
        AlphaAnimation bigAlpha = new AlphaAnimation(1f, 0f);

        bigAlpha.setDuration(500);
        // Fill-after keeps the faded state, so the backdrop does not jump back to full opacity
        // before the window closes.
        bigAlpha.setFillAfter(true);


        bigLayout.setAnimation(bigAlpha);

        smallLayout.clearAnimation();
        // Moves the card from its place down by one parent height (Y from 0 to 1 of the parent)
        // over the same 500 ms as the fade.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,//X轴的开始位置\结束位置
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);//Y轴的开始位置\结束位置
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        smallLayout.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real close waits for the end of the slide. Calling super here skips this
                // override, so the animation is not started again.
                ConfirmCouponDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and confirm only notify the listener and do not close the dialog, and a listener
        // must be set before either button is tapped.
        if (id == R.id.txt_cancel_dialog_cancle_goods_bm_coupon) {
            listener.onCancel();
        } else if (id == R.id.txt_confirm_dialog_confirm_goods_bm_coupon) {
            listener.onConfirm();
        } else if (id == R.id.big_relative) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        // On the first call the base show runs onCreate, so bigLayout and smallLayout are bound
        // before the animations below use them.
        super.show();
        AlphaAnimation bigAlpha = new AlphaAnimation(0f, 1f);
        bigAlpha.setDuration(500);
        bigAlpha.setFillAfter(true);
        bigLayout.setAnimation(bigAlpha);


        // Starts the card one parent height above its place (Y from -1 to 0). The overshoot
        // interpolator carries it past its rest position before it settles back.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,//X轴的开始位置\结束位置
                Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);//Y轴的开始位置\结束位置
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        smallLayout.setAnimation(translateAnimation);

    }

    private void initViews() {

        setContentView(R.layout.dialog_confirm_goods_coupon_bm);
        smallLayout = (RelativeLayout) findViewById(R.id.small_relative);
        smallLayout.setOnClickListener(this);

        bigLayout = (RelativeLayout) findViewById(R.id.big_relative);
        bigLayout.setOnClickListener(this);

        cancelButton = (AlphaTextView) findViewById(R.id.txt_cancel_dialog_cancle_goods_bm_coupon);
        cancelButton.setOnClickListener(this);
        confirmButton = (AlphaTextView) findViewById(R.id.txt_confirm_dialog_confirm_goods_bm_coupon);
        confirmButton.setOnClickListener(this);
        questionText = (TextView) findViewById(R.id.txt_question_dialog_goods_coupon);

        questionText.setText(message);

        // The window is stretched to the whole screen below, so the backdrop layout fills it and
        // takes the taps around the card.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            //设置窗体宽高
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //设置对齐方式
            dialogWindow.setGravity(Gravity.CENTER);
        }

    }


    /**
     * Receives the cancel and confirm taps. Neither callback closes the dialog by itself.
     */
    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }


    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
