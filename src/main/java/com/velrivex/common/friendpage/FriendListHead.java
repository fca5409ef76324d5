package com.velrivex.common.friendpage;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velrivex.ctrls.OpusProgressBar;

/**
 * The upload strip of a post being published, as the topic and activity pages hold it: the
 * OpusProgressBar, whose strip they call postLayout.
 */
public class FriendListHead extends OpusProgressBar {

	public final RelativeLayout postLayout;

	public FriendListHead(Context context) {
		super(context);
		postLayout = progressLayout;
	}

	/** The post failed: the strip says so and offers the resend. */
	public void upFail() {
		showFailState();
	}
}
