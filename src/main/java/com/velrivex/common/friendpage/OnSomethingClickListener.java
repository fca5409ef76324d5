package com.velrivex.common.friendpage;

import android.view.View;

/** Told that a part of a text (a link, a topic, a name) was tapped, with what it stands for. */
public interface OnSomethingClickListener extends com.velrivex.common.callbacks.ClickCallback {
	void onClick(View v, Object... params);
}
