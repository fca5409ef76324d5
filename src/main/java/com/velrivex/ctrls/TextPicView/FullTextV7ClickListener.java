/*
 * Bottom-bar click dispatch for FullTextViewV7 and its RecyclerView: the clicked view is matched
 * against the input, photos, camera, topic and topic-guide buttons. inputMode decides whether the
 * input button hides the keyboard or scrolls to the last item and opens the keyboard on the last
 * edit field. Photos and camera store the adapter's current edit state in editStateListener before
 * notifying the optional host, then close the keyboard.
 */
package com.velrivex.ctrls.TextPicView;

import android.app.Activity;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class FullTextV7ClickListener implements View.OnClickListener
{
	final FullTextViewV7 fullTextViewV7;

	FullTextV7ClickListener(FullTextViewV7 fullTextViewV7)
	{
		this.fullTextViewV7 = fullTextViewV7;
	}

	@Override
	public void onClick(View v)
	{
		// 输入框切换
		if(v == fullTextViewV7.inputButton)
		{
			if(fullTextViewV7.bottomItemClickListener != null)
			{
				fullTextViewV7.bottomItemClickListener.onSecondaryAction();
			}
			if(fullTextViewV7.inputMode)
			{
				CommonUtils.hideSoftKeyboard((Activity) fullTextViewV7.context);
				// setInputButtonUp after hiding and setInputButtonDown after showing keep the
				// button in step with the keyboard.
				fullTextViewV7.setInputButtonUp();
			}
			else
			{
				// scrollToPosition takes an adapter index, so the last item is size minus 1, e.g.
				// 6 items scroll to index 5; unlike the ListView variant there is no Android N
				// case.
				fullTextViewV7.recyclerView.scrollToPosition(fullTextViewV7.items.size() - 1);
				CommonUtils.showSoftInput(fullTextViewV7.adapter.getLastEditText());
				fullTextViewV7.setInputButtonDown();
			}
		}
		else if(v == fullTextViewV7.photosButton)
		{ // 相册
			fullTextViewV7.editStateListener = fullTextViewV7.adapter.currentEditState();
			if(fullTextViewV7.bottomItemClickListener != null)
			{
				fullTextViewV7.bottomItemClickListener.onTertiaryAction();
			}
			CommonUtils.hideSoftKeyboard((Activity) fullTextViewV7.context);
			fullTextViewV7.setInputButtonUp();
		}
		else if(v == fullTextViewV7.cameraButton)
		{ // 拍照
			fullTextViewV7.editStateListener = fullTextViewV7.adapter.currentEditState();
			if(fullTextViewV7.bottomItemClickListener != null)
			{
				fullTextViewV7.bottomItemClickListener.onPrimaryAction();
			}
			CommonUtils.hideSoftKeyboard((Activity) fullTextViewV7.context);
			fullTextViewV7.setInputButtonUp();
		}
		else if(v == fullTextViewV7.topicButton)
		{ // 话题
		}
		else if(v == fullTextViewV7.topicGuideButton)
		{ // 话题引导点击
			fullTextViewV7.topicGuideButton.setVisibility(View.INVISIBLE);
		}
	}
}
