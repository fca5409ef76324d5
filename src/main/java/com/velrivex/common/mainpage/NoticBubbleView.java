package com.velrivex.common.mainpage;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.utils.CommonUtils;

public class NoticBubbleView extends FrameLayout {
	TextView likeNum, replyNum, chatNum, fansNum;
	LinearLayout likeNotic, replyNotic, chatNotic, fansNotic;
	LinearLayout bubbleBg;
	FrameLayout bubbleRoot;

	public NoticBubbleView(@NonNull Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		bubbleRoot = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.notic_bubble, null);
		bubbleRoot.setVisibility(GONE);
		bubbleBg = bubbleRoot.findViewById(R.id.bubble_bg);
		FrameLayout.LayoutParams bubbleLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(bubbleRoot, bubbleLP);
		likeNotic = findViewById(R.id.like_notic);
		likeNum = findViewById(R.id.like_num);
		replyNotic = findViewById(R.id.reply_notic);
		replyNum = findViewById(R.id.reply_num);
		chatNotic = findViewById(R.id.chat_notic);
		chatNum = findViewById(R.id.chat_num);
		fansNotic = findViewById(R.id.fans_notic);
		fansNum = findViewById(R.id.fans_num);
		updateCounts();
		refreshBackground();
	}

	private void updateCounts() {
		NoticeCountData bean = NoticeCountManager.getInstance().getCounts();
		int imUnread = NoticeCountManager.getInstance().imUnread;
		if (bean == null || (bean.like_unread <= 0 && bean.reply_unread <= 0 && bean.new_fans_unread <= 0 && imUnread <= 0)) {
			return;
		}
		bubbleRoot.setVisibility(VISIBLE);
		if (bean.like_unread > 0) {
			likeNotic.setVisibility(VISIBLE);
			likeNum.setText("" + (bean.like_unread > 99 ? "99+" : bean.like_unread));
		}

		if (imUnread > 0) {
			chatNotic.setVisibility(VISIBLE);
			chatNum.setText("" + (imUnread > 99 ? "99+" : imUnread));
			if (likeNotic.getVisibility() == VISIBLE || replyNotic.getVisibility() == VISIBLE) {
				chatNotic.setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);
			}
		}

		if (imUnread <= 0 || bean.like_unread <= 0) {
			if (bean.reply_unread > 0) {
				replyNotic.setVisibility(VISIBLE);
				replyNum.setText("" + (bean.reply_unread > 99 ? "99+" : bean.reply_unread));
				if (likeNotic.getVisibility() == VISIBLE) {
					replyNotic.setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);
				}
			}
		}

		if (bean.like_unread <= 0 && bean.reply_unread <= 0 && imUnread <= 0
				|| bean.like_unread > 0 && imUnread <= 0 && bean.reply_unread <= 0
				|| bean.like_unread <= 0 && imUnread > 0 && bean.reply_unread <= 0
				|| bean.like_unread <= 0 && imUnread <= 0 && bean.reply_unread > 0) {
			if (bean.new_fans_unread > 0) {
				fansNotic.setVisibility(VISIBLE);
				fansNum.setText("" + (bean.new_fans_unread > 99 ? "99+" : bean.new_fans_unread));
				if (likeNotic.getVisibility() == VISIBLE
						|| replyNotic.getVisibility() == VISIBLE
						|| chatNotic.getVisibility() == VISIBLE) {
					fansNotic.setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);
				}
			}
		}
	}

	public void hide() {
		bubbleRoot.setVisibility(GONE);
	}

	public void hideAfterDelay() {
		postDelayed(new BubbleHideRunnable(this),5000);
	}

	public NoticBubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public NoticBubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public NoticBubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	public void refreshBackground() {
		CommonUtils.applyBackgroundFilter(bubbleBg);
	}
}
