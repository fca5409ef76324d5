/*
 * A GifView for chat rows that loads a GIF by resource id through its own GifLoader and cancels
 * the previous request when the id changes. It registers a lifecycle listener with the hosting
 * ChatActivity, which its context must be.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.ctrls.gifview.GifLoader;
import com.velrivex.ctrls.gifview.GifRequest;
import com.velrivex.ctrls.gifview.GifView;

public class GifItem extends GifView {

	GifLoader loader;
	private ChatActivity chatActivity;
	/**
	 * -1 marks that no resource has been requested yet; a call with the current id returns without
	 * reloading.
	 */
	int resourceId = -1;
	private GifRequest currentRequest;

	public GifItem(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	public void setImageResource(int resId) {
		if (resourceId != resId) {
			resourceId = resId;
			if (currentRequest != null && loader != null) {
				loader.cancel(currentRequest);
			}
			// Clearing before the new load keeps the old GIF from showing while the new one loads.
			this.setGifResource(null);
			if (loader != null) {
				currentRequest = loader.load(this.getResources(), resId, 2, new GifLoadListener(GifItem.this));
			}
		}
	}

	private void initViews(Context context) {
		if (context instanceof ChatActivity) {
			chatActivity = (ChatActivity) context;
		} else {
			// Any other context, such as an application context, throws here.
			throw new IllegalArgumentException("the context must be ChatActivity");
		}
		loader = new GifLoader();
		this.chatActivity.registerChatListener(new GifItemLifecycleListener(GifItem.this));
	}
}
