/*
 * Overlay that marks a message's send state. It holds a failed icon and a spinning
 * MessageProgressBar on top of each other. showSending and showFailed make the container visible
 * and show exactly one of the two children. hide only hides the container.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

//消息发送进度view
public class MessageProgress extends RelativeLayout {
    private MessageProgressBar progressBar;
    private ImageView failIcon;

    public MessageProgress(Context context) {
        super(context);
        init(context);
        // Starts hidden, so nothing shows until showSending or showFailed is called.
        this.setVisibility(GONE);
    }

    private void init(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(64), CommonUtils.scaleWidth(64));
        failIcon = new ImageView(context);
        failIcon.setBackgroundDrawable(CommonUtils.createStateListDrawable(context, R.drawable.resend_icon_failed_default, R.drawable.resend_icon_failed_default));
        failIcon.setVisibility(GONE);
        this.addView(failIcon, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBar = new MessageProgressBar(context);
        progressBar.setVisibility(GONE);
        progressBar.setProgerssAnimation(R.drawable.progressbar_anim_dark);
        this.addView(progressBar, params);
    }

    public void showFailed() {
        this.setVisibility(VISIBLE);
        failIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showSending() {
        this.setVisibility(VISIBLE);
        failIcon.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * The listener sits on the failed icon alone, so taps reach it only in the failed state,
     * because the icon is GONE otherwise.
     */
    public void setOnFailClickListener(OnClickListener listener) {
        failIcon.setOnClickListener(listener);
    }

    /**
     * Leaves the children's visibility as it was; the next show call sets it again.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

}
