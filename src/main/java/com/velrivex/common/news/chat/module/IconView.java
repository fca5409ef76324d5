/*
 * Shows a user avatar as an oval image filling the view, with a badge in the bottom-right corner
 * that starts hidden. It must be created with a ChatActivity context and takes that activity's
 * message handler as its default open listener. Clicks go to an IconViewClickListener built with
 * this view, which can read the package-visible openListener and userId.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatInputListener;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;

public class IconView extends RelativeLayout {

	private RoundedImageView avatarView;
	private ImageView kolBadge;
	private ChatActivity chatActivity;
	ChatInputListener openListener;
	String userId;

	public IconView(Context context) {
		super(context);
		this.initViews(context);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.avatarView.setImageBitmap(bitmap);
	}

	public void setKolVisibility(int visiblity) {
		this.kolBadge.setVisibility(visiblity);
	}

	public void setOnOpenListener(ChatInputListener listener) {
		this.openListener = listener;
	}

	/**
	 * Stores the given string in userId; nothing is loaded from it here.
	 */
	public void setUserId(String iconUrl) {
		this.userId = iconUrl;

	}

	private void initViews(Context context) {

		if (context instanceof ChatActivity) {
			this.chatActivity = (ChatActivity) context;
		} else {
			// Any other context throws, so this view cannot be built outside a ChatActivity.
			throw new IllegalArgumentException("the context must be ChatActivity");
		}

		this.avatarView = new RoundedImageView(context);
		this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.avatarView.setCornerRadius(CommonUtils.scaleBaseWidth(10));
		this.avatarView.setMutateBackground(true);
		// setOval makes the image an ellipse fitted to the view, which is a circle when the view
		// is square.
		this.avatarView.setOval(true);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.addView(this.avatarView, param);

		this.kolBadge = new ImageView(context);
		this.kolBadge.setImageResource(R.drawable.master_round_icon);
		// Hidden until setKolVisibility shows it.
		this.kolBadge.setVisibility(View.GONE);
		RelativeLayout.LayoutParams kParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		kParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		kParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(this.kolBadge, kParam);
		// Default listener; setOnOpenListener can replace it later.
		setOnOpenListener(chatActivity.getMessageHandler());
		setOnClickListener(new IconViewClickListener(IconView.this));
	}
}
