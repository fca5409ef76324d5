/*
 * Handles a click on content inside a left-hand text message: a non-empty first parameter is
 * passed to the open listener's onFileSend, but only after the login check passes.
 */
package com.velrivex.common.news.chat.module;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.garnefen.circle.CircleLoginFacade;

class TextCallback implements ClickCallback {

	final TypeLeftText text;

	TextCallback(TypeLeftText text) {
		this.text = text;
	}

	@Override
	public void onClick(View view, Object... param) {
		// param must hold at least one non-null element; an empty array or a null first element
		// throws before any check.
		if (!TextUtils.isEmpty(param[0].toString())) {
			if(!CircleLoginFacade.checkLoginById(this.text.activity, R.integer.好朋友_话题页))
			{
				return;
			}else{
				if (text.openListener != null) {
					text.openListener.onFileSend(param[0].toString());
				}
			}
		}
	}
}
