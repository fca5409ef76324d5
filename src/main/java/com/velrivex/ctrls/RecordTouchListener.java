/*
 * Turns touches on the record view into a press-and-hold recording gesture. Pressing inside the
 * microphone area starts recording, and sliding out of it switches the delete area's look. Lifting
 * then either stops the recording or deletes it. The view's recording, levelActive and animating
 * flags and its delete-area layout are updated here, and the event listener hears start, stop and
 * delete.
 */
package com.velrivex.ctrls;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class RecordTouchListener implements View.OnTouchListener
{
	final RecordView recordView;

	RecordTouchListener(RecordView recordView)
	{
		this.recordView = recordView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		float x = event.getRawX();
		float y = event.getRawY();

		// Masking strips the pointer index, so multi-touch variants compare as their base action.
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				// Touch coordinates are the record view's own and are compared against the
				// microphone area's position in its parent. A point exactly on the edge counts as
				// outside.
				if (event.getX() <= recordView.microphoneArea.getX() ||
						event.getX() >= recordView.microphoneArea.getX() + recordView.microphoneArea.getWidth() ||
						event.getY() <= recordView.microphoneArea.getY() ||
						event.getY() >= recordView.microphoneArea.getY() + recordView.microphoneArea.getHeight())
				{
					// A press outside the area never starts recording, so the later move and up
					// events skip their recording branches.
					recordView.recording = false;
					recordView.updateVolume(false,0);
					recordView.voiceBgkTopView.setImageResource(R.drawable.voice_bgk_top_default);
				}
				else
				{
					recordView.deleteArea.setVisibility(View.VISIBLE);
					recordView.updateVolume(true,0);
					if(recordView.eventListener != null)
					{
						recordView.eventListener.onRecordStart();
					}

					recordView.recording = true;
					recordView.levelActive = true;
					recordView.voiceBgkTopView.setImageResource(R.drawable.voice_bgk_top);
					// The start callback runs before recording, levelActive and animating are set
					// here.
					recordView.animating = true;

				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(recordView.recording)
				{
					// Inside the area, the delete target sits at margin 50 with the hint hidden.
					// Outside, it moves to margin 32, shows the hint and switches to the enter
					// drawables, because releasing there calls onDelete.
					if (event.getX() > recordView.microphoneArea.getX() &&
							event.getX() < recordView.microphoneArea.getX() + recordView.microphoneArea.getWidth() &&
							event.getY() > recordView.microphoneArea.getY() &&
							event.getY() < recordView.microphoneArea.getY() + recordView.microphoneArea.getHeight())
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(recordView.deleteArea.getLayoutParams());
						params.rightMargin = CommonUtils.scaleWidth(50);
						params.topMargin = CommonUtils.scaleWidth(50);
						recordView.deleteArea.setLayoutParams(params);
						recordView.text.setVisibility(View.INVISIBLE);
						recordView.deleteBgkView.setBackgroundResource(R.drawable.voice_delete_bgk);
						recordView.deleteView.setBackgroundResource(R.drawable.voice_delete);
					}
					else
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(recordView.deleteArea.getLayoutParams());
						params.rightMargin = CommonUtils.scaleWidth(32);
						params.topMargin = CommonUtils.scaleWidth(32);
						recordView.deleteArea.setLayoutParams(params);
						recordView.text.setVisibility(View.VISIBLE);
						recordView.deleteBgkView.setBackgroundResource(R.drawable.voice_delete_bgk_enter);
						recordView.deleteView.setBackgroundResource(R.drawable.voice_delete_enter);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				//录音操作
				if(recordView.recording)
				{
					// Hides the delete area and returns it to its inside-area look and margins, so
					// the next press starts from the same layout.
					recordView.updateVolume(false,0);
					recordView.text.setVisibility(View.INVISIBLE);
					recordView.deleteArea.setVisibility(View.INVISIBLE);
					recordView.deleteBgkView.setBackgroundResource(R.drawable.voice_delete_bgk);
					recordView.deleteView.setBackgroundResource(R.drawable.voice_delete);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(recordView.deleteArea.getLayoutParams());
					params.rightMargin = CommonUtils.scaleWidth(50);
					params.topMargin = CommonUtils.scaleWidth(50);
					recordView.deleteArea.setLayoutParams(params);

					// Releasing outside the area discards the recording via onDelete; releasing
					// inside finishes it via onRecordStop.
					if (event.getX() <= recordView.microphoneArea.getX() ||
							event.getX() >= recordView.microphoneArea.getX() + recordView.microphoneArea.getWidth() ||
							event.getY() <= recordView.microphoneArea.getY() ||
							event.getY() >= recordView.microphoneArea.getY() + recordView.microphoneArea.getHeight())
					{
						if(recordView.eventListener != null)
						{
							recordView.eventListener.onDelete();
						}
					}
					else
					{
						if(recordView.eventListener != null)
						{
							recordView.eventListener.onRecordStop();
						}
					}
				}

				// This reset runs on every up, even when no recording started.
				recordView.recording = false;
				recordView.updateVolume(false,0);
				recordView.voiceBgkTopView.setImageResource(R.drawable.voice_bgk_top_default);
				recordView.levelActive = false;
				recordView.animating = false;
				break;
		}

		// Returning true consumes the down event, which is needed to keep receiving the move and
		// up events.
		return true;
	}
}
