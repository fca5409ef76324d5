/*
 * Inline loading indicator: a FrameLayout that places a three-frame FrameAnimation at its top-left
 * and a single-line label 80 to its right, all inside a fixed 216 by 56 area measured through
 * ShareData.PxToDpi. The animation does not run after construction; setVisibility starts it on
 * VISIBLE and stops it otherwise. ClearAll removes the children and releases the animation for
 * good.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.FrameAnimation;
import my.zaldeZo.R;

public class LoadingV2 extends FrameLayout
{
	private FrameAnimation mAnimationView;
	private TextView m_tex;
	
	
	public LoadingV2(Activity context)
	{
		super(context);
		Init(context);
	}

	public LoadingV2(Activity context, AttributeSet attrs)
	{
		super(context, attrs);
		Init(context);
	}

	public LoadingV2(Activity context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Init(context);
	}
	
	protected void Init(Activity context)
	{
		ShareData.InitData(context);
		
		mAnimationView = new FrameAnimation(getContext());
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a1, 350);
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a2, 350);
		mAnimationView.addFrame(R.drawable.photofactory_first_loading_a3, 350);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(216), ShareData.PxToDpi(56));
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		mAnimationView.setLayoutParams(fl);
		addView(mAnimationView);
		
		m_tex = new TextView(getContext());
		m_tex.setSingleLine();
		m_tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_tex.setTextColor(0xa0000000);
		m_tex.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fl = new FrameLayout.LayoutParams(ShareData.PxToDpi(122), ShareData.PxToDpi(56));
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		fl.leftMargin = ShareData.PxToDpi(80);
		m_tex.setLayoutParams(fl);
		m_tex.setText("");
		addView(m_tex);
	}
	
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params)
	{
		// Any params passed in have their width and height overwritten with the fixed size, so
		// callers control only gravity and margins; null is passed through unchanged.
		if(params != null)
		{
			params.width = ShareData.PxToDpi(216);
			params.height = ShareData.PxToDpi(56);
		}
		super.setLayoutParams(params);
	}


	public void SetText(String text)
	{
		if (text == null)
		{
			text = "";
		}
		m_tex.setText(text);
	}

	@Override
	public void setVisibility(int visibility)
	{
		if (mAnimationView != null)
		{
			if (visibility == View.VISIBLE)
			{
				// This guard keeps a repeated VISIBLE call from restarting an animation that is
				// already running.
				if(!mAnimationView.isPlaying())
				{
					mAnimationView.play();
				}
			}
			else
			{
				// INVISIBLE and GONE both stop the animation.
				mAnimationView.stop();
			}
		}
		super.setVisibility(visibility);
	}

	public void ClearAll()
	{
		// After this the null reference makes setVisibility only change visibility, while SetText
		// still updates the now detached label.
		removeAllViews();
		if(mAnimationView != null)
		{
			mAnimationView.stop();
			mAnimationView.clear();
			mAnimationView = null;
		}
	}
}
