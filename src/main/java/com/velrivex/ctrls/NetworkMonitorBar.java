/*
 * Clickable bar telling the user the network is unavailable. It is built in code from a left icon,
 * a grey message placed to the right of that icon, and an arrow on the right edge. It follows
 * NetworkMonitor through networkListener: it reports the current network type once during
 * construction, then receives changes only while attached to a window. Each of the three
 * constructors runs the same initViews.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.framework.NetworkMonitor;
import com.velrivex.utils.CommonUtils;

/**
 * 网络不可用提示条.
 */
public class NetworkMonitorBar extends RelativeLayout {

    public NetworkMonitorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public NetworkMonitorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NetworkMonitorBar(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.drawable.chatlist_lose_connet_bg);
        // clickListener is already set here, even though it is declared at the bottom, because
        // field initializers run after super() and before the rest of the constructor body.
        setOnClickListener(clickListener);
        LayoutParams leftIconParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
        leftIconParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftIconParam.leftMargin = CommonUtils.scaleWidth(20);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.chatlist_lose_connet_icon);
        // RelativeLayout rules refer to views by id, so the icon needs one before the text can be
        // placed RIGHT_OF it.
        imageView.setId(R.id.monitorbar_icon);
        addView(imageView, leftIconParam);

        LayoutParams centerMsgParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerMsgParam.addRule(RelativeLayout.CENTER_VERTICAL);
        centerMsgParam.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        centerMsgParam.leftMargin = CommonUtils.scaleWidth(20);
        TextView textView = new TextView(context);
        // A plain setTextSize value is read in sp, so the message scales with the user's font
        // setting.
        textView.setTextSize(14);
        textView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        textView.setText("当前网络不可用，请检查网络设置。");
        addView(textView, centerMsgParam);

        LayoutParams rightArrowParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightArrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rightArrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightArrowParam.rightMargin = CommonUtils.scaleWidth(30);
        ImageView arrowImageView = new ImageView(context);
        arrowImageView.setImageResource(R.drawable.chatlist_lose_connet_right);
        addView(arrowImageView, rightArrowParam);

        // Pushes the current network type at once, so the bar reflects the state before any change
        // event arrives; networkListener is already set here for the same initializer-order reason
        // as clickListener.
        networkListener.onNetworkChanged(NetworkMonitor.getInstance().getNetworkType());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach keeps the singleton from holding this bar
        // after it leaves the window; changes that occur before attach are not delivered.
        NetworkMonitor.getInstance().addListener(networkListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkMonitor.getInstance().removeListener(networkListener);
    }

    /***********************
     * 网络状态变更监听
     ***********************/
    private NetworkMonitor.NetworkListener networkListener = new NetworkStateListener(this);

    /***********************
     * 点击监听
     ***********************/
    private OnClickListener clickListener = new NetworkSettingsClickListener(this);
}
