/*
 * Activity that hosts the reply-comment screen. getLayout creates the ReplayCircleNote view,
 * handleIntent passes it the thread_id extra, and initView attaches a SoftKeyboardResizer to the
 * content view. onDestroy releases the note and detaches the resizer.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.content.Intent;
import android.content.res.Configuration;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.utils.SoftKeyboardResizer;

public class ThreadReplyCmtActivity extends BaseActivity {
	private ReplayCircleNote replyNote;
	private SoftKeyboardResizer windowHelper;

	@Override
	public Object getLayout() {
		replyNote = new ReplayCircleNote(this);
		return replyNote;
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		String threadId = intent.getStringExtra("thread_id");
		// replyNote is created in getLayout, so that call must come before this one, or this line
		// throws.
		replyNote.setThreadId(threadId);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView() {
		windowHelper = new SoftKeyboardResizer();
		windowHelper.attach(getContentView());
	}

	@Override
	public void onBackPressed() {
		// When hideEmojiPanel returns true, the back press is consumed; only otherwise does the
		// activity close.
		if(!replyNote.hideEmojiPanel()){
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change, the resizer is told to ignore its next hide.
		windowHelper.suppressNextHide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		replyNote.release();
		windowHelper.detach();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden each time the screen is paused.
		replyNote.hideKeyboard();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
