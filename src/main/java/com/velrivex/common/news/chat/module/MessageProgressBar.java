/*
 * Vertical spinner with an icon above an optional caption, both centred horizontally. init builds
 * both views and loads a rotate animation from R.anim.rotating. setProgerssAnimation starts that
 * animation on the icon. The caption starts hidden, and the setters change its visibility, text,
 * colour and size.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

//信息发送进度bar
public class MessageProgressBar extends LinearLayout {
    private ImageView iconView;
    private TextView msgView;
    private RotateAnimation rotateAnim;

    public MessageProgressBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.progressbar_anim_dark);
        iconView.setImageResource(R.drawable.chatpage_sending_progress);
        this.addView(iconView, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(12);
        // Caption stays hidden until setMsgVisibility(VISIBLE) is called, even after text has been
        // set.
        msgView.setVisibility(GONE);
        this.addView(msgView, params);

        // The cast requires that the root of the rotating resource is a rotate animation; any
        // other kind throws ClassCastException.
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        // A linear interpolator makes the icon turn at an even speed through each cycle instead of
        // easing in and out.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);
    }

    public void setMsgVisibility(int visibility) {
        if (msgView != null)
            msgView.setVisibility(visibility);
    }

    public void setProgerssAnimation(int resouceId) {
        // The icon rotates from this call on, as set up in init.
        iconView.startAnimation(rotateAnim);
    }

    public void setProgressMsg(String msg) {
        if (msgView != null)
            msgView.setText(msg);
    }

    public void setProgressMsgColor(int color) {
        if (msgView != null)
            msgView.setTextColor(color);
    }

    public void setProgressTextSize(float size) {
        if (msgView != null)
            msgView.setTextSize(size);
    }

}
