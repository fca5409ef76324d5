/*
 * Player view for the template preview. It differs from its base only in setController, which
 * centres the controller inside the player with Gravity.CENTER. The template controller shrinks
 * itself to the video's aspect ratio, and this keeps it in the middle.
 */
package com.elnenor.musictemplate.templateList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.velrivex.ctrls.communityvideoplayer.BaseVideoPlayerController;
import com.velrivex.ctrls.communityvideoplayer.CommunityVideoPlayerView;

public class VideoView extends CommunityVideoPlayerView
{
	public VideoView(Context context)
	{
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setController(BaseVideoPlayerController controller)
	{
		super.setController(controller);
		// The cast relies on the controller carrying FrameLayout layout params once
		// super.setController has attached it.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controller.getLayoutParams();
		params.gravity = Gravity.CENTER;
		controller.setLayoutParams(params);
	}
}
