/*
 * A chat row for a left-aligned text message, built in code, which shows either a text balloon or
 * a single sticker image. On each bind, setMqttChatMsg picks the avatar user id by ackCode and
 * asks SmileyParser for a resource id matching the whole message text. A zero result shows the
 * text through a CommentTextHelper; any other id shows the GifItem with that resource. A plain
 * click does nothing, the two views have separate long-press listeners, and the context must be a
 * ChatActivity.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatInputListener;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.links.CommentTextHelper;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;
import com.taltabex.chat.util.MessageUtils;

public class TypeLeftText extends RelativeLayout implements ChatItemView {
	private IconView icon;
	TextView textContent;
	private TimeView time;
    private GifItem emojiView;
	private RelativeLayout contentLayout;
	ChatActivity activity;
	ChatInputListener openListener;
	/**
	 * Created once per row and shared by every CommentTextHelper that setMqttChatMsg attaches, so
	 * clicks on text links always reach this row's callback.
	 */
	private ClickCallback textListener = new TextCallback(this);

	public TypeLeftText(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * This reads itemInfo, so it belongs after binding. A say-hello message never shows its time,
	 * whatever the selection.
	 */
	@Override
	public void setTimeVisible(boolean isSelected) {
		time.setVisibility(View.GONE);
		if(MessageUtils.isSayHello(itemInfo)){
			time.setVisibility(View.GONE);
		}else{
			time.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Text rows have no sending or failure indicator, so every state is ignored.
	 */
	@Override
	public void setMessageState(MessageState state){
		
	}

	ChatMessage itemInfo;

	@Override
	public ChatMessage getItemInfo() {
		return itemInfo;
	}

	@Override
	public void setIcon(Bitmap icon) {
		
		// The badge depends on the activity: isOnline() for ackCode 2 and isVerified() for all
		// other messages.
		if(itemInfo.ackCode == 2){
			this.icon.setKolVisibility(activity.isOnline() ? VISIBLE : GONE);
		} else {
			this.icon.setKolVisibility(activity.isVerified() ? VISIBLE : GONE);
		}
		this.icon.setImageBitmap(icon);
	}

	/**
	 * This is a no-op, even though textContent registers the row as its click listener. Taps on
	 * links are routed through textListener instead.
	 */
	@Override
	public void onClick(View view) {
	}

	@Override
	public void setMqttChatMsg(ChatMessage itemInfo) {
		this.itemInfo = itemInfo;
		if (itemInfo == null)
			return;
		if(itemInfo.ackCode == 2){
			icon.setUserId(activity.getReceiverId());
		}
		else
			icon.setUserId(activity.getClientId());
		// A new parser is made on every bind. An ltId of 0 means the text is not a known sticker.
		SmileyParser parser = new SmileyParser(getContext());
		int ltId = parser.getLtResId(itemInfo.extraData);
        // Both branches set the visibility of both views, so a rebind always clears the mode left
        // by the previous message.
        if(ltId == 0) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(itemInfo.extraData);
            // A new helper on every bind, bound to this TextView and callback.
            CommentTextHelper helper = CommentTextHelper.create();
            helper.setSmileyEnabled(true);
            helper.attachTo(textContent);
            helper.setClickCallback(textListener);
            emojiView.setVisibility(View.GONE);
        }else{
            textContent.setVisibility(View.GONE);
            emojiView.setImageResource(ltId);
            emojiView.setVisibility(View.VISIBLE);

        }

		time.setTime(itemInfo.timestamp);
	}

	/**
	 * Stored only. initViews fills it with the activity's message handler.
	 */
	public void setOnOpenListener(ChatInputListener listener) {
		openListener = listener;
	}

	private void initViews(Context context) {
		// Both the avatar ids and the badge state come from the activity, so any other context is
		// rejected.
		if (!(context instanceof ChatActivity))
			throw new IllegalArgumentException(
					"the context must be ChatActivity");

		activity = (ChatActivity) context;

		LayoutParams infoParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(45));
		infoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		infoParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		infoParam.topMargin = CommonUtils.scaleWidth(50);

		time = new TimeView(context);
		time.setId(R.id.chatpage_timeview);
		time.setVisibility(GONE);
		addView(time, infoParam);

		LayoutParams contentLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.topMargin = CommonUtils.scaleWidth(40);
		contentLayoutParams.addRule(RelativeLayout.BELOW, time.getId());

		contentLayout = new RelativeLayout(context);
		contentLayout.setId(R.id.chatpage_content);

		addView(contentLayout, contentLayoutParams);

		LayoutParams iconParams = new LayoutParams(
				CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
		iconParams.leftMargin = CommonUtils.scaleWidth(20);

		icon = new IconView(context);
		icon.setId(R.id.chatpage_icon);
		contentLayout.addView(icon, iconParams);

		RelativeLayout contentContainer = new RelativeLayout(context);
		contentContainer.setId(R.id.chatpage_contantcontainer);
		
		LayoutParams contentContainerLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		contentContainerLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		contentContainerLayoutParams.leftMargin = CommonUtils.scaleWidth(20);

		contentLayout.addView(contentContainer, contentContainerLayoutParams);
		
		// The sticker area is a fixed square, unlike the text, which wraps its content up to the
		// maximum width set below.
		emojiView = new GifItem(context);
        emojiView.setVisibility(GONE);
        LayoutParams emojiLayoutParams = new LayoutParams(
                CommonUtils.scaleBaseWidth(250), CommonUtils.scaleBaseWidth(250));
        emojiLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emojiLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentContainer.addView(emojiView, emojiLayoutParams);


        LayoutParams textLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		textContent = new TextView(context);
		textContent.setTextColor(Color.BLACK);
		// Long messages wrap within this width instead of pushing the balloon off screen.
		textContent.setMaxWidth(CommonUtils.scaleBaseWidth(470));
		textContent.setGravity(Gravity.CENTER_VERTICAL);
		textContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textContent.setBackgroundResource(R.drawable.chat_l_balloom);

		textContent.setOnClickListener(this);
		contentContainer.addView(textContent, textLayoutParams);
		// The sticker and the text have different long-press listeners, so each can offer its own
		// actions.
		emojiView.setOnLongClickListener(new TypeLeftTextLongClickListener(this));
		textContent.setOnLongClickListener(new TextLongClickListener(this));
		this.setOnOpenListener(activity.getMessageHandler());
	}
}
