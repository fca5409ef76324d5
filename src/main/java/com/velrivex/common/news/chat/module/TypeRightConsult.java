/*
 * A chat row for a right-aligned consult message, built in code, with the avatar at the right edge
 * and a ChatConsultLayout of fixed scaled width to its left. setMqttChatMsg stores the message,
 * picks the avatar user id by ackCode and sets the timestamp; it passes nothing to consultLayout.
 * Click and message-state callbacks are empty. The context must be a ChatActivity.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

public class TypeRightConsult extends RelativeLayout implements ChatItemView{
	private IconView icon;
	private TimeView time;
	private ChatConsultLayout consultLayout;
	/**
	 * Null until setMqttChatMsg runs; setIcon reads it without a null check.
	 */
	private ChatMessage itemInfo;
	private ChatActivity activity;

	public TypeRightConsult(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	public void setTimeVisible(boolean isSelected) {
		time.setVisibility(isSelected ? View.VISIBLE : View.GONE);
	}

	@Override
	public ChatMessage getItemInfo() {
		return itemInfo;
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
	public void setMessageState(MessageState state) {}
	
	@Override
	public void onClick(View view) {
	}

	@Override
	public void setMqttChatMsg(ChatMessage itemInfo) {
		this.itemInfo = itemInfo;

		if (itemInfo == null)
			return;
		// ackCode 2 uses the receiver's id for the avatar; any other code uses the client's.
		if(itemInfo.ackCode == 2){
			icon.setUserId(activity.getReceiverId());
		}
		else
			icon.setUserId(activity.getClientId());

		time.setTime(itemInfo.timestamp);
	}
	
	private void initViews(Context context) {
		// Avatar ids and badge state come from the activity, so any other context is rejected.
		if (!(context instanceof ChatActivity))
			throw new IllegalArgumentException("the context must be ChatActivity");
		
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
		contentLayout.setId(R.id.chatpage_content);

		addView(contentLayout, contentLayoutParams);

		LayoutParams iconParams = new LayoutParams(CommonUtils.scaleWidth(80),
				CommonUtils.scaleWidth(80));
		// Unlike the left-aligned rows, the avatar is pinned to the right, and the content is
		// placed with LEFT_OF that avatar.
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.rightMargin = CommonUtils.scaleWidth(20);

		icon = new IconView(context);
		icon.setId(R.id.chatpage_icon);
		contentLayout.addView(icon, iconParams);

		// The consult balloon has a fixed width of scaleWidth(475) rather than wrapping its
		// content.
		LayoutParams contentLp = new LayoutParams(CommonUtils.scaleWidth(475),LayoutParams.WRAP_CONTENT);
		contentLp.addRule(RelativeLayout.LEFT_OF, icon.getId());
		contentLp.rightMargin = CommonUtils.scaleWidth(20);

		consultLayout = new ChatConsultLayout(context);
		consultLayout.setBackgroundResource(R.drawable.chat_r_balloom_other);
		consultLayout.setOnClickListener(this);
		contentLayout.addView(consultLayout, contentLp);
	}
}
