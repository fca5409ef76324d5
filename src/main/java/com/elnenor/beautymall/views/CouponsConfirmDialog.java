/*
 * Shows a full-screen coupon confirmation dialog with a message, a background layer and a card
 * holding cancel and confirm buttons. Views are looked up in onCreate, which runs during the first
 * show(), so show() starts its animations after super.show(): the background fades in while the
 * card slides down from above with an overshoot. Cancel and confirm go to the ButtonListner, which
 * must be set before a button is tapped. Tapping the background runs the animated dismiss.
 */
package com.elnenor.beautymall.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;

public class CouponsConfirmDialog extends AlertDialog implements View.OnClickListener {
    private RelativeLayout smallRelative;
    private RelativeLayout bigRelative;
    private AlphaTextView cancle;
    private AlphaTextView confirm;
    private String messege;
    private TextView msg;
    private Context mContext;
    private Activity mActivity;
    private ButtonListner buttonListner;


    public interface ButtonListner {
        void confirm();
        void cancle();
    }
    /**
     * The context must be an Activity because of the cast below. A null message leaves the text
     * unset, so the message view shows empty text.
     */
    public CouponsConfirmDialog(@NonNull Context context,String msg) {
        super(context, R.style.MyDialog);
        mActivity = (Activity) context;
        mContext = context;
        if (msg != null){
            this.messege = msg;
        }
    }

    private void initUI() {
        setContentView(R.layout.dialog_confirm_goods_coupon_bm);
        smallRelative = (RelativeLayout) findViewById(R.id.small_relative);
        smallRelative.setOnClickListener(this);
        bigRelative = (RelativeLayout) findViewById(R.id.big_relative);
        bigRelative.setOnClickListener(this);
        cancle = (AlphaTextView) findViewById(R.id.txt_cancel_dialog_cancle_goods_bm_coupon);
        cancle.setOnClickListener(this);
        confirm = (AlphaTextView) findViewById(R.id.txt_confirm_dialog_confirm_goods_bm_coupon);
        confirm.setOnClickListener(this);
        msg = (TextView) findViewById(R.id.txt_question_dialog_goods_coupon);
        msg.setText(messege);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // Full-screen window so the background layer covers the screen and catches taps
            // anywhere around the card.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    public void show() {
        super.show();
        // Set here rather than in onCreate because show() runs on every display while onCreate
        // runs once; the views exist by now because super.show() creates the dialog the first
        // time.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        bigRelative.setAnimation(alphaAnimation);


        // Slides the card from one parent height above into place (y from -1 to 0); fill-after
        // holds the end position.
        TranslateAnimation ta1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        ta1.setDuration(500);
        ta1.setFillAfter(true);
        ta1.setInterpolator(new OvershootInterpolator());
        smallRelative.setAnimation(ta1);

    }

    /**
     * The views are fetched in onCreate; before the first show() the dialog just closes. The real
     * dismissal waits until the 500 ms slide-out ends.
     */
    @Override
    public void dismiss() {
        if (bigRelative == null || smallRelative == null) {
            super.dismiss();
            return;
        }
        // Clearing first drops a still-running entrance animation so the exit starts at once.
        bigRelative.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        bigRelative.setAnimation(alphaAnimation);

        smallRelative.clearAnimation();
        // Moves the card down from its place by one full parent height, out of view.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1);
        ta.setDuration(500);
        ta.setFillAfter(true);
        smallRelative.setAnimation(ta);

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The qualified super call reaches Dialog's own dismiss; a plain dismiss() here
                // would reenter this override and start the exit again.
                CouponsConfirmDialog.super.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Taps on the small card also arrive here but match no branch, so they are consumed
        // without closing the dialog; the two buttons do not dismiss by themselves.
        int id = v.getId();
        if (id == R.id.txt_cancel_dialog_cancle_goods_bm_coupon) {
            buttonListner.cancle();
        } else if (id == R.id.txt_confirm_dialog_confirm_goods_bm_coupon) {
            buttonListner.confirm();
        } else if (id == R.id.big_relative) {
            dismiss();
        }
    }

    public void setButtonListner(ButtonListner buttonListner) {
        this.buttonListner = buttonListner;
    }
}
