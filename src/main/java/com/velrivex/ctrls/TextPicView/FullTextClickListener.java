/*
 * Dispatches clicks from FullTextView's bottom bar by comparing the clicked view with each of its
 * buttons. The input toggle either hides the keyboard and input panel, or scrolls to the end,
 * opens the keyboard on the last edit field and shows the panel. Photo and camera save the
 * adapter's state first, then notify the optional host listener, then hide the keyboard and panel.
 * The topic guide hides itself when tapped.
 */
package com.velrivex.ctrls.TextPicView;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class FullTextClickListener implements View.OnClickListener
{
	final FullTextView fullTextView;

	FullTextClickListener(FullTextView fullTextView)
	{
		this.fullTextView = fullTextView;
	}

	@Override
	public void onClick(View v)
	{
		// 输入框切换
		if(v == fullTextView.inputToggle)
		{
			// The host listener is optional and is told before the keyboard state changes.
			if(fullTextView.bottomItemClickListener != null)
			{
				fullTextView.bottomItemClickListener.onSecondaryAction();
			}
			if(fullTextView.keyboardVisible)
			{
				CommonUtils.hideSoftKeyboard((Activity) fullTextView.context);
				fullTextView.hideInputPanel();
			}
			else
			{
				// On Android N the selection index is the item count, one past the last item;
				// elsewhere it is count minus 1, e.g. 5 items give 5 or 4.
				if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
				{
					fullTextView.listView.setSelection(fullTextView.contentItems.size());
				}
				else
				{
					fullTextView.listView.setSelection(fullTextView.contentItems.size() - 1);
				}
				CommonUtils.showSoftInput(fullTextView.contentAdapter.getLastEditText());
				fullTextView.showInputPanel();
			}
		}
		else if(v == fullTextView.photoButton)
		{ // 相册
			// Order matters: the snapshot is taken before the host is notified and before the
			// keyboard and panel are hidden.
			fullTextView.topicListener = fullTextView.contentAdapter.saveState();
			if(fullTextView.bottomItemClickListener != null)
			{
				fullTextView.bottomItemClickListener.onTertiaryAction();
			}
			CommonUtils.hideSoftKeyboard((Activity) fullTextView.context);
			fullTextView.hideInputPanel();
		}
		else if(v == fullTextView.cameraButton)
		{ // 拍照
			fullTextView.topicListener = fullTextView.contentAdapter.saveState();
			if(fullTextView.bottomItemClickListener != null)
			{
				fullTextView.bottomItemClickListener.onPrimaryAction();
			}
			CommonUtils.hideSoftKeyboard((Activity) fullTextView.context);
			fullTextView.hideInputPanel();
		}
		else if(v == fullTextView.topicButton)
		{ // 话题
		}
		else if(v == fullTextView.topicGuide)
		{ // 话题引导点击
			// INVISIBLE rather than GONE keeps its layout space, so the surrounding views do not
			// shift.
			fullTextView.topicGuide.setVisibility(View.INVISIBLE);
		}
	}
}
