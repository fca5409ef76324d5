/*
 * Builds, entirely in code, a consult-message row: a white fixed-width container centred
 * vertically, holding a square icon with a placeholder background beside a text area. The text
 * area stacks a grey title at its top and a larger message line pinned to its bottom. All sizes go
 * through Utils.getRealPixel2 and text sizes are in dip, so the layout follows the device scale.
 * The constructor builds the whole view tree, and setConsultInfo is the method exposed for binding
 * a message.
 */
package com.velrivex.common.chatpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.velrivex.common.news.chat.module.MemoryCache;
import com.taltabex.mqtt.entity.MQTTChatMsg;

public class ChatConsultLayout extends RelativeLayout{

	/**
	 * Title and message are each capped at three lines and end with an ellipsis when longer.
	 */
	private TextView mTitle;
	private TextView mMsg;
	private ImageView mIcon;
	private MQTTChatMsg currentMsg;

	public ChatConsultLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		// Fixed width with wrap-content height, so the row's height comes from its tallest child,
		// which is at least the 140-unit icon.
		RelativeLayout.LayoutParams iconLayoutp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		iconLayoutp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout container = new LinearLayout(context);
		// Padding is uneven: 18 on the left, 10 on the right, 20 above and below.
		container.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
    	container.setBackgroundColor(Color.WHITE);
		this.addView(container, iconLayoutp);
		
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		mIcon = new ImageView(context);
		// CENTER_CROP fills the square and trims the longer side of the image; the background
		// colour shows until a picture is set.
		mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mIcon.setBackgroundColor(0xffe2e2e2);
		container.addView(mIcon, params);
		
		RelativeLayout consultInfoLayout = new RelativeLayout(context);
		// MATCH_PARENT height makes the text area as tall as the container, which gives
		// ALIGN_PARENT_BOTTOM on the message line a real bottom edge to align to.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = Utils.getRealPixel2(20);
		container.addView(consultInfoLayout, params);
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitle = new TextView(context);
		mTitle.setTextColor(0xff666666);
		// Gives the title a resource id so other views in the relative layout can be positioned
		// against it.
		mTitle.setId(R.id.chatpage_title);
		mTitle.setMaxLines(3);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		consultInfoLayout.addView(mTitle, layoutParams);
		
		 layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mMsg = new TextView(context);
		mMsg.setTextColor(0xffff6a6e);
		mMsg.setMaxLines(3);
		mMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mMsg.setEllipsize(TextUtils.TruncateAt.END);
		consultInfoLayout.addView(mMsg, layoutParams);
	}
	
	public void setConsultInfo(MQTTChatMsg info, DnImg dnImg, MemoryCache cache){
	}


	
}
