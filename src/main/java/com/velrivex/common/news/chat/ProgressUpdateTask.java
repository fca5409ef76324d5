/*
 * Applies a recording length update to the visible voice row that matches the pending voice
 * message. It walks the list's child views, matches them on extInfo, stores the length as
 * messageFlags and redraws that row's progress.
 */
package com.velrivex.common.news.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.news.chat.view.VoicePlayerControl;
import com.taltabex.chat.model.ChatMessage;

class ProgressUpdateTask implements Runnable {

	final RecordListenerAdapter owner;
	final float progress;

	ProgressUpdateTask(RecordListenerAdapter p, float x) {
		owner = p;
		progress = x;
	}

	@Override
	public void run() {
		int count = owner.activity.chatView.listView.getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = owner.activity.chatView.listView.getChildAt(i);
			// Only rows on screen are checked, so a matching item scrolled out of view keeps its
			// old value.
			if (view instanceof VoicePlayerControl && view instanceof ChatItemView) {
				ChatMessage item = ((ChatItemView) view).getItemInfo();
				if (item != null && !TextUtils.isEmpty(item.extInfo) && item.extInfo.equals(owner.activity.pendingVoiceMessage.extInfo)) {
					// The float is truncated, so 12.7 becomes 12.
					item.messageFlags = (int) progress;
					((VoicePlayerControl) view).setProgress(item.messageFlags);
					// once the length passes 50, fade in the timeout hint
					if (owner.activity.isRecording && progress > 50) {
						// The GONE check makes the fade-in start only once rather than on every
						// later update above 50.
						if (owner.activity.chatView.timeoutToast.getVisibility() == View.GONE) {
							owner.activity.chatView.timeoutToast.setVisibility(View.VISIBLE);
							owner.activity.chatView.timeoutToast.clearAnimation();
							owner.activity.chatView.timeoutToast.startAnimation(AnimationUtils.loadAnimation(owner.activity.getActivityContext(), R.anim.anim_alpha_in));
						}
					}
					// Stops at the first matching row.
					return;
				}
			}
		}
	}
}
