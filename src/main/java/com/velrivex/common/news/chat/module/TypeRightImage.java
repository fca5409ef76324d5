/*
 * A chat row for a right-aligned image message, built in code, which also listens for the image's
 * load progress and clicks. setMqttChatMsg picks the avatar user id by ackCode, sets the time and
 * hands the message to ImageItem. setMessageState shows a resend icon only on SEND_FAIL.
 * onItemUpdate and onMessageClick act only when the message they receive matches the bound one,
 * matched by historyTime and name respectively.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.imgloader.ImageItem;
import com.velrivex.common.news.chat.view.ChatItemListener;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

public class TypeRightImage extends RelativeLayout implements ChatItemListener{
	private IconView icon;
	private TimeView time;
	/**
	 * Hidden except in the SEND_FAIL state. Its click goes to ImageLongClickMenuListener.
	 */
	private ImageView resendIcon; 
	private ImageItem imageItem;
	ChatMessage itemInfo;
	ChatActivity activity;

	public TypeRightImage(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	public void setTimeVisible(boolean isSelected) {
		time.setVisibility(isSelected? View.VISIBLE : View.GONE);
	}

	@Override
	public ChatMessage getItemInfo() {
		return itemInfo;
	}

	@Override
	public void onClick(View view) {
		if (null != itemInfo) {
			activity.loadMessageMedia(true, itemInfo, true);
		}
	}

	@Override
	public void setIcon(Bitmap icon) {
		
		// The badge follows activity.isOnline() for ackCode 2 messages and activity.isVerified()
		// for all others.
		if(itemInfo.ackCode == 2){
			this.icon.setKolVisibility(activity.isOnline() ? VISIBLE : GONE);
		} else {
			this.icon.setKolVisibility(activity.isVerified() ? VISIBLE : GONE);
		}
		this.icon.setImageBitmap(icon);
	}
	
	@Override
	public void setMessageState(MessageState state) {
		// Only SEND_FAIL shows the resend icon. NORMAL and SENDING hide it, and any other state
		// leaves it as it was.
		if(state == MessageState.NORMAL){
			resendIcon.setVisibility(View.GONE);
		}else if(state == MessageState.SEND_FAIL){
			resendIcon.setVisibility(View.VISIBLE);
		}else if(state == MessageState.SENDING){
			resendIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void setMqttChatMsg(ChatMessage itemInfo) {
		this.itemInfo = itemInfo;
		if (itemInfo == null) {
			return;
		}

		// ackCode 2 uses the receiver's id; any other code uses the client's.
		if (itemInfo.ackCode == 2) {
			icon.setUserId(activity.getReceiverId());
		} else
			icon.setUserId(activity.getClientId());

		time.setTime(itemInfo.timestamp);
		// ImageItem receives the whole message.
		imageItem.bindMessage(itemInfo);
	}

	private void initViews(Context context) {
		// Avatar ids, badge state and media loading all come from the activity, so any other
		// context is rejected.
		if (!(context instanceof ChatActivity)) {
			throw new IllegalArgumentException("the context must be ChatActivity");
		}
		activity = (ChatActivity) context;
		LayoutParams infoParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				CommonUtils.scaleWidth(45));
		infoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		infoParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		infoParam.topMargin = CommonUtils.scaleWidth(50);

		time = new TimeView(context);
		time.setId(R.id.chatpage_timeview);
		time.setVisibility(GONE);
		addView(time, infoParam);

		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.topMargin = CommonUtils.scaleWidth(40);
		contentLayoutParams.addRule(RelativeLayout.BELOW, time.getId());

		RelativeLayout contentLayout = new RelativeLayout(context);

		addView(contentLayout, contentLayoutParams);

		LayoutParams iconParams = new LayoutParams(CommonUtils.scaleWidth(80),CommonUtils.scaleWidth(80));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.rightMargin = CommonUtils.scaleWidth(20);

		icon = new IconView(context);
		icon.setId(R.id.chatpage_icon);
		contentLayout.addView(icon, iconParams);

		LayoutParams contentContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		contentContainerLayoutParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
		contentContainerLayoutParams.rightMargin = CommonUtils.scaleWidth(20);

		RelativeLayout imageLayout = new RelativeLayout(context);
		imageLayout.setOnClickListener(this);
		imageLayout.setId(R.id.chatpage_chatimagecontent);
		contentLayout.addView(imageLayout, contentContainerLayoutParams);

		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageItem = new ImageItem(context);
		imageLayout.addView(imageItem, imageParams);
		
		LayoutParams resendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both the resend icon and imageLayout are children of contentLayout, so the icon can be
		// placed to the left of the image.
		resendParams.addRule(RelativeLayout.LEFT_OF, imageLayout.getId());
		resendParams.addRule(RelativeLayout.CENTER_VERTICAL);
		resendIcon = new ImageView(context);
		// The same drawable is given for both states, so the icon does not change when pressed.
		resendIcon.setBackgroundDrawable(CommonUtils.createStateListDrawable(context, R.drawable.resend_icon_failed_default, R.drawable.resend_icon_failed_default));
		resendIcon.setVisibility(View.GONE);
		contentLayout.addView(resendIcon, resendParams);
		
		resendIcon.setOnClickListener(new ImageLongClickMenuListener(this));
		imageItem.setOnLongClickListener(new ImageLongClickListener(this));
		imageItem.setOnClickListener(new ImageClickListener(this));
	}

	@Override
	public void onItemUpdate(ChatMessage msg, int current, int total) {
		// This reads itemInfo without a null check, so updates must arrive only after a non-null
		// bind. Messages are matched by historyTime. A match switches the image into loading mode
		// and forwards current and total to its progress bar.
		if (msg != null && msg.historyTime == this.itemInfo.historyTime) {
			imageItem.setLoading(true);
			imageItem.getImageProgressBar().setProgress(current, total);
		}
	}
	
	@Override
	public void onMessageClick(ChatMessage msg) {
		// Matching here is by name rather than historyTime, and msg.name must be non-null. A match
		// clears the loading state.
		if (msg != null && msg.name.equals(this.itemInfo.name)) {
			imageItem.setLoading(false);
		}
	}
	
}
